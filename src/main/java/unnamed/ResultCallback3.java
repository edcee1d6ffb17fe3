/*
 * Binder interface that receives a single CallbackResult through onResult.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback3 extends IInterface {
    void onResult(CallbackResult result);
}
