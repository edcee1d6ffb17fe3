// Stand-in for Tink (as Play services ads carries it): a parser of key parameters from their proto
// form, used by the leftover AesCtrHmacAeadKeyFactory.
package unnamed;

import java.security.GeneralSecurityException;

public interface ParametersParser {
    KeyParameters parseParameters(SerializedParameters serialized) throws GeneralSecurityException;
}
