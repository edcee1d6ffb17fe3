/*
 * Declares a marker annotation for classes that can be applied more than once and is dropped after
 * compilation.
 */
package unnamed

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.Repeatable
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(CLASS)
@Retention(SOURCE)
@Repeatable
internal annotation class RepeatableTag
