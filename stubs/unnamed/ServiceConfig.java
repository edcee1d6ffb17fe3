// Stand-in for a Play services ads internal: a service configuration; no member of it is read, used
// by the leftovers ServiceFactory and ServiceFactory2.
package unnamed;

public final class ServiceConfig {
}
