// Stand-in for the builder of a Play services connection (no members are used), used by the
// leftover ErrorReportingListener.
package unnamed;

public class ConnectionBuilder {
}
