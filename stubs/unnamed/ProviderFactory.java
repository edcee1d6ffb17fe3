// Stand-in for Tink's ConscryptUtil.providerOrNull (the Conscrypt JCE provider where there is one),
// used by the leftover EcdsaSignerFactory; it asks Tink's own ConscryptUtil.
package unnamed;

import com.google.crypto.tink.internal.ConscryptUtil;
import java.security.Provider;

public interface ProviderFactory {
    static Provider getProvider() {
        return ConscryptUtil.providerOrNull();
    }
}
