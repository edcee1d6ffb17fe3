// Stand-in for the builder of Tink's RSA signature private key, used by the leftover
// RsaKeyGenerator: a private key is its public key and the private CRT parts, all of them needed.
package unnamed;

import java.security.GeneralSecurityException;

public final class RsaPrivateKeyBuilder {
    public RsaPublicKeyValue publicKey;
    public SecretNumber primeP;
    public SecretNumber primeQ;
    public SecretNumber privateExponent;
    public SecretNumber primeExponentP;
    public SecretNumber primeExponentQ;
    public SecretNumber crtCoefficient;

    public CryptoKey build() throws GeneralSecurityException {
        // This stub rejects only missing parts; Tink's builder also checks that the parts fit
        // together, such as p times q equalling the public modulus, and throws otherwise.
        if (publicKey == null || primeP == null || primeQ == null || privateExponent == null
                || primeExponentP == null || primeExponentQ == null || crtCoefficient == null) {
            throw new GeneralSecurityException("Cannot build without the public key and every private part");
        }
        return new PrivateKey(this);
    }

    public static final class PrivateKey extends CryptoKey {
        public final RsaPublicKeyValue publicKey;
        public final SecretNumber primeP;
        public final SecretNumber primeQ;
        public final SecretNumber privateExponent;
        public final SecretNumber primeExponentP;
        public final SecretNumber primeExponentQ;
        public final SecretNumber crtCoefficient;

        PrivateKey(RsaPrivateKeyBuilder b) {
            this.publicKey = b.publicKey;
            this.primeP = b.primeP;
            this.primeQ = b.primeQ;
            this.privateExponent = b.privateExponent;
            this.primeExponentP = b.primeExponentP;
            this.primeExponentQ = b.primeExponentQ;
            this.crtCoefficient = b.crtCoefficient;
        }
    }
}
