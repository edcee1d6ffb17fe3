package io.fenteno.ext

import kotlinx.serialization.Serializable

/** The constant names are the wire names of the presentation's actions. */
@Serializable
enum class ActionType {
    select_plan,
    select_presentation,
    select_options,
    validate_options,
    navigate,
    close,
    close_all,
    login,
    open_presentation,
    open_placement,
    promo_code,
    purchase,
    restore,
    open_flow_step,
    web_checkout,
    trigger_event,
}
