// Stand-in for a Play services ads internal: the listener of a load event, used by the leftover
// NativeAdListener.
package unnamed;

public interface LoadListener {
    void onEvent(String first, int code, String second, boolean flag);
}
