// Stand-in for a Play services ads internal: the storage a signal collector reads; no member of it
// is read, used by the leftover FactoryProvider.
package unnamed;

public final class StorageStore {
}
