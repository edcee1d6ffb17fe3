// Stand-in for the interface of a client that sends lists (no calls are made through it), used by
// the leftover ListMessage.
package unnamed;

public interface ListSenderApi {
}
