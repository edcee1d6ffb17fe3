/*
 * A marker annotation with no parameters whose SOURCE retention keeps it out of compiled classes.
 */
package io.fenteno.internal.presentation.models

@Retention(AnnotationRetention.SOURCE)
internal annotation class SafeArea
