// Stand-in for a Play services ads internal: a consumer of a value (a signal that fills a bundle),
// used by the leftover AdTypesBundleSetter.
package unnamed;

public interface ObjectConsumer {
    void accept(Object value);
}
