// Stand-in for a Play services ads internal: a signal that writes itself into a bundle, used by the
// leftover HardwareAccelBundleWriter.
package unnamed;

public interface BundleWriter {
    void writeToBundle(Object bundle);
}
