// Stand-in for Tink's SlhDsaParameters.HashType, used by the leftover SlhDsa128sVariant.
package unnamed;

public enum SlhDsaHashType {
    SHA2
}
