/*
 * Sends a list to the delegate, used as a ListReceiver, after checkReady runs.
 */
package unnamed;

import java.util.ArrayList;

public final class ListMessage extends DelegateClient implements ListSenderApi {
    public final void sendList(ArrayList list) {
        checkReady();
        ((ListReceiver) delegate).acceptList(list);
    }

    public ListMessage(DelegateSource base) {
        super(base);
    }
}
