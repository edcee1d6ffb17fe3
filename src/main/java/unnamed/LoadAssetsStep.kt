/*
 * Loading step that sets the fragment's progress to 75 with the loading-assets message.
 */
package unnamed

internal class LoadAssetsStep(private val fragment: LoadingFragment) {

    operator fun invoke() {
        fragment.progressUpdater.update(75, fragment.getString(R.string.loading_assets))
    }
}
