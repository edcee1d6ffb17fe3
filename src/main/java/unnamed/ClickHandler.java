/*
 * One click listener class serves many screens. The constructor stores an integer kind and a
 * target object, and onClick picks the action by that kind, casting the target to the type that
 * action expects. Most kinds forward the click to a static helper on the target's class. Kind 0
 * stops a ringing alarm, re-arms it and reopens the app. The target must match the kind, otherwise
 * the cast throws ClassCastException when the view is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.zaldeno.core.activity.ShowInformationFromUrlActivity;

import io.fenteno.views.debug.DebugBottomSheet;
import io.fenteno.views.flows.fragments.PLYFlowDialogFragment;

import kotlin.jvm.functions.Function0;

public final class ClickHandler implements View.OnClickListener {
  /**
   * Selects the branch in onClick; any value outside 0 to 9 falls to the default branch.
   */
  public final int eventType;
  /**
   * Cast in onClick to the type the chosen branch needs, so it must be set together with
   * eventType.
   */
  public final Object eventTarget;

  public ClickHandler(int type, Object target) {
    this.eventType = type;
    this.eventTarget = target;
  }

  @Override
  public final void onClick(View view) {
    switch (eventType) {
      default: {
        com.applovin.impl.y1.b((com.applovin.impl.y1) eventTarget, view);
        return;
      }
      case 1: {
        DebugBottomSheet.o((Function0) eventTarget, view);
        return;
      }
      case 2: {
        DebugBottomSheet.m((DebugBottomSheet) eventTarget, view);
        return;
      }
      case 3: {
        MaxNativeAdView.b((MaxNativeAd) eventTarget, view);
        return;
      }
      case 4: {
        ClickableItem.onClicked((ClickableItem) eventTarget);
        return;
      }
      case 5: {
        PLYFlowDialogFragment.l((PLYFlowDialogFragment) eventTarget, view);
        return;
      }
      case 6: {
        ShowInformationFromUrlActivity showInformationFromUrlAct = (ShowInformationFromUrlActivity) eventTarget;
        int ignored = ShowInformationFromUrlActivity.ZERO;
        showInformationFromUrlAct.finish();
        return;
      }
      case 7: {
        ((EditText) eventTarget).setText("https://test.example/test.html");
        return;
      }
      case 8: {
        com.applovin.impl.f1.f((com.applovin.impl.f1) eventTarget, view);
        return;
      }
      case 9: {
        com.applovin.impl.p1.a((com.applovin.impl.p1) eventTarget, view);
        return;
      }
      case 0: {
        // The steps run in order: stop the alarm and its foreground service, re-arm the alarm,
        // then open the app and close this screen.
        AlarmActivity alarmActivity = (AlarmActivity) eventTarget;
        AlarmActivity.Companion companion = AlarmActivity.Companion;
        AppLogger.INSTANCE.getClass();
        AppLogger.log("\u26d4\ufe0f STOP ALARM Clicked! Stopping alarm...");
        AdManager2.Companion.getClass();
        AdManager2.Companion.stopAlarm(alarmActivity);
        alarmActivity.stopService(new Intent(alarmActivity, ForegroundAlarmService.class));
        AlarmRepository alarmRepository = AlarmRepository.INSTANCE;
        Intent intentFilter = alarmActivity.getIntent();
        // A missing intent or extra becomes an empty name, so the lookup below always receives a
        // non-null string.
        String alarmName = intentFilter != null ? intentFilter.getStringExtra("alarm") : null;
        if (alarmName == null) {
          alarmName = "";
        }
        alarmRepository.getClass();
        AlarmData alarm = AlarmRepository.findAlarm(alarmActivity, alarmName);
        // Reschedules only when a stored alarm matches and has a non-empty id, carrying over its
        // time, label, sound and days.
        if (alarm != null && !EqualityUtils.isEqual(alarm.getId(), "")) {
          AlarmRepository.rescheduleAlarm(alarmActivity, alarm.getHour(), alarm.getLabel(), alarm.getSound(), alarm.getDays(), alarm.getId(), alarm.getMinute());
        }
        Intent intent = alarmActivity.getPackageManager().getLaunchIntentForPackage(alarmActivity.getPackageName());
        if (intent != null) {
          Intent intentFilter2 = alarmActivity.getIntent();
          String alarmName2 = intentFilter2 != null ? intentFilter2.getStringExtra("alarm") : null;
          if (alarmName2 == null) {
            alarmName2 = "";
          }
          // Passes the same alarm name on to the launched screen.
          intent.putExtra("alarm", alarmName2);
          intent.addFlags(872415232);
        } else {
          intent = null;
        }
        alarmActivity.startActivity(intent);
        // Closes the alarm screen once the launch has been requested.
        alarmActivity.finish();
        return;
      }
    }
  }
}
