/*
 * Listener with two no-op default callbacks: one receives a list of items, and one signals
 * completion and may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public interface ItemsListener {
    default void onItems(ArrayList list) {
    }

    default void complete() throws IOException {
    }
}
