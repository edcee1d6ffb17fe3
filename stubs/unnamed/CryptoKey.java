// Stand-in for Tink's Key (a key made from KeyParams), used by the leftover RsaKeyGenerator.
package unnamed;

public abstract class CryptoKey {
}
