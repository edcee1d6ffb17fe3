/*
 * Defines a closed catalogue of built-in attributes split into two nested sealed categories,
 * Consent and LegitimateInterest, where each member is a singleton object. Both the root and the
 * categories are sealed, so the compiler can check a Kotlin when over BuiltInAttribute or over
 * either category for exhaustiveness, and an attribute's category is fixed by its type. Each
 * category's companion values() returns its members in declaration order as a newly built list.
 * Those lists are written out by hand, so adding, removing or reordering an object needs the
 * matching edit in values().
 */
package io.fenteno.models.privacy

/**
 * Represents the set of built-in attributes recognized by the SDK.
 */
sealed class BuiltInAttribute {

    // region — Consent attributes

    /**
     * Built-in attributes of the consent category.
     */
    sealed class Consent : BuiltInAttribute() {
        /**
         * Each object is a stateless singleton, so === and == give the same answer for it. It has
         * no data modifier, so its toString is the JVM class name followed by a hash code, not the
         * bare name shown here.
         */
        object CAMPAIGNS_FIRST_DISPLAYED_AT : Consent()
        object CAMPAIGNS_LAST_DISPLAYED_AT : Consent()
        object CAMPAIGNS_LAST_DISPLAY_SESSION_NUMBER : Consent()
        object CONSECUTIVE_DAYS_OPENED : Consent()
        object CURRENT_APP_SESSION_AT : Consent()
        /**
         * Declaration order is not strictly alphabetical: the DISPLAY_COUNT entries come before
         * the DISMISS_COUNT entries. values() keeps this same order, so callers should not assume
         * its output is sorted.
         */
        object DISPLAY_COUNT_BY_PLACEMENT : Consent()
        object DISPLAY_COUNT_BY_SCREEN : Consent()
        object DISMISS_COUNT_BY_PLACEMENT : Consent()
        object DISMISS_COUNT_BY_SCREEN : Consent()
        /**
         * The EXPIRED_SUBSCRIPTION_ objects, through EXPIRED_SUBSCRIPTION_STARTED_AT, belong to
         * Consent, while the ACTIVE_SUBSCRIPTION_ objects belong to LegitimateInterest. Moving one
         * to the other category changes which sealed branch matches it.
         */
        object EXPIRED_SUBSCRIPTION_CUMULATED_REVENUES_IN_USD : Consent()
        object EXPIRED_SUBSCRIPTION_DURATION_IN_DAYS : Consent()
        object EXPIRED_SUBSCRIPTION_DURATION_IN_WEEKS : Consent()
        object EXPIRED_SUBSCRIPTION_DURATION_IN_MONTHS : Consent()
        object EXPIRED_SUBSCRIPTION_EXPIRED_AT : Consent()
        object EXPIRED_SUBSCRIPTION_PLAN : Consent()
        object EXPIRED_SUBSCRIPTION_PROMOTIONAL_OFFER : Consent()
        object EXPIRED_SUBSCRIPTION_OFFER_TYPE : Consent()
        object EXPIRED_SUBSCRIPTION_STATUS : Consent()
        object EXPIRED_SUBSCRIPTION_STARTED_AT : Consent()
        object LAST_APP_SESSION_AT : Consent()
        object LAST_PRESENTATION_DISPLAYED : Consent()
        object LAST_PRESENTATION_CONVERTED : Consent()
        object LAST_PLACEMENT_DISPLAYED : Consent()
        object LAST_PLACEMENT_CONVERTED : Consent()
        object LAST_PRESENTATION_DISMISSED : Consent()
        object LAST_PRESENTATION_DISPLAYED_AT : Consent()
        object LAST_PRESENTATION_DISMISSED_AT : Consent()
        object NUMBER_OF_CAMPAIGNS_DISPLAYED : Consent()
        object NUMBER_OF_PRESENTATIONS_DISPLAYED : Consent()
        object NUMBER_OF_PRESENTATION_DISMISSED : Consent()
        object PLACEMENT_LAST_DISPLAYED_AT : Consent()
        object SCREEN_LAST_DISPLAYED_AT : Consent()
        /**
         * This is the last of the 33 Consent objects, and values() lists all 33 in the same order.
         * A new object added here also needs an entry there.
         */
        object USER_CUMULATED_REVENUES_IN_USD : Consent()

        /**
         * values() is an ordinary companion function, not an enum's generated one, so nothing ties
         * it to the declared subclasses at compile time and a missing entry compiles without
         * error. listOf builds a new read-only list on every call.
         */
        companion object {
            /** All consent-category built-in attributes. */
            fun values(): List<Consent> = listOf(
                    CAMPAIGNS_FIRST_DISPLAYED_AT,
                    CAMPAIGNS_LAST_DISPLAYED_AT,
                    CAMPAIGNS_LAST_DISPLAY_SESSION_NUMBER,
                    CONSECUTIVE_DAYS_OPENED,
                    CURRENT_APP_SESSION_AT,
                    DISPLAY_COUNT_BY_PLACEMENT,
                    DISPLAY_COUNT_BY_SCREEN,
                    DISMISS_COUNT_BY_PLACEMENT,
                    DISMISS_COUNT_BY_SCREEN,
                    EXPIRED_SUBSCRIPTION_CUMULATED_REVENUES_IN_USD,
                    EXPIRED_SUBSCRIPTION_DURATION_IN_DAYS,
                    EXPIRED_SUBSCRIPTION_DURATION_IN_WEEKS,
                    EXPIRED_SUBSCRIPTION_DURATION_IN_MONTHS,
                    EXPIRED_SUBSCRIPTION_EXPIRED_AT,
                    EXPIRED_SUBSCRIPTION_PLAN,
                    EXPIRED_SUBSCRIPTION_PROMOTIONAL_OFFER,
                    EXPIRED_SUBSCRIPTION_OFFER_TYPE,
                    EXPIRED_SUBSCRIPTION_STATUS,
                    EXPIRED_SUBSCRIPTION_STARTED_AT,
                    LAST_APP_SESSION_AT,
                    LAST_PRESENTATION_DISPLAYED,
                    LAST_PRESENTATION_CONVERTED,
                    LAST_PLACEMENT_DISPLAYED,
                    LAST_PLACEMENT_CONVERTED,
                    LAST_PRESENTATION_DISMISSED,
                    LAST_PRESENTATION_DISPLAYED_AT,
                    LAST_PRESENTATION_DISMISSED_AT,
                    NUMBER_OF_CAMPAIGNS_DISPLAYED,
                    NUMBER_OF_PRESENTATIONS_DISPLAYED,
                    NUMBER_OF_PRESENTATION_DISMISSED,
                    PLACEMENT_LAST_DISPLAYED_AT,
                    SCREEN_LAST_DISPLAYED_AT,
                    USER_CUMULATED_REVENUES_IN_USD
                )
        }
    }

    // endregion

    // region — LegitimateInterest attributes

    /**
     * Built-in attributes of the legitimate interest category.
     */
    sealed class LegitimateInterest : BuiltInAttribute() {
        /**
         * LegitimateInterest follows the same pattern as Consent, with singleton objects and a
         * hand-kept values() list. Each object extends only one of the two categories, so no
         * attribute can belong to both.
         */
        object AB_TESTS : LegitimateInterest()
        object ACTIVE_SUBSCRIPTION_CUMULATED_REVENUES_IN_USD : LegitimateInterest()
        object ACTIVE_SUBSCRIPTION_NEXT_RENEWAL_AT : LegitimateInterest()
        object ACTIVE_SUBSCRIPTION_OFFER_TYPE : LegitimateInterest()
        object ACTIVE_SUBSCRIPTION_PLAN : LegitimateInterest()
        object ACTIVE_SUBSCRIPTION_PROMOTIONAL_OFFER : LegitimateInterest()
        object ACTIVE_SUBSCRIPTION_STARTED_AT : LegitimateInterest()
        object ACTIVE_SUBSCRIPTION_STATUS : LegitimateInterest()
        object APP_INSTALLED_AT : LegitimateInterest()
        object AUTO_IMPORT_LAST_TRY_DATE : LegitimateInterest()
        object AUTO_IMPORT_RETRY_COUNT : LegitimateInterest()
        object AUTO_IMPORT_SUCCEEDED : LegitimateInterest()
        object CURRENT_ACTIVE_PRODUCT_IDS : LegitimateInterest()
        object HAS_ACTIVE_SUBSCRIPTION : LegitimateInterest()
        object HAS_NON_CONSUMABLE : LegitimateInterest()
        object HAS_EXPIRED_SUBSCRIPTION : LegitimateInterest()
        object HIGH_PRIORITY_EVENTS : LegitimateInterest()
        object LAST_APP_VERSION_LAUNCHED : LegitimateInterest()
        object LATEST_AB_TEST_ID : LegitimateInterest()
        object LATEST_AB_TEST_VARIANT_ID : LegitimateInterest()
        object NUMBER_OF_APP_SESSIONS : LegitimateInterest()
        object REGIONALIZED_LANGUAGES : LegitimateInterest()
        object SDK_VERSION : LegitimateInterest()
        object STOREFRONT_COUNTRY_CODE : LegitimateInterest()
        object TIME_DRIFT : LegitimateInterest()
        /**
         * This is the last of the 26 LegitimateInterest objects, and values() lists all 26 in
         * declaration order.
         */
        object TRACKED_EVENTS : LegitimateInterest()

        /**
         * This works like Consent.values(): it builds a new list on each call and is kept in sync
         * by hand. Consent.values() + LegitimateInterest.values() gives all 59 built-in attributes
         * with no duplicates, because no object extends both categories.
         */
        companion object {
            /** All legitimate-interest-category built-in attributes. */
            fun values(): List<LegitimateInterest> = listOf(
                    AB_TESTS,
                    ACTIVE_SUBSCRIPTION_CUMULATED_REVENUES_IN_USD,
                    ACTIVE_SUBSCRIPTION_NEXT_RENEWAL_AT,
                    ACTIVE_SUBSCRIPTION_OFFER_TYPE,
                    ACTIVE_SUBSCRIPTION_PLAN,
                    ACTIVE_SUBSCRIPTION_PROMOTIONAL_OFFER,
                    ACTIVE_SUBSCRIPTION_STARTED_AT,
                    ACTIVE_SUBSCRIPTION_STATUS,
                    APP_INSTALLED_AT,
                    AUTO_IMPORT_LAST_TRY_DATE,
                    AUTO_IMPORT_RETRY_COUNT,
                    AUTO_IMPORT_SUCCEEDED,
                    CURRENT_ACTIVE_PRODUCT_IDS,
                    HAS_ACTIVE_SUBSCRIPTION,
                    HAS_NON_CONSUMABLE,
                    HAS_EXPIRED_SUBSCRIPTION,
                    HIGH_PRIORITY_EVENTS,
                    LAST_APP_VERSION_LAUNCHED,
                    LATEST_AB_TEST_ID,
                    LATEST_AB_TEST_VARIANT_ID,
                    NUMBER_OF_APP_SESSIONS,
                    REGIONALIZED_LANGUAGES,
                    SDK_VERSION,
                    STOREFRONT_COUNTRY_CODE,
                    TIME_DRIFT,
                    TRACKED_EVENTS
                )
        }
    }

    // endregion
}
