package io.fenteno.internal.presentation.models

import unnamed.km7

/**
 * SOURCE retention drops this annotation at compile time, so reflection cannot see it at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@km7
internal annotation class SafeArea
