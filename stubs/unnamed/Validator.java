// Stand-in for Tink's checks as the leftover EcdsaSignerFactory makes them: the check a key's
// parameters carry, and a check that a value is there.
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Objects;

public interface Validator {
    void validate() throws GeneralSecurityException;

    static void validate(Object value) {
        Objects.requireNonNull(value);
    }
}
