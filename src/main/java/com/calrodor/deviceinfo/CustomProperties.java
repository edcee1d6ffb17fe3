package com.calrodor.deviceinfo;

import android.content.Context;

/** A property set the app adds to the snapshot; it runs with the library's own collection. */
public interface CustomProperties {
    /** Adds its values to the collector, through addProperties and addError. */
    void collect(Context context, DataCollector dataCollector) throws Exception;
}
