/*
 * Pairs a Feature with a float progress; as a data class it gets value equality and copy.
 */
package unnamed

data class ProgressableFeature(
    val progress: Float,
    val feature: Feature
)
