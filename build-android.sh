#!/bin/bash
# Run by Maven in generate-sources: puts the classes of the AARs that maven-dependency-plugin copied
# into target/aar/{main,test} on the class path, and makes R.java and the resource package
# (target/resources.ap_) with Debian's aapt, then tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PACKAGE=com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker
if ! command -v aapt >/dev/null || [ ! -f $FRAMEWORK ]; then
    apt-get install -y aapt android-framework-res >/dev/null ||
        { apt-get update >/dev/null && apt-get install -y aapt android-framework-res >/dev/null; }
fi

mkdir -p target/aar/unpacked
res=()
pkgs=()
for scope in main test; do
    out=target/classes
    [ $scope = test ] && out=target/test-classes
    mkdir -p $out
    for aar in target/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=target/aar/unpacked/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            unzip -qo "$aar" -d "$dir"
            # aapt v1 does not know the aapt2-only <id name=".."/> tag.
            [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' \
                -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d $out
        done
        if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res+=(-S "$dir/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${res[@]}" -A src/main/assets -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=$PACKAGE
EOF
