// Stand-in for Tink's EllipticCurves.EcdsaEncoding (how an ECDSA signature is written), used by the
// leftover EcdsaSignerFactory.
package unnamed;

public enum ProtoBytes {
    IEEE_P1363,
    DER
}
