// Stand-in for a Play services ads internal: the assets of a native ad (template, texts, images,
// rating, named string assets, extras, video controller and attribution), used by the leftovers
// AdLoadNotifier and ParcelableAdStub.
package unnamed;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdAssets {
    public int templateId;
    public String customTemplateId;
    public Object customHandler;
    public String headline;
    public List images = new ArrayList();
    public String body;
    public AdImage icon;
    public String callToAction;
    public double starRating;
    public final Map stringAssets = new HashMap();
    public Bundle extras = new Bundle();
    public VideoControllerBinder videoController;
    public AttributionInfo attributionInfo;
    public RemoteObjectRef extraInfo;

    public synchronized int getTemplateId() {
        return templateId;
    }

    public synchronized String getCustomTemplateId() {
        return customTemplateId;
    }

    public synchronized Object getCustomHandler() {
        return customHandler;
    }

    public synchronized String getHeadline() {
        return headline;
    }

    public synchronized String getBody() {
        return body;
    }

    public synchronized String getCallToAction() {
        return callToAction;
    }

    public synchronized String getStringAsset(String name) {
        return (String) stringAssets.get(name);
    }

    public synchronized Bundle getExtras() {
        return extras;
    }

    public synchronized VideoControllerBinder getVideoController() {
        return videoController;
    }

    public synchronized AttributionInfo getAttributionInfo() {
        return attributionInfo;
    }
}
