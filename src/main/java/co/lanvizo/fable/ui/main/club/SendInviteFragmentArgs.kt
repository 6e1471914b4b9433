/*
 * Moves the invite screen's single Club argument into and out of a Bundle or a SavedStateHandle
 * under the key "club". The writers check at runtime whether Club is Parcelable or Serializable
 * and store it that way, throwing UnsupportedOperationException if it is neither. The readers
 * require the key to be present with a non-null value and throw IllegalArgumentException
 * otherwise. A value written by toBundle reads back through fromBundle, and one written by
 * toSavedStateHandle reads back through fromSavedStateHandle.
 */
package co.lanvizo.fable.ui.main.club

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.Club
import java.io.Serializable

/**
 * As a data class, two instances are equal when their clubs are equal by Club's own equals.
 */
data class SendInviteFragmentArgs(
    val club: Club
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a Club that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            result.putParcelable("club", this.club as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            result.putSerializable("club", this.club as Serializable)
        } else {
            throw UnsupportedOperationException(Club::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            // Same type choice as toBundle, but the object is placed in the handle's key-value
            // store instead of a Bundle.
            result.set("club", this.club as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            result.set("club", this.club as Serializable)
        } else {
            throw UnsupportedOperationException(Club::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SendInviteFragmentArgs {
            // Gives the Bundle this class's loader so that it can rebuild the Club when reading
            // parcelled data; otherwise it may not find the app's classes.
            bundle.classLoader = SendInviteFragmentArgs::class.java.classLoader
            val __club : Club?
            if (bundle.containsKey("club")) {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
                        Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    // Uses the untyped getter. The cast to Club? throws ClassCastException if the
                    // key holds a value of another type.
                    __club = bundle.get("club") as Club?
                } else {
                    throw UnsupportedOperationException(Club::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just as a missing key is,
                // though with a different message.
                if (__club == null) {
                    throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
            }
            return SendInviteFragmentArgs(__club)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SendInviteFragmentArgs {
            val __club : Club?
            if (savedStateHandle.contains("club")) {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
                        Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    // Goes through the same checks as fromBundle, but reads straight from the
                    // handle without setting a class loader.
                    __club = savedStateHandle.get<Club?>("club")
                } else {
                    throw UnsupportedOperationException(Club::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__club == null) {
                    throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
            }
            // Reaching this point means __club was assigned a non-null value, so the constructor
            // receives a non-null Club.
            return SendInviteFragmentArgs(__club)
        }
    }
}
