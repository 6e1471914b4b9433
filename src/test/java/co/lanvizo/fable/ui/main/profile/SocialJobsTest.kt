/*
 * Runs the edit-profile, follow and invite suggestions, no-friends, Goodreads contact import and
 * import-error screens from a signed-in MainActivity. Most tests reach a destination with reach,
 * wait for the fragment, and poll the view model stored for that fragment. The edit test checks
 * the users record in api after a click. The Goodreads import test drives a
 * GoodReadsImportContactsViewModel it builds itself and checks only where the activity ends up.
 */
package co.lanvizo.fable.ui.main.profile

import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.contacts.FollowSuggestionsFragment
import co.lanvizo.fable.ui.main.contacts.ImportErrorFragment
import co.lanvizo.fable.ui.main.contacts.InviteSuggestionsFragment
import co.lanvizo.goodreads.contacts.GoodReadsImportContactsEvent
import co.lanvizo.goodreads.contacts.GoodReadsImportContactsViewModel
import co.lanvizo.goodreads.error.ImportErrorViewModel
import co.lanvizo.goodreads.follow.FollowSuggestionsViewModel
import co.lanvizo.goodreads.invite.InviteSuggestionViewModel
import co.lanvizo.goodreads.nofriends.NoFriendsFragment
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Test

/** Editing one's profile, the contact-import suggestions and the Goodreads import screens, from the app's start. */
class SocialJobsTest : FableAppTest() {

    /**
     * Id of the signed-in user, used to find her users record in api.
     */
    private val ada = "11111111-1111-4111-8111-000000000001"

    @Test
    fun editingTheProfileSavesTheBio() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToEditProfilePage, R.id.edit_profile_fragment)
        // Also waits for the view, because findViewById below needs the inflated layout.
        assertTrue(waitUntil { activity.currentFragment() is EditProfileFragment && activity.currentFragment()!!.view != null })
        val view = activity.currentFragment()!!.requireView()
        view.findViewById<EditText>(R.id.profile_bio_text_field)!!.setText("Reads on trains.")
        view.findViewById<android.view.View>(R.id.save_changes_button)!!.performClick()
        // The save reaches the server after the click returns, so the users record is polled until
        // its bio holds the new text.
        assertTrue(waitUntil { api.records("users").any { it["id"].toString().contains(ada) && it["bio"].toString().contains("Reads on trains.") } })
    }

    @Test
    fun theSuggestionsLinkListsThePeopleToFollow() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToSuggestionsFromDeepLink, R.id.follow_suggestions_fragment)
        assertTrue(waitUntil { activity.currentFragment() is FollowSuggestionsFragment })
        val model = ViewModelProvider(activity.currentFragment() as FollowSuggestionsFragment)[FollowSuggestionsViewModel::class.java]
        // Compared as a whole list, so the suggestions must be exactly this one name, in this
        // order.
        assertTrue(waitUntil { model.state.value.followSuggestions.map { it.display_name } == listOf("Cleo Chapters") })
    }

    @Test
    fun theGoodreadsFriendsImportEndsOnTheSuggestions() {
        val activity = launchSignedIn()
        // Created directly, outside any fragment. The test judges it only by the destination the
        // app reaches afterwards.
        val import = GoodReadsImportContactsViewModel()
        // The friends page as the import's web view hands it over (a JSON string)
        val page = "<html class=\"desktop\"><body><a href=\"/user/show/3-cleo\">Cleo Chapters</a><a href=\"/user/show/9-dana\">Dana Wells</a></body></html>"
        // handleEvent suspends, so both events run in one coroutine on the activity's
        // lifecycleScope. This keeps OnStart ahead of OnPageFinished. JsonPrimitive.toString
        // quotes the HTML and escapes its inner quotes.
        activity.lifecycleScope.launch {
            import.handleEvent(GoodReadsImportContactsEvent.OnStart)
            import.handleEvent(GoodReadsImportContactsEvent.OnPageFinished("https://www.goodreads.com/friend/user/1-ada", JsonPrimitive(page).toString()))
        }
        assertTrue(activity.reaches(R.id.follow_suggestions_fragment))
    }

    @Test
    fun inviteSuggestionsAreShown() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToInviteSuggestionsFragment(null), R.id.invite_suggestions_fragment)
        assertTrue(waitUntil { activity.currentFragment() is InviteSuggestionsFragment })
        val model = ViewModelProvider(activity.currentFragment() as InviteSuggestionsFragment)[InviteSuggestionViewModel::class.java]
        // Only checks that loading has ended, not what the suggestions hold.
        assertTrue(waitUntil { !model.state.value.isLoading })
    }

    @Test
    fun noGoodreadsFriendsIsShown() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToNoGoodreadsFriendsFragment, R.id.no_friends_fragment)
        assertTrue(waitUntil { activity.currentFragment() is NoFriendsFragment })
    }

    @Test
    fun theSuggestionsDeepLinkWithNoSuggestionsEndsOnNoFriends() {
        val activity = launchSignedIn("ben@example.com")
        // Signs in as the second seeded user, who has no import job and no suggestions.
        activity.reach(FableNavigation.GoToSuggestionsFromDeepLink, R.id.suggestions_deep_link_fragment)
        // No import job and no suggestions for Ben on the server: the monitor moves on to the no-friends screen, over settings.
        assertTrue(waitUntil { activity.currentFragment() is NoFriendsFragment })
        // The entry under the no-friends screen must be settings, not the deep-link screen it came
        // from.
        assertTrue(activity.navController.previousBackStackEntry?.destination?.id == R.id.settings_fragment)
    }

    @Test
    fun theGoodreadsContactImportIsShown() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToGoodReadsContactImport(), R.id.goodreads_import_contacts_fragment)
        assertTrue(waitUntil { activity.currentFragment() is co.lanvizo.fable.ui.main.goodreads.GoodReadsImportContactsFragment })
    }

    @Test
    fun anImportTimeoutShowsTheImportError() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToImportErrorFragment(timeout = true), R.id.import_error_fragment)
        assertTrue(waitUntil { activity.currentFragment() is ImportErrorFragment })
        val model = ViewModelProvider(activity.currentFragment() as ImportErrorFragment)[ImportErrorViewModel::class.java]
        // The timeout flag passed in the navigation action must arrive in the error screen's
        // state.
        assertTrue(waitUntil { model.state.value.timeout == true })
    }
}
