/*
 * A public class with no members or state.
 */
package unnamed

@StableApi
public class Empty
