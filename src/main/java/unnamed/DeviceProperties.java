/*
 * A DeviceInfo whose toString returns a fixed text with null manufacturer and model and sdkVersion
 * 0. equals is true for the same instance and false for any object that is not a DeviceInfo.
 */
package unnamed;

final class DeviceProperties extends DeviceInfo {

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DeviceInfo) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        return "DeviceProperties{manufacturer=null, model=null, sdkVersion=0}";
    }
}
