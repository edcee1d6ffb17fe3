// Stand-in for a Play services ads internal: a view hosted in an activity (the activity and the
// context), used by the leftover AdWebView.
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface ActivityViewHost {
    Activity getActivity();

    Context getContext();
}
