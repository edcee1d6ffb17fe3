// Stand-in for the value type of a device description (its subclasses define equality), used by
// the leftover DeviceProperties.
package unnamed;

public abstract class DeviceInfo {
}
