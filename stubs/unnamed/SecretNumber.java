// Stand-in for Tink's SecretBigInteger (a secret number of a private key), used by the leftovers
// RsaKeyGenerator (the RSA CRT parts) and EcdsaSignerFactory (the ECDSA private value).
package unnamed;

import java.math.BigInteger;

public final class SecretNumber {
    public final BigInteger value;

    public SecretNumber(BigInteger value) {
        this.value = value;
    }
}
