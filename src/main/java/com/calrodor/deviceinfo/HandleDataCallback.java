package com.calrodor.deviceinfo;

import org.json.JSONObject;

/** Receives the finished snapshot of a DataCollector, on the main thread. */
public interface HandleDataCallback {
    void handleData(JSONObject data);
}
