// Stand-in for Tink's SlhDsaParameters.Variant (with or without a Tink output prefix), used by the
// leftover SlhDsa128sVariant.
package unnamed;

public enum SlhDsaVariant {
    TINK,
    NO_PREFIX
}
