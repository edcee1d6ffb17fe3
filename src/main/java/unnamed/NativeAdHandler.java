/*
 * Declares the operations an implementation must provide to work with a native ad's views. These
 * cover registering, tracking, rendering and unregistering views along with asset maps and a scale
 * type, collecting click and impression data as JSON, and recording impressions and errors. The
 * contract also includes lifecycle calls (prepare, pause, resume, destroy), saving and restoring
 * state through a Bundle, and attaching listeners and a video controller.
 */
package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import org.json.JSONObject;

public interface NativeAdHandler
{

	public abstract void applyMediaView(View view, Map map, Map map1, ImageView.ScaleType scaletype);

	public abstract void applyOverlay(View view, Map map, Map map1, ImageView.ScaleType scaletype);

	public abstract boolean canRestore(Bundle bundle);

	/**
	 * The two collectors take the same parameter shape as the apply methods, namely a view, two
	 * maps and a scale type, and each returns a JSONObject.
	 */
	public abstract JSONObject collectClickData(View view, Map map, Map map1, ImageView.ScaleType scaletype);

	public abstract JSONObject collectImpressionData(View view, Map map, Map map1, ImageView.ScaleType scaletype);

	public abstract void destroy();

	public abstract int getAssetType();

	public abstract void handleClick(View view, Map map, Map map1, ViewReference viewreference, ViewReference viewreference1);

	public abstract void handleTouch(View view, MotionEvent motionevent);

	public abstract boolean hasVideoContent();

	public abstract boolean isInitialized();

	public abstract void pause();

	public abstract void prepare();

	public abstract void recordError(String s);

	public abstract void recordImpression();

	public abstract void registerView(View view);

	public abstract void renderOverlay(View view, View view1, Map map, Map map1, boolean flag, ImageView.ScaleType scaletype, int i);

	public abstract void restoreState(Bundle bundle);

	public abstract void resume();

	public abstract void saveState(Bundle bundle);

	public abstract void setContentListener(ContentListener contentlistener);

	public abstract void setEventListener(EventListener2 eventlistener2);

	public abstract void setVideoController(VideoControl videocontrol);

	public abstract void trackView(View view, View view1, Map map, Map map1, boolean flag, ImageView.ScaleType scaletype);

	public abstract void unregisterView(View view);
}
