package unnamed

/** The status of a reply whose body the caller doesn't read. */
data class ApiResponse(
    val code: Int,
    val isSuccessful: Boolean
)
