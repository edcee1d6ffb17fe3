// Stand-in for kotlinx.serialization-json's Json under the names the format copier uses (a format:
// the settings it was built with and its node factories), used by the leftovers DocumentCopier and
// DocumentNode.
package unnamed

abstract class DocumentFormat(val configuration: DocumentConfiguration, val nodeFactory: NodeFactories)
