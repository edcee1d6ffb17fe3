// Stand-in for Tink's EnumTypeProtoConverter tables of the ECDSA signer (a key parameter's
// encoding, hash and curve to the signer's), used by the leftover EcdsaSignerFactory. A value
// converts to the one of the same name.
package unnamed;

import java.security.GeneralSecurityException;

public final class Registries {
    public static final Lookup protoBytes = new Lookup(ProtoBytes.class);
    public static final Lookup primitives = new Lookup(EcdsaPrimitive.class);
    public static final Lookup curves = new Lookup(CurveType.class);

    private Registries() {}

    public static final class Lookup {
        private final Class<? extends Enum> target;

        Lookup(Class<? extends Enum> target) {
            this.target = target;
        }

        public Object lookup(Object value) throws GeneralSecurityException {
            try {
                return Enum.valueOf(target, ((Enum<?>) value).name());
            } catch (IllegalArgumentException | NullPointerException e) {
                throw new GeneralSecurityException("Unable to convert object " + value);
            }
        }
    }
}
