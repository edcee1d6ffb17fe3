// Stand-in for Tink's OutputPrefixType proto enum (how a key's output is prefixed), used by the
// leftover KmsAeadKeyFactory.
package unnamed;

public enum PrefixType {
    TINK,
    RAW
}
