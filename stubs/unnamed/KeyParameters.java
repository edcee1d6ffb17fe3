// Stand-in for Tink (as Play services ads carries it): the parameters of a key; no member of them
// is called, used by the leftover AesCtrHmacAeadKeyFactory.
package unnamed;

public interface KeyParameters {
}
