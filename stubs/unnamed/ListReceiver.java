// Stand-in for a delegate that receives a list, used by the leftover ListMessage.
package unnamed;

import java.util.ArrayList;

public interface ListReceiver {
    void acceptList(ArrayList list);
}
