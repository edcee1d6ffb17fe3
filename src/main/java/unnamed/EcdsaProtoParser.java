/*
 * Turns a serialized key template into ECDSA parameters. It checks the template's type URL, parses
 * the template's value bytes as an ECDSA key proto, and maps the hash type, curve and encoding
 * into a builder. The variant comes from the serialization's output prefix type. INSTANCE is a
 * shared instance, and the class keeps no per-call state.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzige;

import java.security.GeneralSecurityException;

final class EcdsaProtoParser implements ParametersParser {
  public EcdsaProtoParser() {}

  public static final EcdsaProtoParser INSTANCE = new EcdsaProtoParser();

  @Override
  public final KeyParameters parseParameters(ParametersSerialization serialization)
      throws GeneralSecurityException {

    SerializedTypeUrl typeUrl = EcdsaProtoConverter.TYPE_URL;
    KeyTemplateProto proto = serialization.keyTemplate;
    // Only the ECDSA private key type URL is accepted. Any other URL is passed, together with the
    // received value, to CoroutineErrors.fail.
    if (!proto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.EcdsaPrivateKey")) {
      CoroutineErrors.fail("Wrong type URL in call to EcdsaProtoSerialization.parseParameters: ".concat(String.valueOf(proto.getTypeUrl())));
      return null;
    }

    EcdsaKeyProto ecdsaParams;
    try {
      ProtoByteString value = proto.getValue();
      ParseRegistry defaultRegistry = ParseRegistry.DEFAULT;
      int runtimeVersion = ProtoRuntime.VERSION_CODE;
      // Parses with the EMPTY registry, so no extensions are recognized.
      ecdsaParams = EcdsaKeyProto.parseFrom(value, ParseRegistry.EMPTY);
    } catch (zzige e) {
      // Wraps the protobuf parse failure so callers handle only GeneralSecurityException.
      throw new GeneralSecurityException("Parsing EcdsaParameters failed: ", e);
    }

    EcdsaParametersBuilder parametersBuilder = new EcdsaParametersBuilder();
    parametersBuilder.hashType = EcdsaProtoConverter.toHashType(ecdsaParams.getParams().getHashType());
    parametersBuilder.curve = EcdsaProtoConverter.toCurveType(ecdsaParams.getParams().getCurve());
    parametersBuilder.encoding = EcdsaProtoConverter.toEncoding(ecdsaParams.getParams().getEncoding());
    // The variant is not read from the proto bytes; it depends only on outputPrefixType.
    parametersBuilder.variant = EcdsaProtoConverter.toVariant(serialization.outputPrefixType);
    return parametersBuilder.build();
  }
}
