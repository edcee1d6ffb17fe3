// Stand-in for Tink's SlhDsaParameters.SignatureType, used by the leftover SlhDsa128sVariant.
package unnamed;

public enum SlhDsaSignatureType {
    SMALL_SIGNATURE
}
