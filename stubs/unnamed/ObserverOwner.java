/*
 * Stand-in for the owner of a ContentChangeObserver, told when the observed content changes.
 */
package unnamed;

public interface ObserverOwner {
    void notifyChanged();
}
