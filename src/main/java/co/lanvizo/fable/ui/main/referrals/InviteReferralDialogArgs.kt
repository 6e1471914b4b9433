/*
 * Carries the arguments for the invite-referral dialog: a required AnalyticsOrigin and an optional
 * Club. The companion factories rebuild an instance from a Bundle or a SavedStateHandle, and
 * toBundle and toSavedStateHandle write one back under the same "origin" and "club" keys, so a
 * write followed by a read gives back equal values. Each path checks that the value's type is
 * Parcelable or Serializable before storing or casting it. A missing or null origin is rejected,
 * while a missing club becomes null.
 */
package co.lanvizo.fable.ui.main.referrals

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import java.io.Serializable

/**
 * origin has no default and must be non-null; club defaults to null, so callers may leave it out.
 */
data class InviteReferralDialogArgs(
    val origin: AnalyticsOrigin,
    val club: Club? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InviteReferralDialogArgs {
            // Setting the class loader lets the Bundle find the app's Club and AnalyticsOrigin
            // classes when it unparcels them; without it, reading a custom Parcelable can fail
            // with a class-not-found error.
            bundle.classLoader = InviteReferralDialogArgs::class.java.classLoader
            val __club : Club?
            if (bundle.containsKey("club")) {
                // This runtime check on the class decides whether the stored value can be cast; if
                // the type is neither Parcelable nor Serializable, the read fails here instead of
                // later at the cast.
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
                    Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    __club = bundle.get("club") as Club?
                } else {
                    throw UnsupportedOperationException(Club::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent "club" key is not an error and yields null, matching the constructor
                // default.
                __club = null
            }
            val __origin : AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    __origin = bundle.get("origin") as AnalyticsOrigin?
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present with a null value; for example, a bundle whose "origin"
                // entry was put as null passes the containsKey check but is rejected here.
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists for origin, so a bundle without the key cannot produce an
                // instance.
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return InviteReferralDialogArgs(__origin, __club)
        }

        /**
         * Applies the same key, type and null rules as fromBundle, but without the class-loader
         * step, reading typed values straight from the handle.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                InviteReferralDialogArgs {
            val __club : Club?
            if (savedStateHandle.contains("club")) {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
                    Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    __club = savedStateHandle.get<Club?>("club")
                } else {
                    throw UnsupportedOperationException(Club::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __club = null
            }
            val __origin : AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    __origin = savedStateHandle.get<AnalyticsOrigin?>("origin")
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return InviteReferralDialogArgs(__origin, __club)
        }
    }
    /**
     * Club is written even when it is null, so the "club" key is still present and reads back as
     * null through fromBundle.
     */
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            __outBundle.putParcelable("club", this.club as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            __outBundle.putSerializable("club", this.club as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            __outBundle.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            __outBundle.putSerializable("origin", this.origin as Serializable)
        } else {
            // Unlike club, which is left out of the bundle when its type matches neither
            // interface, origin is required and so throws here.
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outBundle
    }
    /**
     * Mirrors toBundle key for key, so fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            __outSavedStateHandle.set("club", this.club as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            __outSavedStateHandle.set("club", this.club as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            __outSavedStateHandle.set("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            __outSavedStateHandle.set("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outSavedStateHandle
    }
}
