package io.fenteno.models.privacy

/**
 * A purpose of data processing the user may refuse, with the built-in attributes that stop being
 * recorded when it is refused. The name is what the privacy preferences store.
 */
enum class DataProcessingPurpose(val restrictedAttributes: List<BuiltInAttribute>) {
    Analytics(emptyList()),
    Campaigns(
        listOf(
            BuiltInAttribute.Consent.CAMPAIGNS_FIRST_DISPLAYED_AT,
            BuiltInAttribute.Consent.CAMPAIGNS_LAST_DISPLAYED_AT,
            BuiltInAttribute.Consent.CAMPAIGNS_LAST_DISPLAY_SESSION_NUMBER,
            BuiltInAttribute.Consent.NUMBER_OF_CAMPAIGNS_DISPLAYED,
        )
    ),
    IdentifiedAnalytics(emptyList()),
    Personalization(BuiltInAttribute.Consent.values()),
    ThirdPartyIntegrations(emptyList());

    companion object {
        fun fromName(name: String): DataProcessingPurpose? = entries.firstOrNull { it.name == name }
    }
}
