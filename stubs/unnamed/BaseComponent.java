/*
 * Stand-in for a library's base class, extended by the leftovers DefaultBase and LegacyBase.
 */
package unnamed;

public class BaseComponent {
    public BaseComponent() {
    }
}
