// Stand-in for Tink's EllipticCurves.CurveType (the NIST curves), used by the leftover
// EcdsaSignerFactory.
package unnamed;

public enum CurveType {
    NIST_P256,
    NIST_P384,
    NIST_P521
}
