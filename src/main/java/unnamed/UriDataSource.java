package unnamed;

import android.net.Uri;

public class UriDataSource extends AbstractDataSource {
    public Uri uri;

    protected UriDataSource() {
        super(false);
    }

    @Override
    public long a(androidx.media3.datasource.c dataSpec) {
        uri = dataSpec.a;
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
        if (length == 0) {
            return 0;
        }

        throw null;
    }
}
