// Stand-in for a Play services ads internal: an object a dagger factory makes with no inputs; no
// member of it is read, used by the leftover ProvidedValueFactory.
package unnamed;

public final class ProvidedValue {
}
