/*
 * Maps a media3 DataSpec to a String key, leaving each implementation to decide how that key is
 * derived.
 */
package unnamed;

public interface KeyResolver {
    String resolveKey(androidx.media3.datasource.DataSpec dataSpec);
}
