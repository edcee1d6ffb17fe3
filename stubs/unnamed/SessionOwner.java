// Stand-in for the IAB Open Measurement owner of an impression (as Play services ads carries it),
// used by the leftover ImpressionSessionConfig.
package unnamed;

public enum SessionOwner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
