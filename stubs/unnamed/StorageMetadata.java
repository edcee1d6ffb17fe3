// Stand-in for a Play services ads internal: the storage metadata of an ad request signal; no
// member of it is read, used by the leftover AdRequestSignalSourceFactory.
package unnamed;

public final class StorageMetadata {
}
