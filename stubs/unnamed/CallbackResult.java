// Stand-in for the result a Play services binder callback receives (no members are read), used by
// the leftover ResultCallback3.
package unnamed;

public class CallbackResult {
}
