/*
 * Shared factory whose create builds a fresh key template on each call. It resets the builder,
 * sets a key size of 32, applies defaults, chooses the TINK output prefix and then builds.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;

final class KeyTemplateFactory implements KeyFactory2 {
    public static final KeyTemplateFactory INSTANCE = new KeyTemplateFactory();

    @Override
    public Object create() throws InvalidAlgorithmParameterException {
        KeyParams params = KeyParamDefaults.keyParams;
        KeyTemplateBuilder builder = new KeyTemplateBuilder();
        builder.reset();
        builder.setKeySize(32);
        builder.setDefaults();
        builder.outputPrefix = OutputPrefixKind.TINK_PREFIX;
        return builder.build();
    }

    public KeyTemplateFactory() {}
}
