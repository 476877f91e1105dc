// Stand-in for the app's string decoder: the real one and its key are not part of this source.
// It hands its input back undecoded, so the exit screen's fetch of the app list fails here and
// the screen falls back to the list saved under "exit_json".
package crypto;

public class SecretUtils {
    public static String decrypt(String value) {
        return value;
    }
}
