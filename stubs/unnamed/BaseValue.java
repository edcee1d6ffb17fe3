/*
 * Stand-in for a library's value base class, extended by the leftover NullValue.
 */
package unnamed;

public abstract class BaseValue {
    public abstract BaseValue copy();
}
