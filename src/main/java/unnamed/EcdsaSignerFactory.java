/*
 * Turns an ECDSA key message into a signing object. It looks up the encoding, hash and curve in
 * registries, rebuilds the private key through a KeyFactory and runs the key parameters'
 * validator. It returns a new EcdsaSignature only when the FipsStatus check passes; otherwise it
 * logs an error and returns null.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Provider;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;

final class EcdsaSignerFactory implements PrimitiveCreator {
    /**
     * Shared instance; the class has no fields of its own.
     */
    public static final EcdsaSignerFactory INSTANCE = new EcdsaSignerFactory();

    @Override
    public final Object createPrimitive(KeyProto protoMessage)
            throws GeneralSecurityException {
        // The cast accepts only EcdsaKeyProto; any other KeyProto raises ClassCastException.
        final EcdsaKeyProto localKey = (EcdsaKeyProto) protoMessage;
        Provider localProvider = ProviderFactory.getProvider();
        ProtoBytes pb = (ProtoBytes) ((Registries.protoBytes).lookup(((localKey).params).curveParams.encoding));
        EcdsaPrimitive key = (EcdsaPrimitive) ((Registries.primitives).lookup(((localKey).params).curveParams.hash));
        CurveType curveType = (CurveType) ((Registries.curves).lookup((localKey).params.curveParams.curve));
        // The curve chosen by the registry decides the EC parameter spec, which is paired with the
        // raw private value below.
        ECParameterSpec ecParameterSpec = CurveSpecs.getParameterSpec(curveType);
        ECPrivateKeySpec ecPrivateKeySpec = new ECPrivateKeySpec(localKey.keyValue.value, ecParameterSpec);
        KeyFactory keyFactory;
        // A provider from ProviderFactory takes precedence; without one, the factory comes from
        // the global provider registry.
        if (localProvider != null) {
            keyFactory = KeyFactory.getInstance("", localProvider);
        } else {
            keyFactory = (KeyFactory) ProviderRegistry.global.factory.getInstance("");
        }

        // generatePrivate throws an InvalidKeySpecException, which is a GeneralSecurityException,
        // if it rejects the spec, so validation and signer creation never run for a bad key.
        ECPrivateKey ecPrivate = (ECPrivateKey) keyFactory.generatePrivate(ecPrivateKeySpec);
        ((localKey).params.validator).validate();
        EcdsaSignature sign = new EcdsaSignature();

        // This is the only branch that returns a signer; after the error is logged the method
        // falls through to null, so callers must handle a null result.
        if (FipsStatus.isAvailable(2)) {
            Validator.validate(pb);
            pb.toString().concat("");
            return sign;
        } else {
            FipsLog.error("Can not use ECDSA in FIPS-mode, as BoringCrypto is not available.");
        }

        return null;
    }

    public EcdsaSignerFactory() {}
}
