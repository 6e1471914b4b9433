/*
 * Drives the real app to delete a club from its settings screen, then checks the fake server's
 * club records. It signs in, loads the user's clubs and opens the club, then opens its settings
 * and raises the delete event on the settings view model. It then runs the confirm dialog's delete
 * button handler. Each step waits for the previous screen or state, and a failed wait stops the
 * test through check.
 */
package co.lanvizo.fable.ui.main.club

import androidx.lifecycle.ViewModelProvider
import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsComposeFragment
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Deleting a club from its settings: Cleo created Past Lives History Club. */
class ClubDeleteJobsTest : FableAppTest() {

    /**
     * The id of the club to delete; it is matched against the loaded clubs and the server's
     * records.
     */
    private val pastLives = "22222222-2222-4222-8222-000000000002"

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun theCreatorDeletesTheClubFromItsSettings() {
        // The condition is never true, so this second call only waits out two seconds for start-up
        // work to settle.
        val activity = launchSignedIn("cleo@example.com").also { waitUntil(2_000) { false } }
        Common.dispatch(FableNavigation.GoToYourClubs)
        Common.dispatch(FableAction.ClubsAction.Get)
        // check throws if the wait fails, so a club list that never loads fails the test here
        // rather than at a later step.
        check(waitUntil { Common.state.clubs.userClubsMap.values.any { it.club?.id == pastLives } })
        Common.dispatch(FableNavigation.ClubSelected(pastLives))
        check(waitUntil { activity.navController.currentDestination?.id == R.id.club_detail_fragment })
        Common.dispatch(FableNavigation.GoFromReadingClubToRcSettings(pastLives, null))
        check(waitUntil { activity.currentFragment() is ReadingClubSettingsComposeFragment })
        // The delete event goes straight into the settings view model, obtained from the current
        // fragment, instead of through a tapped view.
        ViewModelProvider(activity.currentFragment()!!)[ReadingClubSettingsViewModel::class.java].handleEvent(ReadingClubSettingsEvent.DeleteClub)

        // Exactly one DynamicDialog should be open; single throws if there are none or several.
        check(waitUntil { activity.supportFragmentManager.fragments.any { it is DynamicDialog } })
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DynamicDialog>().single()
        // The dialog's list is not laid out under Robolectric: its delete button's own click handler is run.
        dialog.elements.filterIsInstance<DialogElement.ButtonElement>().first { it.textResId == R.string.delete_club_dialog_action }
            .onClick(dialog.requireView(), dialog)

        // The server's stored values print with their JSON quotes, so the id is found with
        // contains rather than compared for equality.
        assertTrue(waitUntil { api.records("clubs").none { it["id"].toString().contains(pastLives) } })
    }
}
