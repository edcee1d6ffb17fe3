/*
 * Turns a key into a primitive that carries the key's output prefix. The type URL selects a
 * manager from the registry. The parameters are serialized and parsed back into a template
 * message, which is joined with the manager in a KeyedPrimitive before the prefix bytes are
 * attached. A zzige from serializing or parsing surfaces as GeneralSecurityException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzige;

import java.security.GeneralSecurityException;

final class PrimitiveFactory implements PrimitiveFactory2 {
    public static final PrimitiveFactory INSTANCE = new PrimitiveFactory();

    @Override
    public final Object createPrimitive(KeyProto keyProto) throws GeneralSecurityException {
        KeyInfo key = (KeyInfo) keyProto;
        ConfigRef config = CipherRegistry.DEFAULT;
        KeyData keyData = key.data;
        String typeUrl = keyData.typeUrl;
        KeyParameters params = keyData.parameters;

        PrimitiveManager keyManager = ManagerRegistry.lookup(typeUrl).resolve();

        byte[] primitiveValue = KeyedPrimitive.PREFIX;

        TemplateMessage encoded;
        try {
            byte[] serialized = ((SerializedParameters) ParametersSerializer.INSTANCE.serialize(params)).payload.toBytes();
            ExtensionSet registry = ExtensionSet.DEFAULT;
            int flag = ParseFlags.LIMIT;
            encoded = TemplateMessage.parse(serialized, ExtensionSet.EMPTY);
        } catch (zzige exception) {
            throw new GeneralSecurityException(exception);
        }

        KeyedPrimitive wrapped = new KeyedPrimitive(encoded, keyManager);

        OutputPrefix keyInfo = key.outputPrefix;
        return new PrefixedPrimitive(wrapped, keyInfo.prefixBytes());
    }

    public PrimitiveFactory() {}
}
