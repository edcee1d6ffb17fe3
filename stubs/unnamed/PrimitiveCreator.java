// Stand-in for Tink's PrimitiveConstructor.PrimitiveConstructionFunction (makes a primitive from a
// key), implemented by the leftover EcdsaSignerFactory.
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveCreator {
    Object createPrimitive(KeyProto key) throws GeneralSecurityException;
}
