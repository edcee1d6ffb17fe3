// Stand-in for the IAB Open Measurement creative type (as Play services ads carries it), used by
// the leftover ImpressionSessionConfig.
package unnamed;

public enum CreativeKind {
    DEFINED_BY_JAVASCRIPT
}
