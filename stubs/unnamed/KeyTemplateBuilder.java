// Stand-in for the builder of Tink's AES-GCM parameters (key size, IV and tag size, output
// prefix), used by the leftover KeyTemplateFactory. As Tink's does, it takes only AES key sizes and
// needs a key size before build().
package unnamed;

import java.security.InvalidAlgorithmParameterException;

public final class KeyTemplateBuilder {
    public Integer keySize;
    public Integer ivSize;
    public Integer tagSize;
    public OutputPrefixKind outputPrefix;

    public void reset() {
        keySize = null;
        ivSize = null;
        tagSize = null;
        outputPrefix = null;
    }

    public void setKeySize(int size) throws InvalidAlgorithmParameterException {
        if (size != 16 && size != 24 && size != 32) {
            throw new InvalidAlgorithmParameterException(
                    "Invalid key size " + size + "; only 16-byte, 24-byte and 32-byte AES keys are supported");
        }
        keySize = size;
    }

    /** The usual AES-GCM sizes: a 12-byte IV and a 16-byte tag. */
    public void setDefaults() {
        ivSize = 12;
        tagSize = 16;
    }

    public Params build() throws InvalidAlgorithmParameterException {
        if (keySize == null || ivSize == null || tagSize == null) {
            throw new InvalidAlgorithmParameterException("Key, IV and tag sizes must be set");
        }
        return new Params(keySize, ivSize, tagSize, outputPrefix == null ? OutputPrefixKind.RAW_PREFIX : outputPrefix);
    }

    public static final class Params extends KeyParams {
        public final int keySize;
        public final int ivSize;
        public final int tagSize;
        public final OutputPrefixKind outputPrefix;

        Params(int keySize, int ivSize, int tagSize, OutputPrefixKind outputPrefix) {
            this.keySize = keySize;
            this.ivSize = ivSize;
            this.tagSize = tagSize;
            this.outputPrefix = outputPrefix;
        }
    }
}
