// Stand-in for a Play services ads internal: the report controller of a reporting bundle; no member
// of it is read, used by the leftover CompositeSupplier.
package unnamed;

public final class ReportController {
}
