// Stand-in for a Play services ads internal: a module configuration a scheduled signal source
// wraps; no member of it is read, used by the leftover SchedulerBackedProvider.
package unnamed;

public final class ModuleConfig {
}
