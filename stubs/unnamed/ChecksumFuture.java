// Stand-in for a Play services ads internal: the future of the APK checksum text, completed through
// its sink, used by the leftover ChecksumReadyListener.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public final class ChecksumFuture extends AbstractFuture<String> implements ChecksumSink {
    @Override
    public void complete(String checksum) {
        set(checksum);
    }
}
