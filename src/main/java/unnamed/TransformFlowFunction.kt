package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Collector block that fails with a NullPointerException as soon as it runs
val transformFlow: suspend FlowCollector<Any?>.() -> Unit = {
    throw NullPointerException()
}
