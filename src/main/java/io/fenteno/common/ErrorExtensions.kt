package io.fenteno.common

import io.fenteno.models.PLYError

/** A PLYError stays as it is; any other throwable is wrapped as [PLYError.Unknown]. */
fun Throwable.toPLYError(): PLYError = this as? PLYError ?: PLYError.Unknown(this)

/** Thrown by an action that fails; it stops the rest of its action chain. */
class ActionFailedException(message: String) : Exception(message)

/** Marks code left out of generated-code coverage. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExcludeGenerated
