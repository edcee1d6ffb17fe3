/*
 * Declares one operation: given a media item, return the DRM session manager to use for it.
 */
package unnamed;

public interface DrmSessionAcquirer {
  androidx.media3.exoplayer.drm.DrmSessionManager acquireDrmSession(androidx.media3.common.MediaItem mediaItem);
}
