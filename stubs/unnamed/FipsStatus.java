// Stand-in for Tink's TinkFipsUtil.AlgorithmFipsCompatibility (whether an algorithm may run under
// the FIPS setting), used by the leftover EcdsaSignerFactory; it asks Tink's own TinkFipsUtil.
// Kind 2 is an algorithm that needs BoringCrypto in FIPS mode; others are always allowed.
package unnamed;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

public final class FipsStatus {
    private FipsStatus() {}

    public static boolean isAvailable(int kind) {
        return kind != 2 || !TinkFipsUtil.useOnlyFips() || TinkFipsUtil.fipsModuleAvailable();
    }
}
