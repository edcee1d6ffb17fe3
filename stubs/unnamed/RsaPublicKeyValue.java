// Stand-in for Tink's RSA signature public key (its parameters, modulus and id requirement), built
// by RsaPublicKeyBuilder for the leftover RsaKeyGenerator.
package unnamed;

import java.math.BigInteger;

public final class RsaPublicKeyValue extends CryptoKey {
    public final RsaParams params;
    public final BigInteger modulus;
    public final Integer idRequirement;

    public RsaPublicKeyValue(RsaParams params, BigInteger modulus, Integer idRequirement) {
        this.params = params;
        this.modulus = modulus;
        this.idRequirement = idRequirement;
    }
}
