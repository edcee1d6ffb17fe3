/*
 * Data source base that stores the DataSpec's URI on open, reports it from getUri and clears it on
 * close; super(false) declares it not a network source.
 */
package unnamed;

import android.net.Uri;

public class UriDataSource extends androidx.media3.datasource.BaseDataSource {
    public Uri uri;

    protected UriDataSource() {
        super(false);
    }

    @Override
    public long open(androidx.media3.datasource.DataSpec dataSpec) {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        throw null;
    }

    @Override
    public void close() {
        uri = null;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        // A zero-length request returns 0 before any other work.
        if (length == 0) {
            return 0;
        }

        throw null;
    }
}
