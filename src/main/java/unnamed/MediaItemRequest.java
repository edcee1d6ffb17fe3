/*
 * Pending result for one media item under a parent ID, holding the callback to notify.
 */
package unnamed;

import android.support.v4.media.MediaBrowserCompat;

class MediaItemRequest extends MediaServiceBase.PendingResult<MediaBrowserCompat.MediaItem> {
    public final MediaServiceBase.Callback callback;

    public MediaItemRequest(String parentId, MediaServiceBase.Callback callback) {
        super(parentId);
        this.callback = callback;
    }
}
