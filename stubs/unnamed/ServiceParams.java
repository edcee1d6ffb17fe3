// Stand-in for a Play services ads internal: the parameters of a service; no member of it is read,
// used by the leftover ServiceFactory.
package unnamed;

public final class ServiceParams {
}
