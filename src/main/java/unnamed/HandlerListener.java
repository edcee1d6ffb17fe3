/*
 * Pairs a Handler with the HandlerEventListener it serves, plus a mutable enabled flag that starts
 * out false.
 */
package unnamed;

import android.os.Handler;

final class HandlerListener
{
	
	public final Handler handler;
	
	public final HandlerEventListener listener;
	
	public boolean enabled;
	
	public HandlerListener(Handler channel, HandlerEventListener actionListener)
	{
		handler = channel;
		listener = actionListener;
	}
}
