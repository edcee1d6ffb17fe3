/*
 * Runs an edit block against a mutable copy of a Preferences snapshot and returns that copy.
 * invoke builds a fresh instance through create, which stores the Preferences in input, and then
 * starts invokeSuspend. Label 0 copies the map and calls block, and label 1 is the resume after
 * block suspended. input first holds the Preferences and then the MutablePreferences, so the same
 * field carries the value across the suspension.
 */
package unnamed

import kotlin.jvm.functions.Function2

@DebugMetadata(
    c = "androidx.datastore.preferences.core.PreferencesKt\$edit\$2",
    f = "Preferences.kt",
    l = [358],
    m = "invokeSuspend"
)
internal class PreferencesEditContinuation(
    function: Function2<Any?, Any?, Any?>,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0
    var input: Any? = null
    val block: SuspendLambda = function as SuspendLambda

    override fun create(
        elementArgument: Any?,
        completion: Continuation
    ): Continuation {
        val created = PreferencesEditContinuation(block as Function2<Any?, Any?, Any?>, completion)
        created.input = elementArgument
        return created
    }

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? = (create(p1 as Preferences, p2 as Continuation) as PreferencesEditContinuation).invokeSuspend(Unit.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                // Edits made by block land in this new LinkedHashMap, which keeps the entry order
                // of the map it copies.
                val preferences = LinkedHashMap((input as Preferences).asMap())
                val mutablePreferences = MutablePreferences(preferences, false)
                input = mutablePreferences
                label = 1
                if ((this.block as Function2<Any?, Any?, Any?>).invoke(mutablePreferences, this) === suspended) {
                    suspended
                } else {
                    mutablePreferences
                }
            }

            1 -> {
                val mutablePreferences = input as MutablePreferences
                ResultKt.throwOnFailure(result)
                // The value block resumed with is only checked for failure; the result is the
                // edited copy.
                mutablePreferences
            }

            else -> {
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                null
            }
        }
    }
}
