// Stand-in for Tink's OutputPrefixType proto enum (how a key's output is prefixed), used by the
// leftovers KmsAeadKeyFactory and AesCtrHmacAeadKeyFactory.
package unnamed;

public enum PrefixType {
    TINK,
    CRUNCHY,
    RAW
}
