// Stand-in for the registration of Tink's RSA key manager (its config), read by the leftover
// RsaKeyGenerator.
package unnamed;

public final class RsaKeyRegistration {
    public static final RegistrationConfig CONFIG = new RegistrationConfig();

    private RsaKeyRegistration() {}
}
