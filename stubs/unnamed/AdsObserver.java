// Stand-in for a Play services ads internal: an observer added to the ad service; no member of it
// is called, used by the leftover AdServiceInterface.
package unnamed;

public interface AdsObserver {
}
