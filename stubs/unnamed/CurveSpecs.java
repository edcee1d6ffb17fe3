// Stand-in for Tink's EllipticCurves.getCurveSpec (a NIST curve's parameters), used by the leftover
// EcdsaSignerFactory; it asks Tink's own EllipticCurves.
package unnamed;

import com.google.crypto.tink.subtle.EllipticCurves;
import java.security.NoSuchAlgorithmException;
import java.security.spec.ECParameterSpec;

public final class CurveSpecs {
    private CurveSpecs() {}

    public static ECParameterSpec getParameterSpec(CurveType curve) throws NoSuchAlgorithmException {
        return EllipticCurves.getCurveSpec(EllipticCurves.CurveType.valueOf(curve.name()));
    }
}
