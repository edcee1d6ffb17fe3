// Stand-in for the scope a script engine evaluates in (no members are used), used by the leftover
// Expression.
package unnamed;

public class ScriptScope {
}
