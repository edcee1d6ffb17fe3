// Stand-in for Tink's ECDSA signer, which the leftover EcdsaSignerFactory makes with nothing to
// sign with; it holds nothing.
package unnamed;

public final class EcdsaSignature {
}
