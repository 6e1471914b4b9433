/*
 * Pins the strings that ModeratorType's extensions choose by comparing each result with the
 * resource formatted from the same arguments. COACH uses the coach wording, while MODERATOR and
 * UNKNOWN share the moderator title. For moderators, the count argument picks between the single
 * and the multiple-moderator forms.
 */
package co.lanvizo.ui

import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import co.lanvizo.data.ModeratorType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A coach-led club speaks of its coach, every other club of its moderator(s); "and N others"
 * appears only when the club has more than one moderator.
 */
@RunWith(RobolectricTestRunner::class)
class ModeratorTypeExtensionsTest {

    /**
     * These are the real resources of the Robolectric application, so each expected string is
     * formatted from the same resources the extensions read.
     */
    private val resources: Resources = ApplicationProvider.getApplicationContext<android.content.Context>().resources

    @Test
    fun coachClubsUseTheCoachWording() {
        assertEquals(R.string.coach, ModeratorType.COACH.toTitleRes())
        assertEquals(resources.getString(R.string.coached_by), ModeratorType.COACH.toActionedBy(resources))
        // For COACH, a count of 3 still yields the single user_coaches form, unlike the moderator
        // case below.
        assertEquals(resources.getString(R.string.user_coaches, "Ann"), ModeratorType.COACH.toNameAction(resources, "Ann", 3))
    }

    @Test
    fun otherClubsUseTheModeratorWording() {
        assertEquals(R.string.moderator, ModeratorType.MODERATOR.toTitleRes())
        assertEquals(R.string.moderator, ModeratorType.UNKNOWN.toTitleRes())
        assertEquals(resources.getString(R.string.moderated_by_name, "Ann"), ModeratorType.MODERATOR.toActionedByName(resources, "Ann"))
    }

    @Test
    fun severalModeratorsCountTheOthers() {
        assertEquals(resources.getString(R.string.user_moderates, "Ann"), ModeratorType.MODERATOR.toNameAction(resources, "Ann", 1))
        // A count of 3 with a named moderator formats the number as 2: the total minus the one who
        // is named.
        assertEquals(
            resources.getString(R.string.user_moderates_multiple_moderators, "Ann", 2),
            ModeratorType.MODERATOR.toNameAction(resources, "Ann", 3)
        )
        assertEquals(resources.getString(R.string.you_moderate), ModeratorType.MODERATOR.toYouAction(resources, 1))
        // For the viewer the count also drops by one, so 2 moderators give 1 other, while a count
        // of 1 gives the plain you_moderate string.
        assertEquals(
            resources.getString(R.string.you_moderate_multiple_moderators, 1),
            ModeratorType.MODERATOR.toYouAction(resources, 2)
        )
    }
}
