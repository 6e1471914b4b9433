/*
 * Wraps a user id, or one of three reserved ids for moderators, clubs and channels, as a Spyglass
 * mention that Android can parcel and Java can serialize. displayName resolves the text shown, and
 * the suggestion and display-mode methods build on it. Parcel writing and the Parcel constructor
 * must stay in step.
 */
package co.lanvizo.data

import android.os.Parcel
import android.os.Parcelable
import co.lanvizo.utils.extractFirstName
import com.linkedin.android.spyglass.mentions.Mentionable
import kotlinx.serialization.Serializable

@Serializable
class UserMention(val userId: String,
                  var isModerator: Boolean = false,
                  var isEditor: Boolean = false,
                  var pic: String? = null,
                  var defaultName: String?) :
        Mentionable, java.io.Serializable {

    /**
     * Named CREATOR so Android can rebuild mentions from a Parcel; it also holds the reserved ids
     * matched by displayName.
     */
    companion object CREATOR : Parcelable.Creator<UserMention> {
        const val MODERATOR_ID = "moderator"
        const val CLUB_ID = "club"
        const val CHANNEL_ID = "channel"

        override fun createFromParcel(parcel: Parcel): UserMention {
            return UserMention(parcel)
        }

        override fun newArray(size: Int): Array<UserMention?> {
            return arrayOfNulls(size)
        }
    }

    val displayName: String
        get() {
            // A reserved id maps to a fixed word; any other id shows defaultName, or "" when that
            // is null.
            return when (userId) {
                MODERATOR_ID -> "moderator"
                CLUB_ID -> "club"
                CHANNEL_ID -> "channel"
                else -> defaultName ?: ""
            }
        }

    override fun getSuggestibleId(): Int {
        // Hashes defaultName, not userId, so two mentions with the same defaultName share an id; a
        // null defaultName gives 0.
        return defaultName?.hashCode() ?: 0
    }

    override fun getSuggestiblePrimaryText(): String {
        return displayName
    }

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String {
        return when (mode) {
            Mentionable.MentionDisplayMode.FULL -> {
                "@$displayName"
            }
            Mentionable.MentionDisplayMode.PARTIAL -> {
                // A null result from extractFirstName becomes "".
                displayName.extractFirstName().orEmpty()
            }
            else -> { "" }
        }
    }

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle {
        return Mentionable.MentionDeleteStyle.FULL_DELETE
    }

    /**
     * Writes userId, pic and defaultName in the order the Parcel constructor reads them; the two
     * flags are not written, so a rebuilt mention has both false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(pic)
        dest.writeString(defaultName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The !! throws if userId was written as null.
     */
    constructor(parcel: Parcel) : this(
            userId = parcel.readString()!!,
            pic = parcel.readString(),
            defaultName = parcel.readString()
    )
}
