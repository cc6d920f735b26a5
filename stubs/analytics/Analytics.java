// Stand-in for the analytics service: writes events to the log.
package analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import org.json.JSONObject;

public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * The context and API key are ignored, and nothing is set up or sent anywhere.
     */
    public Analytics initialize(Context context, String apiKey) {
        return this;
    }

    public Analytics enableForegroundTracking(Application application) {
        return this;
    }

    public void logEvent(String name) {
        logEvent(name, null);
    }

    public void logEvent(String name, JSONObject properties) {
        Log.i("Analytics", name + " " + properties);
    }
}
