// Stand-in for Tink's EcdsaPrivateKey (its parameters, with their curve, hash and encoding and a
// check of them, and its secret private value), used by the leftover EcdsaSignerFactory.
package unnamed;

public final class EcdsaKeyProto implements KeyProto {
    public final Params params;
    public final SecretNumber keyValue;

    public EcdsaKeyProto(Params params, SecretNumber keyValue) {
        this.params = params;
        this.keyValue = keyValue;
    }

    public static final class Params {
        public final CurveParams curveParams;
        public final Validator validator;

        public Params(CurveParams curveParams, Validator validator) {
            this.curveParams = curveParams;
            this.validator = validator;
        }
    }

    public static final class CurveParams {
        public final Curve curve;
        public final Hash hash;
        public final Encoding encoding;

        public CurveParams(Curve curve, Hash hash, Encoding encoding) {
            this.curve = curve;
            this.hash = hash;
            this.encoding = encoding;
        }
    }

    public enum Curve { NIST_P256, NIST_P384, NIST_P521 }

    public enum Hash { SHA256, SHA384, SHA512 }

    public enum Encoding { IEEE_P1363, DER }
}
