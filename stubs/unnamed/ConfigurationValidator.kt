// Stand-in for a kotlinx.serialization-json internal (the check of a format's node factories
// against its settings; it holds the settings it checks against), used by the leftover
// DocumentCopier.
package unnamed

class ConfigurationValidator(val configuration: DocumentConfiguration)
