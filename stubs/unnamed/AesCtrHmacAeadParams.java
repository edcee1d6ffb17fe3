// Stand-in for Tink's AesCtrHmacAeadParameters (key sizes, IV and tag sizes, HMAC hash and variant;
// the hash and variant are Tink's own), used by the leftover AesCtrHmacAeadKeyFactory.
package unnamed;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;

public final class AesCtrHmacAeadParams implements KeyParameters {
    public final int aesKeySize;
    public final int hmacKeySize;
    public final int ivSize;
    public final int tagSize;
    public final AesCtrHmacAeadParameters.HashType hashType;
    public final AesCtrHmacAeadParameters.Variant variant;

    public AesCtrHmacAeadParams(int aesKeySize, int hmacKeySize, int ivSize, int tagSize, AesCtrHmacAeadParameters.HashType hashType, AesCtrHmacAeadParameters.Variant variant) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.hashType = hashType;
        this.variant = variant;
    }
}
