package unnamed;

public interface DrmSessionAcquirer {
  androidx.media3.exoplayer.drm.e acquireDrmSession(MediaEntry mediaItem);
}
