// Stand-in for a Play services ads internal: a sink of the APK checksum text, used by the leftover
// ChecksumReadyListener.
package unnamed;

public interface ChecksumSink {
    void complete(String checksum);
}
