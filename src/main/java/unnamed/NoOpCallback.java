/*
 * Action whose perform does nothing, exposed through a shared INSTANCE field.
 */
package unnamed;

final class NoOpCallback
        implements Action
{
	public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {}
    
    @Override
	public final void perform()
	{}
}
