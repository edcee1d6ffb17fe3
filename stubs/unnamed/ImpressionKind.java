// Stand-in for the IAB Open Measurement impression type (as Play services ads carries it), used by
// the leftover ImpressionSessionConfig.
package unnamed;

public enum ImpressionKind {
    DEFINED_BY_JAVASCRIPT
}
