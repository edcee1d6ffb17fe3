/*
 * Empty class nesting a static InnerHolder class; neither declares any members.
 */
package unnamed;

public final class OuterHolder
{
    public static final class InnerHolder
    {
    }
}
