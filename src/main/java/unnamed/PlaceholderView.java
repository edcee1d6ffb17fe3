/*
 * BaseElement subclass that declares no members and inherits all behaviour unchanged.
 */
package unnamed;

public final class PlaceholderView
        extends BaseElement
{

}
