// Stand-in for Tink's ConscryptUtil.providerOrNull (the Conscrypt JCE provider where there is one),
// used by the leftover EcdsaSignerFactory; it asks Tink's own ConscryptUtil. Also a Play services
// ads dagger factory (get() makes the value), implemented by the leftovers ContextBundleSupplier,
// ExecutorSupplier and PackageInfoSupplier.
package unnamed;

import com.google.crypto.tink.internal.ConscryptUtil;
import java.security.Provider;

public interface ProviderFactory {
    Object get();

    static Provider getProvider() {
        return ConscryptUtil.providerOrNull();
    }
}
