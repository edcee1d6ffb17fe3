// Stand-in for kotlinx.serialization-json's JsonConfiguration under the names the format copier
// uses (the settings a format is built with), used by the leftover DocumentCopier.
package unnamed

class DocumentConfiguration(
    val recursionDepth: Int,
    val initialRecursionDepth: Int,
    val maxNesting: Int,
    val maxNestingInReduceMode: Int,
    val indentation: String,
    val maxStringLength: Int,
    val keepReducedImplicitMapKeys: Boolean,
    val keepReducedImplicitSequenceItems: Boolean,
    val maxImplicitSequenceLength: Int,
    val pretty: Boolean,
)
