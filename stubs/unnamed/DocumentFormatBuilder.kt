// Stand-in for kotlinx.serialization-json's JsonBuilder under the names the format copier uses
// (the settings of a format being built, which the caller may change), used by the leftover
// DocumentCopier.
package unnamed

class DocumentFormatBuilder {
    var recursionDepth: Int = 0
    var initialRecursionDepth: Int = 0
    var maxNesting: Int = 0
    var maxNestingInReduceMode: Int = 0
    var maxStringLength: Int = 0
    var keepReducedImplicitSequenceItems: Boolean = false
    var nodeFactory: NodeFactories = NodeFactories.EMPTY
}
