/*
 * Hands its ContextHolder straight to WrapperBase and adds no members of its own.
 */
package unnamed;

public final class DelegatingWrapper
        extends WrapperBase
        implements ProtoMessageInterface
{
    public DelegatingWrapper(ContextHolder arg0)
    {
        super(arg0);
    }
}
