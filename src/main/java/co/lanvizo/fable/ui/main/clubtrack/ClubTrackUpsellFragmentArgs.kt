/*
 * Packs two navigation arguments, a non-null clubTrackId string and a non-null Club, into a Bundle
 * or a SavedStateHandle, and rebuilds them from either one. Both directions use the fixed keys
 * "clubTrackId" and "club", so anything written by toBundle or toSavedStateHandle can be read back
 * by the matching factory. Club is stored as Parcelable when its class implements Parcelable,
 * otherwise as Serializable, and any other Club type throws UnsupportedOperationException. Reading
 * throws IllegalArgumentException when a key is absent or its value is null.
 */
package co.lanvizo.fable.ui.main.clubtrack

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.Club
import java.io.Serializable

data class ClubTrackUpsellFragmentArgs(
    val clubTrackId: String, 
    val club: Club
) : NavArgs {
    /**
     * The keys written here must stay identical to the ones fromBundle reads, or the round trip
     * fails with a missing-argument error.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("clubTrackId", this.clubTrackId)
        // The test runs on the Club class, not on the instance. Parcelable is tried first, so a
        // Club implementing both interfaces is always stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            result.putParcelable("club", this.club as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            result.putSerializable("club", this.club as Serializable)
        } else {
            throw UnsupportedOperationException(Club::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * This mirrors toBundle, with the same keys and the same Parcelable-before-Serializable order,
     * so fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("clubTrackId", this.clubTrackId)
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            result.set("club", this.club as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            result.set("club", this.club as Serializable)
        } else {
            throw UnsupportedOperationException(Club::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): ClubTrackUpsellFragmentArgs {
            // The class loader is set before any read so that a Parcelable Club can be
            // unmarshalled with this app's classes.
            bundle.classLoader = ClubTrackUpsellFragmentArgs::class.java.classLoader
            val __clubTrackId : String?
            if (bundle.containsKey("clubTrackId")) {
                __clubTrackId = bundle.getString("clubTrackId")
                if (__clubTrackId == null) {
                    throw IllegalArgumentException("Argument \"clubTrackId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clubTrackId\" is missing and does not have an android:defaultValue")
            }
            val __club : Club?
            if (bundle.containsKey("club")) {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) || Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    // Bundle.get returns whichever form toBundle stored, Parcelable or
                    // Serializable, and the cast treats it as a Club.
                    __club = bundle.get("club") as Club?
                    if (__club == null) {
                        throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Club::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
            }
            return ClubTrackUpsellFragmentArgs(__clubTrackId, __club)
        }

        @kotlin.jvm.JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ClubTrackUpsellFragmentArgs {
            if (!savedStateHandle.contains("clubTrackId")) {
              throw  IllegalArgumentException("Required argument \"clubTrackId\" is missing and does not have an android:defaultValue")
            }
            val __clubTrackId : String? = savedStateHandle["clubTrackId"]
            if (__clubTrackId == null) {
              throw  IllegalArgumentException("Argument \"clubTrackId\" is marked as non-null but was passed a null value")
            }
            if (!savedStateHandle.contains("club")) {
              throw  IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Club::class.java) &&
                !Serializable::class.java.isAssignableFrom(Club::class.java)) {
              throw  UnsupportedOperationException(Club::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
            val __club : Club? = savedStateHandle["club"]
            if (__club == null) {
              throw  IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value")
            }
            return ClubTrackUpsellFragmentArgs(__clubTrackId, __club)
        }
    }

}
