/*
 * Record of one score entry with nickname, game, package name, user, creation time, ids, score and
 * rank. All nine fields are private and are only read here. toString prints them, equals and
 * hashCode use every one, and three getters expose rank, nickname and score.
 */
package unnamed

class Score{
    private val nickname: String? = null
    private val game: String? = null
    private val package_name: String? = null
    private val user_id: Int = 0
    private val created_at: String? = null
    private val id: Int = 0
    private val score: Int = 0
    private val game_id: Int = 0
    private val rank: Int = 0

    override fun toString(): String {
        return "Score(nickname=$nickname, game=$game, package_name=$package_name, user_id=$user_id, created_at=$created_at, id=$id, score=$score, game_id=$game_id, rank=$rank)"
    }

    /**
     * Compares field by field in declaration order; the String fields use ==, so two nulls count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Score) return false

        if (nickname != other.nickname) return false
        if (game != other.game) return false
        if (package_name != other.package_name) return false
        if (user_id != other.user_id) return false
        if (created_at != other.created_at) return false
        if (id != other.id) return false
        if (score != other.score) return false
        if (game_id != other.game_id) return false
        if (rank != other.rank) return false

        return true
    }

    /**
     * Folds the same nine fields as equals with multiplier 31, so objects that are equal under
     * equals hash alike; an Int field contributes its own value.
     */
    override fun hashCode(): Int {
        // nickname, game, package_name and created_at may be null here, as equals
        // accepts nulls; a null field contributes 0.
        var result = nickname?.hashCode() ?: 0
        result = 31 * result + (game?.hashCode() ?: 0)
        result = 31 * result + (package_name?.hashCode() ?: 0)
        result = 31 * result + user_id.hashCode()
        result = 31 * result + (created_at?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + score.hashCode()
        result = 31 * result + game_id.hashCode()
        result = 31 * result + rank.hashCode()
        return result
    }

    fun getRank(): Int{
        return rank
    }

    fun getNickname(): String? {
        return nickname
    }

    fun getScore(): Int{
        return score
    }

}
