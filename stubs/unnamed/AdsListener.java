// Stand-in for a Play services ads internal: the listener of the ad service; no member of it is
// called, used by the leftover AdServiceInterface.
package unnamed;

public interface AdsListener {
}
