// Stand-in for Tink's registration config (what a key manager was registered with), read by the
// leftover RsaKeyGenerator through RsaKeyRegistration.CONFIG; no member of it is read.
package unnamed;

public final class RegistrationConfig {
}
