package io.fenteno.network

import io.fenteno.models.RedemptionErrorBody

/** The backend refused a promo code with [statusCode]; [body] holds its reason and e-mail hint. */
internal class RedemptionRefusedException(val statusCode: Int, val body: RedemptionErrorBody?) :
    Exception("Code refused ($statusCode): ${body?.error?.message ?: body?.error?.code ?: "no detail"}")
