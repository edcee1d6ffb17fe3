/*
 * Deferred web-interface task that, when invoked, schedules an alarm through AlarmRepository with
 * the captured title, message, time, sound and label. It then reports addAlarm success and logs a
 * set_alarm analytics event with an empty Bundle. Any exception along the way is logged and
 * reported back as an addAlarm error. It returns Unit in every case.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetAlarmTask implements Function0 {
    public final WebAppInterface module;
    public final String title;
    public final String message;
    public final int hour;
    public final int minute;
    public final String soundUri;
    public final String label;

    public SetAlarmTask(WebAppInterface webAppInterface, String title, String message, int hour, int minute, String soundUri, String label) {
        this.module = webAppInterface;
        this.title = title;
        this.message = message;
        this.hour = hour;
        this.minute = minute;
        this.soundUri = soundUri;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        WebAppInterface webAppInterface = this.module;
        String title = this.title;
        String message = this.message;
        int hour = this.hour;
        int minute = this.minute;
        String soundUri = this.soundUri;
        String label = this.label;
        try {
            AlarmRepository alarmRepository = AlarmRepository.INSTANCE;
            ActivityHost host = WebAppInterface.hostOf(webAppInterface);
            alarmRepository.getClass();
            // Scheduling comes first, so if it throws, neither the success report nor the
            // analytics event happens.
            AlarmRepository.scheduleAlarm(host, title, message, hour, minute, soundUri, label);
            // Success is reported before the analytics calls, so an exception from analytics leads
            // to an error report after the success report.
            WebAppInterface.reportResult(webAppInterface, "addAlarm", true);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(WebAppInterface.hostOf(webAppInterface));
            instance.getClass();
            Bundle bundle = new Bundle();
            AppLogger appLogger = AppLogger.INSTANCE;
            appLogger.getClass();
            AppLogger.log("Triggering firebase analytics event: set_alarm");
            instance.logEvent("set_alarm", bundle);
        } catch (Exception e) {
            AppLogger appLogger2 = AppLogger.INSTANCE;
            String failureMessage = "Failed to set alarm: " + e;
            appLogger2.getClass();
            Log.e("SWK (SampleWorks)", failureMessage, e);
            // The error text sent back is built from the exception's message, while the log line
            // includes the exception itself.
            String errorMessage = StringFormatter.format("Failed to set alarm: ", e.getMessage());
            WebAppInterface.Companion companion = WebAppInterface.Companion;
            webAppInterface.reportError("addAlarm", errorMessage);
        }
        return Unit.INSTANCE;
    }
}
