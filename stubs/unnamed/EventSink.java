// Stand-in for a Play services ads internal: an event listener bound to an executor; no member of
// it is read, used by the leftover SetSupplier.
package unnamed;

public class EventSink {
}
