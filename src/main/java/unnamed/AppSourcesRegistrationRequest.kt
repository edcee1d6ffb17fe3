package unnamed

class AppSourcesRegistrationRequest {

    /**
     * Any two instances compare equal, since the class holds no state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppSourcesRegistrationRequest) return false
        return true
    }

    // Constant, consistent with equals, since the class holds no state.
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String =
        "AppSourcesRegistrationRequest { RegistrationUris=[null], InputEvent=null }"

    class Builder
}
