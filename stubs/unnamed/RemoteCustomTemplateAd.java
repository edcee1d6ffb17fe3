// Stand-in for a Play services ads internal: the remote custom template ad
// (INativeCustomTemplateAd), used by the leftover OnCustomClickStub.
package unnamed;

import android.os.IInterface;

public interface RemoteCustomTemplateAd extends IInterface {
}
