// Stand-in for Tink's Enums.HashType as the ECDSA signer takes it, used by the leftover
// EcdsaSignerFactory.
package unnamed;

public enum EcdsaPrimitive {
    SHA256,
    SHA384,
    SHA512
}
