/*
 * A cloneable HTTP call contract with cancellation and synchronous or callback execution, plus a
 * factory producing OkHttp calls.
 */
package unnamed

import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.Call

interface HttpCall : Cloneable {
    fun isCanceled(): Boolean
    fun cancel()
    fun enqueue(callback: Callback)
    fun execute(): Response
    fun request(): Request

    interface CallFactory {
        fun newCall(request: Request): Call
    }
}
