/*
 * Checks at startup whether any queued events are stored and, if so, posts a DeferredStartupTask
 * to the main looper two seconds later. An empty queue schedules nothing.
 */
package com.zaldeno.core.application

import android.os.Handler
import android.os.Looper
import android.util.Log

import unnamed.DeferredStartupTask
import unnamed.QueuedEvents

internal object QueuedEventsCheck {
    @JvmStatic
    fun run(application: MyApplication) {
        // Any failure while reading the queue or posting the task is logged, not rethrown, so app
        // startup goes on.
        try {
            val queuedEvents = QueuedEvents.getQueuedEvents(application)
            if (queuedEvents.isNotEmpty()) {
                // Handle the queued events shortly after startup on the main thread.
                val callback = DeferredStartupTask(application, 1)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(callback, 2000L)
            }
        } catch (e: Exception) {
            Log.e("XYZ (ExampleVendor)", "Error checking queued events during app startup", e)
        }
    }
}
