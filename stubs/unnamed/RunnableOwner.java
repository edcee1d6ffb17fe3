// Stand-in for a Play services ads internal: the owner of a task run on the background executor,
// used by the leftover PostRunnable.
package unnamed;

public interface RunnableOwner {
}
