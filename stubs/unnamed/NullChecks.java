// Stand-in for a Play services ads internal: the failure of a null check (a NullPointerException
// with the message), used by the leftover ProvisionNullChecks.
package unnamed;

public final class NullChecks {
    private NullChecks() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
