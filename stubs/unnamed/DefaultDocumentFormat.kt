// Stand-in for a kotlinx.serialization-json internal (the format class that a format builder
// builds), used by the leftover DocumentCopier.
package unnamed

class DefaultDocumentFormat(configuration: DocumentConfiguration, nodeFactory: NodeFactories) :
    DocumentFormat(configuration, nodeFactory)
