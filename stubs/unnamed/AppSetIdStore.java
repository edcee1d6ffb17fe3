// Stand-in for the Play services app-set id store (an app-scoped id kept in the app's own
// preferences, made once), used by the leftover AppSetIdClientImpl.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AppSetIdStore {
    public static AppSetIdStore instance;

    private final SharedPreferences preferences;

    public AppSetIdStore(Context context) {
        this.preferences = context.getSharedPreferences("app_set_id_store", Context.MODE_PRIVATE);
    }

    public synchronized String getId() {
        String id = preferences.getString("app_set_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("app_set_id", id).apply();
        }
        return id;
    }
}
