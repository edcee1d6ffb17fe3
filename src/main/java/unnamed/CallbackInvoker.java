/*
 * Stateless callback that casts each argument to AdPresenter and calls handleCallback on it.
 */
package unnamed;

final class CallbackInvoker
	implements Callback
{
	public static final CallbackInvoker INSTANCE = new CallbackInvoker();

	@Override
	public final void accept(Object obj)
	{
		((AdPresenter)obj).handleCallback();
	}

	public CallbackInvoker()
	{
	}

}
