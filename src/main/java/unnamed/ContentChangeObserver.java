/*
 * Content observer, dispatched on the given Handler, that forwards every change to
 * owner.notifyChanged regardless of selfChange; it also carries the resolver and URI it was built
 * with.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {
    public final ObserverOwner owner;
    public final ContentResolver resolver;
    public final Uri uri;

    public ContentChangeObserver(ObserverOwner owner, Handler handler, ContentResolver resolver, Uri uri) {
        super(handler);
        this.owner = owner;
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.notifyChanged();
    }
}
