/*
 * Stand-in for the Google Mobile Ads AdView (not served here): a banner view. A load answers as
 * standin.AdNetwork says; a filled banner shows a plain "Ad" box of its size, and that impression
 * reports its paid event.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import standin.AdNetwork;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { paidListener = listener; }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        final boolean filled = AdNetwork.fill;
        final int code = AdNetwork.errorCode;
        AdNetwork.answer(() -> {
            if (destroyed) return;
            if (filled) {
                showContent();
                if (adListener != null) adListener.onAdLoaded();
                AdNetwork.impression(adUnitId, paidListener);
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(code, AdNetwork.messageOf(code), "com.google.android.gms.ads"));
            }
        });
    }

    private void showContent() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.LTGRAY);
        addView(label, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext())));
    }

    /**
     * Empty here; the real Google Mobile Ads AdView pauses its processing, such as ad refresh, and
     * resume restarts it.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
