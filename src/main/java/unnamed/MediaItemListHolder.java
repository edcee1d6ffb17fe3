/*
 * Result holder for lists of media items, built by passing null to its base constructor.
 */
package unnamed;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

class MediaItemListHolder extends MediaBrowserHost.ResultHolder<List<MediaBrowserCompat.MediaItem>> {
    protected MediaItemListHolder() {
        super(null);
    }
}
