package io.fenteno.ext

import io.fenteno.models.privacy.DataProcessingPurpose

/** The purposes of data processing a user can refuse, as the host app names them. */
enum class PLYDataProcessingPurpose(val dataProcessingPurposes: List<DataProcessingPurpose>) {
    Analytics(listOf(DataProcessingPurpose.Analytics)),
    IdentifiedAnalytics(listOf(DataProcessingPurpose.IdentifiedAnalytics)),
    Campaigns(listOf(DataProcessingPurpose.Campaigns)),
    Personalization(listOf(DataProcessingPurpose.Personalization)),
    ThirdPartyIntegrations(listOf(DataProcessingPurpose.ThirdPartyIntegrations)),
}

/** The public purpose that stands for this one alone. */
fun DataProcessingPurpose.toPLYDataProcessingPurpose(): PLYDataProcessingPurpose = when (this) {
    DataProcessingPurpose.Analytics -> PLYDataProcessingPurpose.Analytics
    DataProcessingPurpose.IdentifiedAnalytics -> PLYDataProcessingPurpose.IdentifiedAnalytics
    DataProcessingPurpose.Campaigns -> PLYDataProcessingPurpose.Campaigns
    DataProcessingPurpose.Personalization -> PLYDataProcessingPurpose.Personalization
    DataProcessingPurpose.ThirdPartyIntegrations -> PLYDataProcessingPurpose.ThirdPartyIntegrations
}
