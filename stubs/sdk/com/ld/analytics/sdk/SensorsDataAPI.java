// Stand-in for the analytics service SDK (vendor SDK copied under this package, not in the first commit): records tracked events locally and uploads nothing.
package com.ld.analytics.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private static final int MAX_EVENTS = 200;

    private final List<String> events = new ArrayList<>();
    private SAConfigOptions options;

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        String line = eventName + " " + (properties == null ? "{}" : properties.toString());
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(line);
        Log.d("SensorsDataAPI", line);
    }
}
