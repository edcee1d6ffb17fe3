/*
 * Empty class nesting a static, non-final Inner class; neither declares any members.
 */
package unnamed;

public final class ScreenHolder
{

    public static class Inner
    {
    }

}
