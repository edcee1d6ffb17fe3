// Stand-in for a Play services ads internal: the text encoding of a checksum (hex, by Guava's
// BaseEncoding; derive gives its lower-case form), used by the leftover ChecksumReadyListener.
package unnamed;

import com.google.common.io.BaseEncoding;

public final class ChecksumDigest {
    public static final ChecksumDigest DEFAULT = new ChecksumDigest(BaseEncoding.base16());

    private final BaseEncoding encoding;

    private ChecksumDigest(BaseEncoding encoding) {
        this.encoding = encoding;
    }

    public ChecksumDigest derive() {
        return new ChecksumDigest(encoding.lowerCase());
    }

    public String encode(int length, byte[] bytes) {
        return encoding.encode(bytes, 0, length);
    }
}
