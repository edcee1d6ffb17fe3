// Stand-in for Tink's generated HmacParams message (HMAC hash and tag size), used by the leftover
// AesCtrHmacAeadKeyFactory.
package unnamed;

import com.google.crypto.tink.proto.HashType;

public final class HmacParams {
    public final HashType hash;
    public final int tagSize;

    public HmacParams(HashType hash, int tagSize) {
        this.hash = hash;
        this.tagSize = tagSize;
    }
}
