/*
 * Immutable key compared on id, name and timestamp, with a hash taken from the timestamp alone.
 */
package unnamed;

import java.util.Objects;

public final class CacheKey {
  public final long timestamp;
  public final String name;
  public final int id;

  public CacheKey(int id, String name, long timestamp) {
    this.timestamp = timestamp;
    this.name = name;
    this.id = id;
  }

  @Override
  public boolean equals(Object o) {
    if(!(o instanceof CacheKey)) return false;
    CacheKey cacheKey = (CacheKey) o;
    return cacheKey.timestamp == timestamp && cacheKey.id == id && Objects.equals(cacheKey.name, name);
  }

  @Override
  public int hashCode() {
    // Only the low 32 bits of the timestamp are kept: 4294967297 (2^32 + 1) hashes to 1. Equal
    // keys share a timestamp, so the hash stays consistent with equals.
    int r = (int) timestamp;
    return r;
  }
}
