/*
 * Same shape as NoTargetMarkerA: binary retention and no allowed targets at all.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.BINARY)
@Target()
annotation class NoTargetMarkerB
