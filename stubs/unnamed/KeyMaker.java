// Stand-in for Tink's KeyCreator (makes a new key from parameters and an optional id requirement),
// implemented by the leftover RsaKeyGenerator.
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyMaker {
    CryptoKey create(KeyParams parameters, Integer idRequirement) throws GeneralSecurityException;
}
