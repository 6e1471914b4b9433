package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class ActivityObject : Identifiable, java.io.Serializable {
    /**
     * "Club" is the serialized type discriminator, so changing it breaks decoding existing data;
     * renaming the class doesn't.
     */
    @Serializable
    @SerialName("Club")
    data class ActivityClub(
        override val id: String,
        override val name: String = "",
        val title: String = "",
        val pic: String? = null,
        val theme: String? = null,
        val hero_image: String = "",
        val about_us: String = "",
        val creator: ActivityClubCreator? = null,
        val current_book: ActivityClubCurrentBook? = null,
        val is_member: Boolean? = null,
        val membership_required: Boolean? = null,
    ) : ActivityObject(), Identifiable, java.io.Serializable {

        /**
         * A null club or a null flag never restricts access; only membership_required true with
         * is_member explicitly false does.
         */
        companion object {
            /*
             * Access on to the club should be restricted
             * if the user isn't a member of it
             * and access requires a membership
             */
            fun ActivityClub?.restrictAccess(): Boolean =
                this?.membership_required == true && this.is_member == false
        }
    }

}
