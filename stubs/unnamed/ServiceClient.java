// Stand-in for a Play services service client that a remote call is made on (no members are
// used), used by the leftover TaskCallback.
package unnamed;

import com.google.android.gms.common.api.Api;

public class ServiceClient implements Api.AnyClient {
}
