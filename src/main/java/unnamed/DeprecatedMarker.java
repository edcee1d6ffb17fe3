/*
 * Empty marker interface, flagged @Deprecated, declaring no methods at all.
 */
package unnamed;

@Deprecated
public interface DeprecatedMarker {
}
