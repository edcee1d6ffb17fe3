// Stand-in for a Play services ads internal: a value a dagger factory wraps; no member of it is
// read, used by the leftover DelegateValueHolderFactory.
package unnamed;

public final class DelegateValue {
}
