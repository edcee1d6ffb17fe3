/*
 * Null checks that return on non-null values and otherwise pass a message to a failure helper.
 */
package unnamed;

public final class ProvisionNullChecks {
    public static void checkProvidedNotNull(Object object) {
        if (object != null) {
            return;
        }
        NullChecks.fail("Cannot return null from a non-@Nullable @Provides method");
    }

    public static void checkInjectedNotNull(Class requestingClass, Object object) {
        if (object != null) {
            return;
        }
        // String.valueOf turns a null canonical name, such as an anonymous class has, into the
        // text null.
        CoroutineErrors.fail(String.valueOf(requestingClass.getCanonicalName()).concat(" must be set"));
    }
}
