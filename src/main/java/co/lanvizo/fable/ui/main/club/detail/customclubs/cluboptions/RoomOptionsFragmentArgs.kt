/*
 * Holds the six navigation arguments of the room options screen and converts them to and from a
 * Bundle and a SavedStateHandle. Each writer stores every property under a key equal to its name,
 * and each reader looks up those same keys, so a key renamed on only one side breaks the round
 * trip. Both readers require all six keys to be present. clubId and roomId must also be non-null,
 * while title, emoji and description may hold null. A value written by toBundle and read back by
 * fromBundle gives an equal object, because this is a data class.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RoomOptionsFragmentArgs(
    val clubId: String,
    val roomId: String,
    val title: String?,
    val emoji: String?,
    val description: String?,
    val isClubLobby: Boolean
) : NavArgs {
    /**
     * Writes all six properties, including null ones, so the result always satisfies the
     * key-presence checks in fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("clubId", this.clubId)
        result.putString("roomId", this.roomId)
        // A null title is still stored as an entry with a null value, so containsKey("title") is
        // true when fromBundle reads it back and the property comes back as null.
        result.putString("title", this.title)
        result.putString("emoji", this.emoji)
        result.putString("description", this.description)
        result.putBoolean("isClubLobby", this.isClubLobby)
        return result
    }

    /**
     * Mirrors toBundle key for key, and fromSavedStateHandle reads the result back with the same
     * presence and null rules.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("clubId", this.clubId)
        result.set("roomId", this.roomId)
        result.set("title", this.title)
        result.set("emoji", this.emoji)
        result.set("description", this.description)
        result.set("isClubLobby", this.isClubLobby)
        return result
    }

    companion object {
        @Suppress("CanBeVal", "LocalVariableName")
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoomOptionsFragmentArgs {
            // Set before any getter because the bundle may unparcel its contents lazily on first
            // access.
            bundle.setClassLoader(RoomOptionsFragmentArgs::class.java.classLoader)
            val __clubId : String?
            if (bundle.containsKey("clubId")) {
                __clubId = bundle.getString("clubId")
                // A key that is present but holds null is rejected with a different message than a
                // missing key. For example, a bundle with "clubId" mapped to null throws the
                // non-null error, not the missing-argument one.
                if (__clubId == null) {
                    throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
            }
            val __roomId : String?
            if (bundle.containsKey("roomId")) {
                __roomId = bundle.getString("roomId")
                if (__roomId == null) {
                    throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                // The nullable fields accept a null value, but the key itself must still exist. A
                // bundle with no "title" entry at all throws, even though title may be null.
                __title = bundle.getString("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __emoji : String?
            if (bundle.containsKey("emoji")) {
                __emoji = bundle.getString("emoji")
            } else {
                throw IllegalArgumentException("Required argument \"emoji\" is missing and does not have an android:defaultValue")
            }
            val __description : String?
            if (bundle.containsKey("description")) {
                __description = bundle.getString("description")
            } else {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }
            val __isClubLobby : Boolean
            if (bundle.containsKey("isClubLobby")) {
                // getBoolean returns false when the stored value is not a Boolean, so a wrongly
                // typed entry reads as false rather than throwing.
                __isClubLobby = bundle.getBoolean("isClubLobby")
            } else {
                throw IllegalArgumentException("Required argument \"isClubLobby\" is missing and does not have an android:defaultValue")
            }
            return RoomOptionsFragmentArgs(__clubId, __roomId, __title, __emoji, __description, __isClubLobby)
        }

        @Suppress("CanBeVal", "LocalVariableName")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoomOptionsFragmentArgs {
            val __clubId : String?
            if (savedStateHandle.contains("clubId")) {
                __clubId = savedStateHandle["clubId"]
                if (__clubId == null) {
                    throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
            }
            val __roomId : String?
            if (savedStateHandle.contains("roomId")) {
                __roomId = savedStateHandle["roomId"]
                if (__roomId == null) {
                    throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __emoji : String?
            if (savedStateHandle.contains("emoji")) {
                __emoji = savedStateHandle["emoji"]
            } else {
                throw IllegalArgumentException("Required argument \"emoji\" is missing and does not have an android:defaultValue")
            }
            val __description : String?
            if (savedStateHandle.contains("description")) {
                __description = savedStateHandle["description"]
            } else {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }
            // Declared nullable here, unlike in fromBundle, because a SavedStateHandle entry can
            // hold null. The check below rejects null, and the smart cast then allows passing it
            // to the non-null constructor parameter.
            val __isClubLobby : Boolean?
            if (savedStateHandle.contains("isClubLobby")) {
                __isClubLobby = savedStateHandle["isClubLobby"]
                if (__isClubLobby == null) {
                    throw IllegalArgumentException("Argument \"isClubLobby\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isClubLobby\" is missing and does not have an android:defaultValue")
            }
            return RoomOptionsFragmentArgs(__clubId, __roomId, __title, __emoji, __description, __isClubLobby)
        }
    }
}
