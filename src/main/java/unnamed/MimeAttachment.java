/*
 * Value object for an attachment: mime type, file name, description and raw bytes, with a constant
 * id passed to the base element. equals and hashCode compare content, including the byte array
 * element by element. toString builds a labelled summary with a presized StringBuilder and
 * formatting helpers.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class MimeAttachment extends BaseElement {
    public final String mimeType;
    public final String filename;
    public final String description;
    public final byte[] data;

    public MimeAttachment(String mimeType, String filename, String description, byte[] data) {
        super("");

        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        // The array is stored as given, not copied, so later changes by the caller show up in
        // equals and hashCode.
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requiring the exact class, not instanceof, means a subclass instance never compares
        // equal to a MimeAttachment.
        if (obj != null && MimeAttachment.class == obj.getClass()) {
            MimeAttachment other = (MimeAttachment) obj;

            // Only mimeType may be null here; a null filename or description on this object throws
            // NullPointerException. The base id is not compared.
            if (Objects.equals(this.mimeType, other.mimeType) && this.filename.equals(other.filename) &&
                    this.description.equals(other.description) &&
                    Arrays.equals(this.data, other.data)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode;

        // A null mimeType contributes 0, which agrees with Objects.equals treating two nulls as
        // equal.
        if (this.mimeType != null) {
            hashCode = this.mimeType.hashCode();
        } else {
            hashCode = 0;
        }

        // This folds the hashes with multiplier 31 from seed 17*31=527. With hashes 0, 1 and 2 and
        // empty data (Arrays.hashCode gives 1): 527*31=16337, +1=16338, *31=506478, +2=506480,
        // *31=15700880, +1=15700881.
        return ((((((hashCode + 527) * 31) + this.filename.hashCode()) * 31) +
                this.description.hashCode()) * 31) +
                Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        String id = this.id;
        String mimeType = this.mimeType;
        String filename = this.filename;
        String description = this.description;

        // The capacity adds the field lengths to the label lengths 11, 11 and 14. String.valueOf
        // keeps a null mimeType from throwing here.
        StringBuilder sb = new StringBuilder(StringFormatter.sumLengths(id.length(), 11,
                String.valueOf(mimeType).length(), 11) +
                filename.length() + 14 + description.length());

        LogFormatter.appendFields(sb, id,
                ": mimeType=", mimeType,
                ", filename=");

        // The data bytes are left out of the string; only the id and the three text fields appear.
        return LogUtil.joinFields(sb, filename, ", description=", description);
    }
}
