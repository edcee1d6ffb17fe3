/*
 * Zero-argument function whose every call throws a NullPointerException instead of returning.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class ThrowingLambda0 protected constructor() : Lambda<Any?>(arity = 0), () -> Any? {

    public override fun invoke(): Any? {
        throw NullPointerException()
    }
}
