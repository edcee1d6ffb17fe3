/*
 * Runs the loading flow as a resumable state machine: the local step picks the stage and label
 * records where to continue after each suspending call. Stages run a progress step on b65.a,
 * register the device and await the registration object, optionally download a build, resolve the
 * URL, preload the WebView and run a final launch step. webViewPreloadTask.p(done) is called after
 * preloading, on the host and context checks of the earlier stages, on the detach check and in the
 * Exception handler.
 */
package unnamed

import android.util.Log

/**
 * Background coroutine that handles the normal initialization flow:
 * device registration, optional build download and WebView preload,
 * with the progress steps run on the Main dispatcher.
 */
internal class ContinueInitCoroutine(
    private val fragment: LoadingFragment,
    private val webViewPreloadTask: j61<do9>,
    completion: ff1?
) : lv8(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume point, set just before each suspending call; values 1 to 7 name the stage to continue
     * with, and 4 means the build download was awaited.
     */
    private var label = 0

    // URL kept across the suspension before the WebView preload
    private var resolvedUrl: String? = null

    /**
     * Builds a fresh instance sharing fragment and webViewPreloadTask, so each start gets its own
     * label and resolvedUrl.
     */
    override fun create(value: Any?, completion: ff1): ff1 =
        ContinueInitCoroutine(fragment, webViewPreloadTask, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as th1, completion as ff1) as ContinueInitCoroutine).invokeSuspend(do9.a)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = vh1.COROUTINE_SUSPENDED
        val done = do9.a
        // Stages advance through step; label changes only right before a suspending call, so on
        // resume it names the stage to re-enter.
        var step = label
        if (step == 0) {
            wl7.b(result)
        } else if (step !in 1..7) {
            q40.o("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            // Label 4 means downloader.download suspended and has now finished; its result goes through
            // finishDownload so the downloading flag and downloader reference are cleared, as on
            // the non-suspending path.
            if (step == 4) {
                // Resumed after the build download
                finishDownload { wl7.b(result) }
                // The when has no branch for 4, so without this jump the loop would spin forever;
                // the download outcome leads to URL resolution.
                step = STEP_AFTER_BUILD
            } else if (step != 0) {
                // Other resumes continue at the stage equal to label; for example label 2, set
                // while awaiting registration, resumes at the build check.
                wl7.b(result)
            }
            while (true) {
                when (step) {
                    0 -> {
                        // Switch to Main to update UI
                        if (fragment.isAdded) {
                            // Set before the UI step so its suspension resumes at registration; a
                            // detached fragment skips the UI step and goes straight there.
                            label = 1
                            if (qe0.e(b65.a, RegistrationProgressStep(fragment, null), this) === suspended) {
                                return suspended
                            }
                        }
                        step = 1
                    }
                    1 -> {
                        // Register device and wait for the registration callback
                        val registration = l61.a()
                        AppLogger.log("[LoadingFragment] [Background] Registering device")
                        // Without an ActivityHost the coroutine ends here after completing
                        // webViewPreloadTask.
                        val host = fragment.activity as? ActivityHost ?: run {
                            webViewPreloadTask.p(done)
                            return done
                        }
                        AdManager2.AdUtils.registerDevice(host, DeferredCompletionCallback(registration, 4))
                        // registration is also passed into the callback above; label 2 makes the
                        // resume land on the build check.
                        label = 2
                        if (registration.O(this) === suspended) {
                            return suspended
                        }
                        step = 2
                    }
                    2 -> {
                        // Check if build download is enabled
                        val context = fragment.context ?: run {
                            webViewPreloadTask.p(done)
                            return done
                        }
                        val isDebug = AdManager2.AdUtils.isDebugBuild(context)
                        // A debug build never downloads: isEnabled needs both a non-debug build
                        // and the stored flag, read with false as default.
                        val isEnabled = !isDebug && NotificationCleaner.getBoolean("build_package_enabled", false)

                        if (isDebug) {
                            AppLogger.log("[LoadingFragment] [Background] Skipping build download in debug mode")
                        }

                        if (!isEnabled) {
                            AppLogger.log("[LoadingFragment] [Background] Build package not enabled, skipping")
                            step = STEP_AFTER_BUILD
                        } else {
                            // Switch to Main for UI update
                            if (fragment.isAdded) {
                                label = 3
                                if (qe0.e(b65.a, BuildDownloadProgressStep(fragment, null), this) === suspended) {
                                    return suspended
                                }
                            }
                            step = 3
                        }
                    }
                    3 -> {
                        val context = fragment.context ?: run {
                            webViewPreloadTask.p(done)
                            return done
                        }
                        val downloader = BuildDownloader(context)
                        // Registered on the fragment before downloading; finishDownload resets it
                        // to null after success, failure or a resumed download.
                        LoadingFragment.setActiveDownloader(fragment, downloader)

                        val loadingAssets = if (fragment.isAdded) {
                            fragment.getString(AppResourceIds.StringIds.loading_assets)
                        } else {
                            "Loading assets"
                        }

                        downloader.setProgressListener(LoadingTextCallback(1, fragment, loadingAssets))

                        // Do the download
                        LoadingFragment.setDownloading(true)
                        // Every outcome below, including the resume at label 4, goes through
                        // finishDownload, which sets downloading back to false.
                        val outcome = try {
                            // Set before calling download so a suspension resumes at the label-4
                            // branch at the top.
                            label = 4
                            downloader.download(this)
                        } catch (e: Throwable) {
                            // The failure is rethrown inside finishDownload, so an Exception is
                            // logged there and cleanup runs; the loop then continues at URL
                            // resolution rather than reaching the outer handler.
                            finishDownload { throw e }
                            step = STEP_AFTER_BUILD
                            continue
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                        finishDownload { }
                        step = STEP_AFTER_BUILD
                    }
                    STEP_AFTER_BUILD -> {
                        // Check if fragment is still valid
                        if (!fragment.isAdded || fragment.context == null) {
                            Log.w("XYZ (ExampleVendor)", "[LoadingFragment] [Background] Fragment detached, aborting")
                            webViewPreloadTask.p(done)
                            return done
                        }

                        val context = fragment.context ?: return done
                        val finalUrl = AdManager2.AdUtils.url(context)
                        AppLogger.log("[LoadingFragment] [Background] Resolved URL: $finalUrl")
                        resolvedUrl = finalUrl

                        // Switch to Main to update UI
                        if (fragment.isAdded) {
                            label = 5
                            if (qe0.e(b65.a, WebViewPreloadProgressStep(fragment, null), this) === suspended) {
                                return suspended
                            }
                        }
                        step = 5
                    }
                    5 -> {
                        // Preload WebView
                        label = 6
                        if (LoadingFragment.preloadWebView(fragment, resolvedUrl, this) === suspended) {
                            return suspended
                        }
                        step = 6
                    }
                    6 -> {
                        AppLogger.log("[LoadingFragment] [Background] WebView preload complete")

                        // Signal that WebView preload is complete
                        webViewPreloadTask.p(done)

                        // p(done) has already run, so a detached fragment here only skips the
                        // launch step.
                        if (!fragment.isAdded) {
                            return done
                        }
                        // Resuming at 7 just returns done, since the launch step is the last
                        // stage.
                        label = 7
                        if (qe0.e(b65.a, LaunchProgressStep(fragment, null), this) === suspended) {
                            return suspended
                        }
                        return done
                    }
                    7 -> return done
                }
            }
        } catch (e: Exception) {
            Log.e("XYZ (ExampleVendor)", "[LoadingFragment] [Background] Error during background work", e)

            // Even if there's an error, complete the preload task
            if (!webViewPreloadTask.b()) {
                webViewPreloadTask.p(done)
            }
            return done
        }
    }

    // Logs a failed download and always clears the download state and reference
    private fun finishDownload(outcome: () -> Unit) {
        try {
            // outcome either rethrows the download failure or does nothing; only Exception
            // subclasses are caught and logged, anything else propagates after the finally block
            // resets the state.
            outcome()
        } catch (e: Exception) {
            Log.e("XYZ (ExampleVendor)", "[LoadingFragment] [Background] Build download failed", e)
        } finally {
            LoadingFragment.setDownloading(false)

            // Clear reference
            LoadingFragment.setActiveDownloader(fragment, null)
        }
    }

    private companion object {
        /**
         * Kept only in step and never stored in label, as no call suspends at this stage; 8 stays
         * apart from the labels 1 to 7.
         */
        const val STEP_AFTER_BUILD = 8
    }
}
