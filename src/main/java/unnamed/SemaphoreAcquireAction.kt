/*
 * Registers a select clause for locking a SelectableMutex on behalf of an owner. An owner that
 * already holds the lock gets the already-locked result. Otherwise the loop either takes a permit
 * at once or queues an owner-tagged select instance, retrying until one of the two succeeds.
 */
package unnamed

import kotlin.jvm.functions.Function3

internal class SemaphoreAcquireAction protected constructor() :
    FunctionReferenceImpl(0, null, null, null, 0), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, waiter: Any?): Any? {
        val semaphore = p1 as SelectableMutex
        val cont = p2 as SelectInstance<Any?>

        if (waiter != null) {
            // Re-read the owner while the mutex stays locked and no owner is published yet
            while (semaphore.isLocked()) {
                val curWaiter = SelectableMutex.ownerUpdater.get(semaphore)
                if (curWaiter === MutexSymbols.NO_OWNER) {
                    continue
                }
                if (curWaiter === waiter) {
                    cont.selectInRegistrationPhase(MutexSymbols.ON_LOCK_ALREADY_LOCKED_BY_OWNER)
                    return Unit.INSTANCE
                }
                // Any other owner ends the check and falls through to normal acquisition.
                break
            }
        }

        val contInternal = cont as SelectInstanceInternal<Any?>
        val ownerWaiter = semaphore.OwnerSelectInstance<Any?>(contInternal, waiter)

        while (true) {
            val p = SemaphoreState.availablePermitsUpdater.getAndDecrement(semaphore)
            // An old count above permits is not used; the loop decrements again.
            if (p > semaphore.permits) {
                continue
            }
            if (p > 0) {
                ownerWaiter.selectInRegistrationPhase(Unit.INSTANCE)
                return Unit.INSTANCE
            }
            // If queueing fails, the loop tries for a permit again.
            if (semaphore.addToQueue(ownerWaiter)) {
                return Unit.INSTANCE
            }
        }
    }
}
