// Stand-in for a Play services ads internal: dagger's check that a provision gave a value (as
// ProvisionNullChecks does), used by the leftover SetSupplier.
package unnamed;

public final class ConfigSourceChecks {
    private ConfigSourceChecks() {
    }

    public static void checkNotEmpty(Object value) {
        ProvisionNullChecks.checkProvidedNotNull(value);
    }
}
