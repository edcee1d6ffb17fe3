// Stand-in for Tink's KeySerializer.KeySerializationFunction (writes a key as a serialized key
// record), implemented by the leftover KmsAeadKeyFactory.
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyConverter {
    SerializedKeyData newKey(KeyProto key) throws GeneralSecurityException;
}
