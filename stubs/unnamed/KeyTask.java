// Stand-in for a Play services ads internal: a signal that carries a key, used by the leftover
// KeyedFetchTask.
package unnamed;

public final class KeyTask {
    public final String key;

    public KeyTask(String key) {
        this.key = key;
    }
}
