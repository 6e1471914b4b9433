/*
 * Holds the two navigation arguments for a past club book screen, a club id and a PastDiscussion,
 * and moves them in and out of a Bundle or a SavedStateHandle under the fixed keys "clubId" and
 * "pastClubBook". The writers store the discussion as Parcelable when its class implements that
 * interface, otherwise as Serializable. The readers check each key in turn and build an instance
 * only when both values are present and non-null. The key strings must stay identical across all
 * four methods, or a round trip fails with a missing-argument error.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.PastDiscussion
import java.io.Serializable

data class PastClubBookFragmentArgs(
    val clubId: String,
    val pastClubBook: PastDiscussion
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("clubId", this.clubId)
        // The test is on the declared class, not on the runtime object, and Parcelable is tried
        // first, so a class implementing both interfaces is always stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PastDiscussion::class.java)) {
            result.putParcelable("pastClubBook", this.pastClubBook as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PastDiscussion::class.java)) {
            result.putSerializable("pastClubBook", this.pastClubBook as Serializable)
        } else {
            // Reached only when PastDiscussion implements neither interface, so every call fails
            // the same way, whatever the instance holds.
            throw UnsupportedOperationException(
                PastDiscussion::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }

        return result
    }

    /**
     * Mirrors toBundle with the same keys and branch order, so fromSavedStateHandle can read the
     * result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("clubId", this.clubId)
        if (Parcelable::class.java.isAssignableFrom(PastDiscussion::class.java)) {
            result.set("pastClubBook", this.pastClubBook as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PastDiscussion::class.java)) {
            result.set("pastClubBook", this.pastClubBook as Serializable)
        } else {
            throw UnsupportedOperationException(
                PastDiscussion::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PastClubBookFragmentArgs {
            // Sets the class loader before any value is read, so Parcelable or Serializable values
            // of app classes can be rebuilt from the bundle.
            bundle.classLoader = PastClubBookFragmentArgs::class.java.classLoader
            val clubId: String?
            if (bundle.containsKey("clubId")) {
                clubId = bundle.getString("clubId")
                if (clubId == null) {
                    throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
            }
            // The checks run in a fixed order: key presence, then type support, then null. A
            // missing key is therefore reported before an unsupported type.
            if (!bundle.containsKey("pastClubBook")) {
                throw IllegalArgumentException("Required argument \"pastClubBook\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(PastDiscussion::class.java) &&
                !Serializable::class.java.isAssignableFrom(PastDiscussion::class.java)
            ) {
                throw UnsupportedOperationException(
                    PastDiscussion::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                // The nullable cast lets a stored null reach the explicit check below. A stored
                // value of another type throws ClassCastException here instead.
                val pastClubBook = bundle.get("pastClubBook") as PastDiscussion?
                if (pastClubBook == null) {
                    throw IllegalArgumentException("Argument \"pastClubBook\" is marked as non-null but was passed a null value.")
                } else {
                    return PastClubBookFragmentArgs(clubId, pastClubBook)
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PastClubBookFragmentArgs {
            // Same validation sequence as fromBundle, but it reads through the handle's typed get
            // with no class loader step.
            val clubId: String?
            if (savedStateHandle.contains("clubId")) {
                clubId = savedStateHandle["clubId"]
                if (clubId == null) {
                    throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
            }
            if (!savedStateHandle.contains("pastClubBook")) {
                throw IllegalArgumentException("Required argument \"pastClubBook\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(PastDiscussion::class.java) &&
                !Serializable::class.java.isAssignableFrom(PastDiscussion::class.java)
            ) {
                throw UnsupportedOperationException(
                    PastDiscussion::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                // As in fromBundle, a null passes the nullable cast and is rejected on the next
                // line, while a value of the wrong type fails the cast itself.
                val pastClubBook = savedStateHandle["pastClubBook"] as PastDiscussion?
                if (pastClubBook == null) {
                    throw IllegalArgumentException("Argument \"pastClubBook\" is marked as non-null but was passed a null value")
                } else {
                    return PastClubBookFragmentArgs(clubId, pastClubBook)
                }
            }
        }
    }
}
