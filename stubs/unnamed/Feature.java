/*
 * Stand-in for a library's feature, paired with its progress by the leftover ProgressableFeature.
 */
package unnamed;

public final class Feature {
}
