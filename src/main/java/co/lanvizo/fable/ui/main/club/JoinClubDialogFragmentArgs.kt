/*
 * Carries the three navigation arguments of the join-club dialog and converts them to and from a
 * Bundle and a SavedStateHandle, using the keys "club", "postJoinAction" and "origin" in both
 * directions. Each write picks Parcelable or Serializable storage by checking the declared class
 * at runtime, and throws UnsupportedOperationException if neither applies. Each read repeats that
 * check and also requires every key to be present. club and origin must be non-null when read.
 * postJoinAction may be stored and read back as null, but its key must still exist.
 */
package co.lanvizo.fable.ui.main.club

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club

import java.io.Serializable

import kotlin.jvm.JvmStatic

/**
 * postJoinAction is the only nullable argument. The other two are rejected as null by both read
 * paths.
 */
data class JoinClubDialogFragmentArgs(
    val club: Club,
    val postJoinAction: ClubOpenedAction?,
    val origin: AnalyticsOrigin
) : NavArgs {
    /**
     * Builds a new Bundle in which all three keys are written, including postJoinAction when it is
     * null. fromBundle relies on this because it rejects a missing key.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the declared class Club, not on the runtime object, so the same branch
        // is taken on every call. If Club implements both interfaces, Parcelable wins.
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            result.putParcelable("club", this.club as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            result.putSerializable("club", this.club as Serializable)
        } else {
            throw UnsupportedOperationException(Club::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
            // The nullable cast lets a null postJoinAction be stored under its key instead of
            // failing the cast.
            result.putParcelable("postJoinAction", this.postJoinAction as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
            result.putSerializable("postJoinAction", this.postJoinAction as Serializable?)
        } else {
            throw UnsupportedOperationException(ClubOpenedAction::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle, but writes into a new SavedStateHandle using the same keys and the same
     * type checks, so fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            result.set("club", this.club as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            result.set("club", this.club as Serializable)
        } else {
            throw UnsupportedOperationException(Club::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
            // As in toBundle, a null postJoinAction is still written, so
            // contains("postJoinAction") holds on read.
            result.set("postJoinAction", this.postJoinAction as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
            result.set("postJoinAction", this.postJoinAction as Serializable?)
        } else {
            throw UnsupportedOperationException(ClubOpenedAction::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
            result.set("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JoinClubDialogFragmentArgs {
            // Sets the class loader so the bundle can resolve the app's classes when it unparcels
            // club, postJoinAction and origin.
            bundle.classLoader = JoinClubDialogFragmentArgs::class.java.classLoader
            val __club : Club?
            if (bundle.containsKey("club")) {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
                        Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    // bundle.get returns an untyped value. The cast to Club? throws
                    // ClassCastException if a value of another type is stored under "club".
                    __club = bundle.get("club") as Club?
                    if (__club == null) {
                        throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Club::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key and a null value are separate failures: an absent "club" ends
                // here, while a present null is caught by the check above.
                throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
            }
            val __postJoinAction : ClubOpenedAction?
            if (bundle.containsKey("postJoinAction")) {
                if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
                    // There is no null check here, so an explicit null under "postJoinAction"
                    // yields a null postJoinAction rather than an error.
                    __postJoinAction = bundle.get("postJoinAction") as ClubOpenedAction?
                } else {
                    throw UnsupportedOperationException(ClubOpenedAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postJoinAction\" is missing and does not have an android:defaultValue")
            }
            val __origin : AnalyticsOrigin?
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // Example: a bundle holding "club" and "postJoinAction" but no "origin" passes
                    // the first two blocks and then throws from the missing-origin branch below.
                    __origin = bundle.get("origin") as AnalyticsOrigin?
                    if (__origin == null) {
                        throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            // By this point club and origin are smart-cast to non-null, matching the constructor's
            // parameter types.
            return JoinClubDialogFragmentArgs(__club, __postJoinAction, __origin)
        }

        /**
         * Follows the same rules as fromBundle but reads from a SavedStateHandle, and has no class
         * loader step. The keys must match those written by toSavedStateHandle.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                JoinClubDialogFragmentArgs {
            val __club : Club?
            if (savedStateHandle.contains("club")) {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
                        Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    // The element type comes from the declared type of __club. A null stored under
                    // the key is rejected just below.
                    __club = savedStateHandle["club"]
                    if (__club == null) {
                        throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(Club::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
            }
            val __postJoinAction : ClubOpenedAction?
            if (savedStateHandle.contains("postJoinAction")) {
                if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
                    // As in fromBundle, a stored null is accepted for postJoinAction.
                    __postJoinAction = savedStateHandle["postJoinAction"]
                } else {
                    throw UnsupportedOperationException(ClubOpenedAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postJoinAction\" is missing and does not have an android:defaultValue")
            }
            val __origin : AnalyticsOrigin?
            if (savedStateHandle.contains("origin")) {
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    // origin gets the same two-stage check as club: the key must exist and its
                    // value must not be null.
                    __origin = savedStateHandle["origin"]
                    if (__origin == null) {
                        throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            // Reaching here means both required values passed their checks, so the constructor
            // receives non-null club and origin.
            return JoinClubDialogFragmentArgs(__club, __postJoinAction, __origin)
        }
    }
}
