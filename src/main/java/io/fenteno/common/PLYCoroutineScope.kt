package io.fenteno.common

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * A scope owned by an SDK object: its coroutines run on [Dispatchers.Default] under the object's
 * own [job], so cancelling the job stops only that object's work.
 */
interface PLYCoroutineScope : CoroutineScope {
    val job: Job

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job
}

/**
 * The SDK's process-wide scope. Work runs off the main thread; a failing child does not cancel
 * its siblings.
 */
val fentenoScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
