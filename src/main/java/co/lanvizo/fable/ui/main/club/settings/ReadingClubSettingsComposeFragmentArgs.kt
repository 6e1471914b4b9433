/*
 * Holds the two navigation arguments of the club settings screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "clubId" and "clubBookId". The to-methods always
 * write both keys, so a null clubBookId is stored as a present key with a null value. The
 * from-methods require both keys to exist but accept a null value only for clubBookId, so a round
 * trip through either container gives back an equal instance.
 */
package co.lanvizo.fable.ui.main.club.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ReadingClubSettingsComposeFragmentArgs(
    val clubId: String,
    val clubBookId: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("clubId", this.clubId)
        result.putString("clubBookId", this.clubBookId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("clubId", this.clubId)
        result.set("clubBookId", this.clubBookId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReadingClubSettingsComposeFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.setClassLoader(ReadingClubSettingsComposeFragmentArgs::class.java.classLoader)
            val clubId : String?
            if (bundle.containsKey("clubId")) {
                clubId = bundle.getString("clubId")
                // A key can exist with a null value, so a stored null is rejected here with its
                // own message, apart from the missing-key case below.
                if (clubId == null) {
                    throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
            }

            val clubBookId : String?
            if (bundle.containsKey("clubBookId")) {
                clubBookId = bundle.getString("clubBookId")
            } else {
                throw IllegalArgumentException("Required argument \"clubBookId\" is missing and does not have an android:defaultValue")
            }

            return ReadingClubSettingsComposeFragmentArgs(clubId, clubBookId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ReadingClubSettingsComposeFragmentArgs {
            // Applies the same rules as fromBundle, but reads a SavedStateHandle, whose untyped
            // get is inferred as String? here.
            val clubId : String?
            if (savedStateHandle.contains("clubId")) {
                clubId = savedStateHandle["clubId"]
                if (clubId == null) {
                    throw IllegalArgumentException(
                        "Argument \"clubId\" is marked as non-null but was passed a null value"
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"clubId\" is missing and does not have an android:defaultValue"
                )
            }

            val clubBookId : String?
            if (savedStateHandle.contains("clubBookId")) {
                clubBookId = savedStateHandle["clubBookId"]
            } else {
                throw IllegalArgumentException(
                    "Required argument \"clubBookId\" is missing and does not have an android:defaultValue"
                )
            }

            return ReadingClubSettingsComposeFragmentArgs(clubId, clubBookId)
        }
    }
}
