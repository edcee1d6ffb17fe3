/*
 * Async step that takes an ad web view, sets its ad info, installs a video render listener, and
 * sends a render message with stored JSON parameters. It returns a pending result that the
 * listener completes.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

final class NativeAdRenderer implements AsyncTransform {
   public final NativeVideoLoader loader;
   public final JSONObject params;

   public NativeAdRenderer(NativeVideoLoader loader, JSONObject params) {
      this.loader = loader;
      this.params = params;
   }

   @Override
   public final ListenableFuture apply(Object o) {
      AdWebView webView = (AdWebView) o;
      NativeVideoLoader loader = this.loader;
      VideoOptions videoOptions = loader.adConfig.videoOptions;
      SettableResult result = new SettableResult(webView);
      // The first ad info argument is 5 when the ad config has video options and 4 when it does
      // not.
      if (videoOptions != null) {
         webView.setAdInfo(new AdSizeInfo(5, 0, 0));
      } else {
         webView.setAdInfo(new AdSizeInfo(4, 0, 0));
      }

      // The listener is installed before the message is sent, so it is in place when the web view
      // responds.
      webView.getTaskManager().videoListener = new VideoRenderListener(loader, webView, result);
      webView.sendMessage("google.afma.nativeAds.renderVideo", this.params);
      // The result is returned still pending and is completed later through the listener.
      return result;
   }
}
