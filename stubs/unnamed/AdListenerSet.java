// Stand-in for a Play services ads internal: the listeners of an ad loader, one for each native ad
// form and one for each custom template id, used by the leftovers AdLoadNotifier and
// RemoteAdLoader.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdListenerSet {
    public volatile ContentAdListener contentAdListener;
    public volatile StoreAdListener storeAdListener;
    public volatile UnifiedAdListener unifiedAdListener;
    public volatile CombinedAdListener combinedAdListener;
    public final Map customTemplateListeners = new ConcurrentHashMap();
}
