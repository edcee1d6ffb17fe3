// Stand-in for Tink's RSA signature parameters (modulus size and public exponent), read by the
// leftover RsaKeyGenerator.
package unnamed;

import java.math.BigInteger;

public final class RsaParams extends KeyParams {
    public final int modulusBits;
    public final BigInteger publicExponent;

    public RsaParams(int modulusBits, BigInteger publicExponent) {
        this.modulusBits = modulusBits;
        this.publicExponent = publicExponent;
    }
}
