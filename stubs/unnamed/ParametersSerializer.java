// Stand-in for Tink (as Play services ads carries it): a serializer of key parameters into their
// proto form, used by the leftover AesCtrHmacAeadKeyFactory.
package unnamed;

import java.security.GeneralSecurityException;

public interface ParametersSerializer {
    SerializedParameters serialize(KeyParameters parameters) throws GeneralSecurityException;
}
