// Stand-in for a Play services ads internal: the connectivity monitor of a request pipeline; no
// member of it is read, used by the leftover PipelineFactory.
package unnamed;

public final class ConnectivityMonitor {
}
