/*
 * Callback interface that receives ResponseData through its single onResponse method.
 */
package unnamed

interface ResponseListener {
    fun onResponse(response: ResponseData)
}
