package unnamed

import okhttp3.Callback as HttpCallback
import okhttp3.Request as HttpRequest
import okhttp3.Response as HttpResponse
import okhttp3.Call as HttpCallImpl

/**
 * Cloneable, so a call can be copied; enqueue reports through a callback, while execute returns
 * the response.
 */
interface HttpCall : Cloneable {
    fun isCanceled(): Boolean
    fun cancel()
    fun enqueue(callback: HttpCallback)
    fun execute(): HttpResponse
    fun request(): HttpRequest

    interface CallFactory {
        fun newCall(request: HttpRequest): HttpCallImpl
    }
}
