// Stand-in for media3's Util time helpers (frames to microseconds, microseconds to milliseconds
// keeping C.TIME_UNSET, and a log tag), used by the leftovers PlayerEventListener and SyncRunnable;
// the arithmetic is media3's own Util.
package unnamed;

import androidx.media3.common.util.Util;

public final class TimeUtil {
    public static final String TAG = "TimeUtil";

    private TimeUtil() {}

    public static long framesToDurationUs(int sampleRate, int frames) {
        return Util.sampleCountToDurationUs(frames, sampleRate);
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }
}
