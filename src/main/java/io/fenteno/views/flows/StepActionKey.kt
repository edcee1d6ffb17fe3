package io.fenteno.views.flows

/**
 * Identifies an action within a step of a given flow and version.
 */
internal data class StepActionKey(
    val flowId: String,
    val stepId: String,
    val actionId: String?,
    val version: String
)
