package co.lanvizo.fable.ui.main.club

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.Club
import co.lanvizo.data.LanguageValue
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.club.settings.LeaveClubDialogFragment
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsComposeFragment
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsViewModel
import co.lanvizo.fable.ui.main.club.settings.ui.genre.GenreEvent
import co.lanvizo.fable.ui.main.club.settings.ui.genre.MultiSelectGenreDialog
import co.lanvizo.fable.ui.main.club.settings.ui.language.LanguageEvent
import co.lanvizo.fable.ui.main.club.settings.ui.language.MultiSelectLanguageDialog
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A club's settings and leaving it, from the club's page: signed in as Ada, a regular member of Past Lives. */
class ClubSettingsJobsTest : FableAppTest() {

    private val pastLives = Club(id = "22222222-2222-4222-8222-000000000002", title = "Past Lives History Club")
    /**
     * Records are matched against these ids by substring in their id and club_id fields.
     */
    private val orchard = Club(id = "22222222-2222-4222-8222-000000000001", title = "Orchard Readers")

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    /**
     * The condition never holds, so this waits out the limit and lets the start's own navigation
     * settle.
     */
    private fun signedIn(): MainActivity = launchSignedIn().also { waitUntil(2_000) { false } }

    /** Opens the clubs tab (which loads the reader's clubs), the club's page, then its settings as the page's button does. */
    private fun MainActivity.openSettings(club: Club) {
        Common.dispatch(FableNavigation.GoToYourClubs)
        Common.dispatch(FableAction.ClubsAction.Get)
        // Loading the clubs first puts the club in state before its page opens; check stops the
        // test if it never arrives.
        check(waitUntil { Common.state.clubs.userClubsMap.values.any { it.club?.id == club.id } })
        Common.dispatch(FableNavigation.ClubSelected(club.id))
        // Each step waits for its destination, so the settings open on top of the club page.
        check(reaches(R.id.club_detail_fragment))
        Common.dispatch(FableNavigation.GoFromReadingClubToRcSettings(club.id, null))
        check(reaches(R.id.reading_club_settings_compose_fragment))
        waitUntil(2_000) { false } // the club page's late loads land (each resets the settings' one-shot dialog flag)
    }

    /**
     * Resolves the view model of whatever fragment is current, so call it only while the settings
     * are current; a different fragment would give another instance, and having no fragment
     * throws.
     */
    private fun MainActivity.settingsModel() = ViewModelProvider(currentFragment()!!)[ReadingClubSettingsViewModel::class.java]

    @Test
    fun theSettingsLanguagePickerOpens() {
        val activity = signedIn()
        activity.openSettings(pastLives)
        // Sends the event the language row would send, without touching the Compose UI.
        activity.settingsModel().handleEvent(ReadingClubSettingsEvent.SelectLanguages)

        assertTrue(activity.reaches(R.id.multi_select_language_dialog))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(waitUntil { host.childFragmentManager.fragments.any { it is MultiSelectLanguageDialog } })
    }

    private inline fun <reified T : Fragment> MainActivity.dialog(): T {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Waits until a T among the nav host's children has its view, so its viewModel and views
        // are ready; single() then fails if two exist, and reified T lets the is-check name the
        // type.
        check(waitUntil { host.childFragmentManager.fragments.any { it is T && it.view != null } })
        return host.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun theSettingsGenreAndLanguagePickersListAndSaveTheirPicks() {
        // Ada runs Orchard Readers (Fantasy, theme1, no language yet)
        val activity = signedIn()
        activity.openSettings(orchard) // Ada stays its member (another test leaves Past Lives)
        val settings = activity.settingsModel()
        settings.handleEvent(ReadingClubSettingsEvent.SelectGenres)
        val genres = activity.dialog<MultiSelectGenreDialog>()
        val picker = genres.viewModel
        val mystery = picker.dialogState.value.multiSelectItems.filterIsInstance<MultiSelectItem.Item>().firstOrNull { it.title == "Mystery" }
        // The genre is found by its title, and assertNotNull fails plainly if the list lacks
        // Mystery.
        assertNotNull(mystery)
        // Checking an item only changes the picker's localChanges; nothing is saved before
        // UpdateGenres.
        picker.handleEvent(GenreEvent.OnCheckChanged(mystery!!, true), onDismiss = {})
        // UpdateGenres saves the collected localChanges and dismisses the dialog through
        // genres::dismiss.
        picker.handleEvent(GenreEvent.UpdateGenres(picker.dialogState.value.localChanges), genres::dismiss)
        // Back on the settings before the second picker opens, so it opens from the settings
        // screen.
        check(activity.reaches(R.id.reading_club_settings_compose_fragment))
        settings.handleEvent(ReadingClubSettingsEvent.SelectLanguages)
        val languages = activity.dialog<MultiSelectLanguageDialog>()
        // The languages are saved directly with English, skipping the check step.
        languages.viewModel.handleEvent(LanguageEvent.UpdateLanguages(setOf(LanguageValue("en", "English"))), languages::dismiss)

        // Both saves must land on one club record while its theme and title stay as they were, so
        // neither save overwrote the other's fields or the club's others.
        assertTrue(waitUntil {
            api.records("clubs").first { it["id"].toString().contains(orchard.id) }.let { c ->
                "Mystery" in c["genres"].toString() && "English" in c["language"].toString() &&
                    c["theme"].toString() == "\"theme1\"" && c["title"].toString() == "\"Orchard Readers\""
            }
        })
    }

    @Test
    fun theClubsSettingsOpenFromItsPage() {
        val activity = signedIn()
        activity.openSettings(pastLives)

        // Only opening is checked: the settings fragment is current after openSettings.
        assertTrue(activity.currentFragment() is ReadingClubSettingsComposeFragment)
    }

    @Test
    fun leavingAClubEndsTheMembership() {
        val activity = signedIn()
        activity.openSettings(pastLives)
        activity.settingsModel().handleEvent(ReadingClubSettingsEvent.LeaveClub)
        assertTrue(activity.reaches(R.id.leave_club_fragment))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val dialog = host.childFragmentManager.fragments.filterIsInstance<LeaveClubDialogFragment>().single()
        // showing gives the view with that text, or null; waiting for Cancel lets the dialog's
        // buttons lay out before the tap.
        assertTrue(waitUntil { dialog.requireView().showing(activity.getString(R.string.cancel)) != null })
        // tap is true only if a view with the leave text was found and tapped.
        assertTrue(dialog.requireView().tap(activity.getString(R.string.rc_leave_club)))

        assertTrue(waitUntil {
            api.records("club_members").none { it["club_id"].toString().contains(pastLives.id) && it["id"].toString().contains("-000000000001") }
        })
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the dialog gives its explanation one line
    fun makingAClubPrivateExplainsItOnOneWholeLine() {
        val activity = signedIn()
        activity.openSettings(orchard) // Ada runs Orchard Readers, an open club
        activity.settingsModel().handleEvent(ReadingClubSettingsEvent.PrivacySwitch)
        val words = activity.getString(R.string.private_consequences)
        // The view is captured inside the wait so it can be used after it; a null layout means the
        // text has not been measured yet.
        var text: TextView? = null
        check(waitUntil {
            text = activity.currentFragment()!!.childFragmentManager.fragments.filterIsInstance<DynamicDialog>()
                .firstNotNullOfOrNull { it.view?.showing(words) }
            text?.layout != null
        })
        // getLineEnd(0) equals the text's length only if the first line holds all of it; on
        // failure, the message gives the cut offset.
        assertTrue("\"$words\" cut at ${text!!.layout.getLineEnd(0)}", text!!.layout.getLineEnd(0) == words.length)
    }

    @Test
    fun theLanguagePickerKeepsItsPicksThroughARotation() {
        val activity = signedIn()
        activity.openSettings(orchard) // no language yet
        activity.settingsModel().handleEvent(ReadingClubSettingsEvent.SelectLanguages)
        val picker = activity.dialog<MultiSelectLanguageDialog>().viewModel
        val first = picker.dialogState.value.multiSelectItems.filterIsInstance<MultiSelectItem.Item>().first()
        // Checks the first listed language, which changes only localChanges, and captures them
        // before the rotation.
        picker.handleEvent(LanguageEvent.OnCheckChanged(first, true), onDismiss = {})
        val picks = picker.dialogState.value.localChanges

        val restored = activity.rotated()

        // The rebuilt activity's picker must hold the same localChanges, so those picks are kept
        // across the rebuild.
        assertEquals(picks, restored.dialog<MultiSelectLanguageDialog>().viewModel.dialogState.value.localChanges)
    }

    @Test
    fun thePrivacyDialogClosesRatherThanShowEmptyAfterARotation() {
        val activity = signedIn()
        activity.openSettings(orchard)
        activity.settingsModel().handleEvent(ReadingClubSettingsEvent.PrivacySwitch)
        // The privacy dialog lives in the settings fragment's child manager and must have its view
        // before the rotation.
        check(waitUntil { activity.currentFragment()!!.childFragmentManager.fragments.any { it is DynamicDialog && it.view != null } })

        val restored = activity.rotated()

        // rebuilt without its elements, the dialog closes rather than show empty
        assertTrue(waitUntil { (restored.currentFragment() as ReadingClubSettingsComposeFragment).childFragmentManager.fragments.none { it is DynamicDialog } })
    }
}
