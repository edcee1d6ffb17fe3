// Stand-in for a Play services ads internal: an ad presenter, which handles a callback, used by the
// leftovers CallbackInvoker and RemoteAdLoader.
package unnamed;

public interface AdPresenter {
    void handleCallback();
}
