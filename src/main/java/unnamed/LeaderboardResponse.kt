package unnamed

/** The entries of a score search, best first. */
data class LeaderboardResponse(
    val list: List<Score>
)
