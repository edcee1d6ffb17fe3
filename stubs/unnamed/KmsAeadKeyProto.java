// Stand-in for Tink's LegacyKmsAeadKey (its parameters: the KMS key URI and the output-prefix
// variant; and its id requirement), used by the leftover KmsAeadKeyFactory.
package unnamed;

public final class KmsAeadKeyProto implements KeyProto {
    public final Parameters parameters;
    public final Integer idRequirement;

    public KmsAeadKeyProto(Parameters parameters, Integer idRequirement) {
        this.parameters = parameters;
        this.idRequirement = idRequirement;
    }

    public static final class Parameters {
        public final String keyUri;
        public final OutputPrefixKind variant;

        public Parameters(String keyUri, OutputPrefixKind variant) {
            this.keyUri = keyUri;
            this.variant = variant;
        }
    }
}
