/*
 * Stateless ChainCallback whose getFuture casts its argument to FutureProvider and returns what
 * provide() yields; an argument of any other type throws ClassCastException.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

final class FutureConverter
        implements ChainCallback
{
    public static final FutureConverter INSTANCE = new FutureConverter();

    public FutureConverter() {}

    @Override
    public final ListenableFuture getFuture(Object arg0)
    {
        return ((FutureProvider)arg0). provide();
    }
}
