package io.fenteno.network

import java.io.IOException

/** Thrown by [NetworkLimitationInterceptor] when a restricted call is repeated too fast. */
internal class TooManyRequestException(message: String) : IOException(message)
