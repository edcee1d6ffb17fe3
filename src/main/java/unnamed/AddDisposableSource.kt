/*
 * Pipes a LiveData source into this mediator and returns an EmittedSource handle that pairs the
 * two.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.annotation.MainThread
import androidx.lifecycle.EmittedSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

@MainThread
internal suspend inline fun <T> MediatorLiveData<T>.addDisposableSource(source: LiveData<T>): EmittedSource {
    // Each value the source emits is set on the mediator unchanged.
    addSource(source) { value = it }

    return EmittedSource(
        source = source,
        mediator = this,
    )
}
