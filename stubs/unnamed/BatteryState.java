// Stand-in for a Play services ads internal: the battery signal (level and charging), used by the
// leftover BatteryStateCallable.
package unnamed;

public final class BatteryState {
    public final double level;
    public final boolean charging;

    public BatteryState(double level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }
}
