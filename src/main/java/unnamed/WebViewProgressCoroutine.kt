/*
 * Sets the loading progress to 80 of 100 with the loading-assets text, skipping the update when
 * the fragment lacks attachment, view or context, and logging instead of crashing if getString
 * throws IllegalStateException. It runs to completion in one call without suspending.
 */
package unnamed

import android.util.Log

/**
 * Envolve getString() em try-catch para evitar crashes quando o Fragment é desanexado durante o carregamento
 */
internal class WebViewProgressCoroutine(
    private val fragment: LoadingFragment,
    completion: ff1?
) : lv8(2, completion), Function2<Any?, Any?, Any?> {

    private var label = 0

    override fun create(value: Any?, completion: ff1): ff1 =
        WebViewProgressCoroutine(fragment, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutine = create(scope as th1, completion as ff1) as WebViewProgressCoroutine
        // The result of invokeSuspend is dropped and do9.a returned, since nothing here suspends.
        coroutine.invokeSuspend(do9.a)
        return do9.a
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Any nonzero label is rejected, as this class never changes label.
        if (label != 0) {
            q40.o("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        wl7.b(result)

        if (!fragment.isAdded || fragment.view == null || fragment.context == null) {
            Log.w("XYZ (ExampleVendor)", "[LoadingFragment] Fragment is not attached. Skipping progress update.")
            return do9.a
        }
        
        try {
            val updater = LoadingFragment.getProgressUpdater(fragment)
            if (updater == null) {
                jd4.g("progressUpdater")
                throw NullPointerException()
            }
            val loadingAssets = fragment.getString(AppResourceIds.StringIds.loading_assets)
            updater.update(80, 100, loadingAssets)
        } catch (e: IllegalStateException) {
            // Fragment foi desanexado durante o carregamento
            Log.w("XYZ (ExampleVendor)", "[LoadingFragment] Fragment detached while calling getString()", e)
        }
        return do9.a
    }
}
