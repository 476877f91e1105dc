package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import config.AppConfig;
import model.AppItem;

/**
 * Fetches the exit screen's app list, a JSON object whose "data" array holds {"name", "link"}
 * entries, and answers the context, which must be an AppLoadListener, on the main thread.
 */
public class AppLoader {

    public interface AppLoadListener {
        void onAppsLoaded(ArrayList<AppItem> apps, boolean isFromCache);
    }

    /**
     * Fetches url off the main thread. On success the parsed list is answered with isFromCache
     * false, and with update the body is also saved under "exit_json". On any failure the list
     * saved under "exit_json" is answered instead, or null when nothing usable is saved, with
     * isFromCache true. Either JSON's non-empty links are also set in AppConfig.
     */
    public void loadApps(final Context context, final String url, final boolean update) {
        final AppLoadListener listener = (AppLoadListener) context;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppItem> apps;
                boolean isFromCache = false;
                try {
                    String body = fetch(url);
                    JSONObject json = new JSONObject(body);
                    readLinks(json);
                    apps = parseApps(json.getJSONArray("data"));
                    if (update) {
                        AppConfig.setPrefString(context, "exit_json", body);
                    }
                } catch (Exception e) {
                    apps = savedApps(context);
                    isFromCache = true;
                }
                final ArrayList<AppItem> result = apps;
                final boolean fromCache = isFromCache;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAppsLoaded(result, fromCache);
                    }
                });
            }
        }).start();
    }

    public ArrayList<AppItem> parseApps(JSONArray array) throws JSONException {
        ArrayList<AppItem> apps = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            AppItem item = new AppItem();
            item.name = array.getJSONObject(i).getString("name");
            item.link = array.getJSONObject(i).getString("link");
            apps.add(item);
        }
        return apps;
    }

    private ArrayList<AppItem> savedApps(Context context) {
        try {
            JSONObject json = new JSONObject(AppConfig.getPrefString(context, "exit_json"));
            readLinks(json);
            return parseApps(json.getJSONArray("data"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Non-empty "ac_link" and "privacy_link" replace the exit screen's current links. */
    private void readLinks(JSONObject json) {
        if (!TextUtils.isEmpty(json.optString("ac_link"))) {
            AppConfig.accountLink = json.optString("ac_link");
        }
        if (!TextUtils.isEmpty(json.optString("privacy_link"))) {
            AppConfig.privacyLink = json.optString("privacy_link");
        }
    }

    private String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
