// Stand-in for a Play services client that calls through a delegate (fetched from its source when
// first needed), used by the leftover ListMessage.
package unnamed;

public class DelegateClient {
    private final DelegateSource source;
    public Object delegate;

    public DelegateClient(DelegateSource source) {
        this.source = source;
    }

    public final void checkReady() {
        if (delegate == null) {
            delegate = source.getDelegate();
        }
        if (delegate == null) {
            throw new IllegalStateException("The delegate is not available yet.");
        }
    }
}
