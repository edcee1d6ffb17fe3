/*
 * Orders track selection flags: first whether the format is supported, then whether it carries the
 * default selection flag.
 */
package unnamed;

final class ComparableFlags implements Comparable {
    public final boolean isDefault;
    public final boolean isSupported;

    public ComparableFlags(androidx.media3.common.Format format, int support) {
        this.isDefault = 1 == (format.selectionFlags & 1);
        this.isSupported = androidx.media3.exoplayer.RendererCapabilities.isFormatSupported(support, false);
    }

    @Override
    public final int compareTo(Object obj) {
        ComparableFlags other = (ComparableFlags) obj;
        boolean supported = this.isSupported;
        boolean otherSupported = other.isSupported;
        // compareFalseFirst sorts false below true. A supported non-default track therefore
        // compares greater than an unsupported default one.
        return com.google.common.collect.ComparisonChain.start().compareFalseFirst(supported, otherSupported).compareFalseFirst(this.isDefault, other.isDefault).result();
    }
}
