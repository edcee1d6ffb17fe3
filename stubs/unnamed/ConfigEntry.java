// Stand-in for a generated protobuf-lite message (the config entry that the leftover
// ConfigMessage2 holds as a field); nothing reads its fields.
package unnamed;

public final class ConfigEntry {
}
