/*
 * Media3 data source that records the DataSpec's URI in open and exposes it through getUri until
 * close clears it; read never yields bytes.
 */
package unnamed;

import android.net.Uri;

public final class UriDataSource2 extends androidx.media3.datasource.BaseDataSource {

    public interface Listener {
    }

    public Uri uri;

    protected UriDataSource2() {
        // false marks this as a non-network source.
        super(false);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long open(androidx.media3.datasource.DataSpec dataSpec) {
        transferInitializing(dataSpec);
        this.uri = dataSpec.uri;
        throw null;
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        // A zero-length read returns 0; any other request reports end of input as -1.
        return length == 0 ? 0 : -1;
    }

    @Override
    public void close() {
        uri = null;
    }
}
