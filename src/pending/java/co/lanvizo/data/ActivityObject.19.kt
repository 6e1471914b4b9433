package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Polymorphic
sealed class ActivityObject() : Identifiable, java.io.Serializable {

    /**
     * Polymorphic JSON tags this type "UserPost", so renaming the class keeps the wire format.
     */
    @Serializable
    @SerialName("UserPost")
    class ActivityUserPost() : ActivityObject(), Identifiable, java.io.Serializable {
        /**
         * Defaults to null, so input without "club" still decodes.
         */
        private val club: ActivityClub? = null
    }


    @Serializable
    data class Attribute(
        val id: String,
        val name: String,
        val non_fiction: String
    ) : java.io.Serializable

}
