/*
 * Carries the four navigation arguments of the milestone wizard screen and converts them to and
 * from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write the same keys that
 * fromBundle and fromSavedStateHandle read, so renaming a key means changing it in all four
 * places. club and clubBookId are required and must be non-null, while both milestone date keys
 * are required but may hold null values. If Club implements neither Parcelable nor Serializable,
 * every conversion throws UnsupportedOperationException.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import co.lanvizo.data.Club

import java.io.Serializable

import kotlin.jvm.JvmStatic

data class MilestoneWizardFragmentArgs(
    val club: Club,
    val clubBookId: String,
    val prevMilestoneDate: String?,
    val nextMilestoneDate: String?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on Club's class, not on the instance, so every call takes the same
        // branch; Parcelable is tried first, so a Club implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            result.putParcelable("club", this.club as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            result.putSerializable("club", this.club as Serializable)
        } else {
            throw UnsupportedOperationException(Club::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("clubBookId", this.clubBookId)
        // A null date is still stored under its key, so fromBundle finds the key and reads null
        // instead of throwing for a missing argument.
        result.putString("prevMilestoneDate", this.prevMilestoneDate)
        result.putString("nextMilestoneDate", this.nextMilestoneDate)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
            result.set("club", this.club as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
            result.set("club", this.club as Serializable)
        } else {
            throw UnsupportedOperationException(Club::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("clubBookId", this.clubBookId)
        // Setting a null value still creates the key, and fromSavedStateHandle's contains check
        // depends on that key being present.
        result.set("prevMilestoneDate", this.prevMilestoneDate)
        result.set("nextMilestoneDate", this.nextMilestoneDate)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MilestoneWizardFragmentArgs {
            // The class loader is set before any read so the Bundle can load the Club class when
            // it unparcels a Parcelable Club.
            bundle.classLoader = MilestoneWizardFragmentArgs::class.java.classLoader
            val __club : Club?
            if (bundle.containsKey("club")) {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) || Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    // bundle.get returns whatever is stored under the key, and the cast to Club?
                    // throws ClassCastException if the key holds another type.
                    __club = bundle.get("club") as Club?
                } else {
                    throw UnsupportedOperationException(Club::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from an absent key,
                // which gives two distinct error messages.
                if (__club == null) {
                    throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
            }
            val __clubBookId : String?
            if (bundle.containsKey("clubBookId")) {
                __clubBookId = bundle.getString("clubBookId")
                if (__clubBookId == null) {
                    throw IllegalArgumentException("Argument \"clubBookId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clubBookId\" is missing and does not have an android:defaultValue")
            }
            val __prevMilestoneDate : String?
            if (bundle.containsKey("prevMilestoneDate")) {
                __prevMilestoneDate = bundle.getString("prevMilestoneDate")
            } else {
                throw IllegalArgumentException("Required argument \"prevMilestoneDate\" is missing and does not have an android:defaultValue")
            }
            val __nextMilestoneDate : String?
            if (bundle.containsKey("nextMilestoneDate")) {
                __nextMilestoneDate = bundle.getString("nextMilestoneDate")
            } else {
                throw IllegalArgumentException("Required argument \"nextMilestoneDate\" is missing and does not have an android:defaultValue")
            }
            // Values reach the constructor in declaration order: club, clubBookId,
            // prevMilestoneDate, nextMilestoneDate.
            return MilestoneWizardFragmentArgs(__club, __clubBookId, __prevMilestoneDate, __nextMilestoneDate)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MilestoneWizardFragmentArgs {
            // Mirrors fromBundle key for key but reads from the handle with no class-loader step,
            // and its null-value error messages lack the trailing period of the Bundle version.
            val __club : Club?
            if (savedStateHandle.contains("club")) {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java) || Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    __club = savedStateHandle.get<Club?>("club")
                } else {
                    throw UnsupportedOperationException(Club::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__club == null) {
                    throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
            }
            val __clubBookId : String?
            if (savedStateHandle.contains("clubBookId")) {
                __clubBookId = savedStateHandle.get<String?>("clubBookId")
                if (__clubBookId == null) {
                    throw IllegalArgumentException("Argument \"clubBookId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clubBookId\" is missing and does not have an android:defaultValue")
            }
            val __prevMilestoneDate : String?
            if (savedStateHandle.contains("prevMilestoneDate")) {
                __prevMilestoneDate = savedStateHandle.get<String?>("prevMilestoneDate")
            } else {
                throw IllegalArgumentException("Required argument \"prevMilestoneDate\" is missing and does not have an android:defaultValue")
            }
            val __nextMilestoneDate : String?
            if (savedStateHandle.contains("nextMilestoneDate")) {
                __nextMilestoneDate = savedStateHandle.get<String?>("nextMilestoneDate")
            } else {
                throw IllegalArgumentException("Required argument \"nextMilestoneDate\" is missing and does not have an android:defaultValue")
            }
            return MilestoneWizardFragmentArgs(__club, __clubBookId, __prevMilestoneDate, __nextMilestoneDate)
        }
    }
}
