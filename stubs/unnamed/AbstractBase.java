/*
 * Stand-in for a library's abstract base class, extended by the leftover ConcreteBase.
 */
package unnamed;

public abstract class AbstractBase {
}
