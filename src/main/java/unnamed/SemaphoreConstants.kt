/*
 * Shared settings for a segmented semaphore: spin cycles (default 100) and segment size (default
 * 16), both overridable by system properties, plus marker symbols and a factory that returns
 * SemaphoreImpl.
 */
package unnamed

@JvmField
val MAX_SPIN_CYCLES: Int =
    systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100)

@JvmField
val PERMIT: Symbol = Symbol("PERMIT")
@JvmField
val TAKEN: Symbol = Symbol("TAKEN")
@JvmField
val BROKEN: Symbol = Symbol("BROKEN")
@JvmField
val CANCELLED: Symbol = Symbol("CANCELLED")

@JvmField
val SEGMENT_SIZE: Int =
    systemProp("kotlinx.coroutines.semaphore.segmentSize", 16)


fun createSemaphore(permits: Int): Semaphore =
    SemaphoreImpl(permits)
