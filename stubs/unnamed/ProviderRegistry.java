// Stand-in for Tink's EngineFactory (gets a JCE engine by algorithm name from the installed
// providers), used by the leftovers RsaKeyGenerator (its KeyPairGenerator engine, read through
// "policy") and EcdsaSignerFactory (its KeyFactory engine, read through "factory").
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;

public final class ProviderRegistry {
    public static final ProviderRegistry KEY_PAIR_GENERATOR = new ProviderRegistry(KeyPairGenerator::getInstance);
    public static final ProviderRegistry global = new ProviderRegistry(KeyFactory::getInstance);

    public final Engine policy;
    public final Engine factory;

    private ProviderRegistry(Engine engine) {
        this.policy = engine;
        this.factory = engine;
    }

    public interface Engine {
        Object getInstance(String algorithm) throws GeneralSecurityException;
    }
}
