// Stand-in for the builder of Tink's RSA signature public key, used by the leftover
// RsaKeyGenerator: it needs the parameters and the modulus.
package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;

public final class RsaPublicKeyBuilder {
    public RsaParams params;
    public BigInteger modulus;
    public Integer idRequirement;

    public RsaPublicKeyValue build() throws GeneralSecurityException {
        if (params == null || modulus == null) {
            throw new GeneralSecurityException("Cannot build without parameters and modulus");
        }
        return new RsaPublicKeyValue(params, modulus, idRequirement);
    }
}
