// Stand-in for a Tink holder of default key parameters, read by the leftover KeyTemplateFactory;
// it holds what it is given, and nothing here gives it a value.
package unnamed;

public final class KeyParamDefaults {
    public static volatile KeyParams keyParams;

    private KeyParamDefaults() {}
}
