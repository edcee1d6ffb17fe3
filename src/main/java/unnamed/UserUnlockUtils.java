/*
 * Reports whether the current user is unlocked by asking the UserManager system service.
 */
package unnamed;

import android.content.Context;
import android.os.UserManager;

public class UserUnlockUtils {
    public static boolean isUserUnlocked2(Context context) {
        // Needs a context whose UserManager lookup is non-null; a null service makes the next call
        // throw NullPointerException.
        UserManager systemService = context.getSystemService(UserManager.class);

        return systemService.isUserUnlocked();
    }

    public static class EmptyHolder {
    }
}
