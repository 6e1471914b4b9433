/*
 * Carries the single required club argument for the member list screen between a typed object, a
 * navigation Bundle and a SavedStateHandle. The write methods store the club under the key "club",
 * and the read methods look up that same key, so the key string must match on both sides. Storage
 * is picked by checking Club's class: as a Parcelable if it implements that interface, otherwise
 * as a Serializable. Reading fails with an exception when the key is absent or holds null, so a
 * built instance always has a non-null club.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.Club
import java.io.Serializable

data class MemberListFragmentArgs(
        val club: Club
) : NavArgs {
    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Club that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            result.putParcelable("club", this.club as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            result.putSerializable("club", this.club as Serializable)
        } else {
            // Reached only when Club implements neither interface, so every call fails the same
            // way regardless of the club value.
            throw UnsupportedOperationException(Club::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("DEPRECATION")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Same type check and order as toBundle, so both containers store the club in the same
        // form.
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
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
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): MemberListFragmentArgs {
            // Sets this class's loader on the Bundle before reading, so the stored Club can be
            // rebuilt from its class.
            bundle.classLoader = MemberListFragmentArgs::class.java.classLoader
            val __club : Club?
            if (bundle.containsKey("club")) {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
                        Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    // The untyped deprecated get is why the method suppresses deprecation; the
                    // cast fails if the key holds something other than a Club.
                    __club = bundle.get("club") as Club?
                } else {
                    throw UnsupportedOperationException(Club::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__club == null) {
                    throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
            }
            return MemberListFragmentArgs(__club)
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MemberListFragmentArgs {
            val __club : Club?
            if (savedStateHandle.contains("club")) {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
                        Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    // The SavedStateHandle returns the stored object as is, so either storage form
                    // reads back through the same typed get.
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
            // The earlier throws guarantee __club is non-null here.
            return MemberListFragmentArgs(__club)
        }
    }
}
