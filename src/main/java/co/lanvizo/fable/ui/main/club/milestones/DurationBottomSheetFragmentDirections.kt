/*
 * Builds the navigation action from the duration bottom sheet to the wizard destination, with a
 * club, a club book id and optional previous and next milestone dates. The companion factory
 * returns a private NavDirections value. Its arguments getter packs these four values into a new
 * Bundle each time it is read.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.Club
import co.lanvizo.fable.R
import java.io.Serializable

class DurationBottomSheetFragmentDirections private constructor() {
    private data class DurationToWizard(
        val club: Club,
        val clubBookId: String,
        val prevMilestoneDate: String?,
        val nextMilestoneDate: String?
    ) : NavDirections {
        override val actionId: Int = R.id.duration_to_wizard

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The storage form depends on Club's class. It is parcelled if Club implements
                // Parcelable, else serialized, else an exception is thrown. The failure surfaces
                // when arguments are read, not when durationToWizard is called.
                if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
                    result.putParcelable("club", club as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    result.putSerializable("club", club as Serializable)
                } else {
                    throw UnsupportedOperationException(Club::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }

                result.putString("clubBookId", this.clubBookId)
                // putString accepts null, so both date keys are always present even when the dates
                // are null.
                result.putString("prevMilestoneDate", this.prevMilestoneDate)
                result.putString("nextMilestoneDate", this.nextMilestoneDate)
                return result
            }
    }

    companion object {
        fun durationToWizard(
            club: Club,
            clubBookId: String,
            prevMilestoneDate: String?,
            nextMilestoneDate: String?
        ): NavDirections =
            DurationToWizard(club, clubBookId, prevMilestoneDate, nextMilestoneDate)
    }
}
