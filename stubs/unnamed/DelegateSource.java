// Stand-in for the source of a client's delegate (gives the delegate once it is available), used
// by the leftover ListMessage.
package unnamed;

public interface DelegateSource {
    Object getDelegate();
}
