/*
 * Drives the app through MainActivity on top of FableAppTest: a signed-out start, email sign-in,
 * each bottom tab, an app link opened before sign-in, sign-up with a new and a taken email, and
 * password reset. Screens are moved on by handing AuthEvents to the AuthViewModel of the fragment
 * on screen or by clicking its views, and every check polls with waitUntil until navigation or a
 * dialog has changed. Accounts are created in FirebaseAuth before launch, and the sign-up test
 * reads what the API recorded.
 */
package co.lanvizo.fable

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.authenticate.AuthEvent
import co.lanvizo.fable.ui.main.authenticate.AuthViewModel
import co.lanvizo.fable.ui.main.authenticate.ResetPasswordFragment
import co.lanvizo.fable.ui.main.authenticate.SignInFragment
import co.lanvizo.fable.ui.main.authenticate.SignUpFragment
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class AppStartTest : FableAppTest() {

    /**
     * The getter runs on each use, so every access returns FirebaseAuth's current default
     * instance.
     */
    private val auth get() = FirebaseAuth.getInstance()

    /**
     * The provider is keyed on the fragment on screen, so it returns the view model held in that
     * fragment's store; the !! fails the test if no fragment is showing.
     */
    private fun MainActivity.authModel() = ViewModelProvider(currentFragment()!!)[AuthViewModel::class.java]

    /** The texts of the app's alert card that is showing (FableAlertDialog, drawn with Compose). */
    private fun MainActivity.alertTexts(): List<String> {
        // single() fails unless exactly one FableAlertDialog fragment is attached.
        val dialog: Dialog = supportFragmentManager.fragments.filterIsInstance<FableAlertDialog>().single().dialog!!
        var shown = emptyList<String>()
        // The words are collected again on each poll until at least one is found; if waiting gives
        // up first, the last read, possibly empty, is returned.
        waitUntil { shown = dialog.window!!.decorView.composeNodes().flatMap { it.words }; shown.isNotEmpty() }
        return shown
    }

    private fun MainActivity.opensTab(tab: Int, fragment: Class<*>) {
        // After the item is selected, both the destination id and the fragment class must match
        // before the wait succeeds.
        binding!!.bottomNavigationView.selectedItemId = tab
        assertTrue(waitUntil { navController.currentDestination?.id == tab && fragment.isInstance(currentFragment()) })
        // The home card must stay visible on every tab checked this way.
        assertEquals(View.VISIBLE, binding!!.homeCard.visibility)
    }

    @Test
    fun signedOutTheAppStartsAtSignIn() {
        val activity = launch().get()
        // With no signed-in user, navigation settles on sign-in.
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.sign_in_fragment })
    }

    @Test
    fun signingInWithEmailAndPasswordReachesTheHomeTab() {
        val activity = launchSignedIn()
        assertEquals(View.VISIBLE, activity.binding!!.bottomNavigationView.visibility)
    }

    @Test
    fun aWrongPasswordShowsTheError() {
        // The account exists before launch, so only the password given below is wrong.
        auth.createUserWithEmailAndPassword("ada@example.com", "reading-1234")
        val activity = launch().get()
        activity.signInWith("ada@example.com", "not-the-password")
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.any { it is FableAlertDialog } })
        assertTrue(activity.alertTexts().contains("The password is invalid."))
        // A failed sign-in leaves navigation at sign-in.
        assertEquals(R.id.sign_in_fragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theHomeTabOpensItsScreen() {
        val activity = launchSignedIn()
        // Opening explore first means the home feed check below needs an actual switch back rather
        // than passing on the starting tab.
        activity.opensTab(R.id.explore_fragment, co.lanvizo.fable.ui.main.bookstore.ExploreFragment::class.java)
        // The class is looked up by name at run time; only its Class is needed for the isInstance
        // check.
        activity.opensTab(R.id.home_feed_fragment, Class.forName("co.lanvizo.feeds.home.HomeFeedFragment"))
    }

    @Test
    fun theClubsTabOpensItsScreen() {
        launchSignedIn().opensTab(R.id.clubs_list_fragment, co.lanvizo.fable.ui.main.clubslist.ClubsListFragment::class.java)
    }

    @Test
    fun theLibraryTabOpensItsScreen() {
        launchSignedIn().opensTab(R.id.library_tabs_fragment, Class.forName("co.lanvizo.fable.ui.main.bookshelf.LibraryTabsFragment"))
    }

    @Test
    fun theExploreTabOpensItsScreen() {
        launchSignedIn().opensTab(R.id.explore_fragment, co.lanvizo.fable.ui.main.bookstore.ExploreFragment::class.java)
    }

    @Test
    fun theProfileTabOpensItsScreen() {
        launchSignedIn().opensTab(
            R.id.public_profile_fragment,
            Class.forName("co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileFragment")
        )
    }

    @Test
    fun anAppLinkOpensItsScreenOnceSignedIn() {
        auth.createUserWithEmailAndPassword("ada@example.com", "reading-1234")
        // The clubs link rides on the launching intent while sign-in happens only after launch, so
        // the target must outlast the sign-in flow.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://books.example/app/clubs"))
        val activity = launch(link).get()
        activity.signInWith("ada@example.com", "reading-1234")
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.clubs_list_fragment })
    }

    private fun MainActivity.signUpWith(name: String, email: String, password: String) {
        waitUntil { navController.currentDestination?.id == R.id.sign_in_fragment }
        authModel().handleEvent(AuthEvent.GoToSignUp)
        assertTrue(waitUntil { currentFragment() is SignUpFragment })
        // authModel() is called again after navigating, so this is the sign-up fragment's own view
        // model, not the sign-in one used above.
        val signUp = authModel()
        signUp.handleEvent(AuthEvent.DisplayNameUpdate(name))
        signUp.handleEvent(AuthEvent.EmailUpdate(email))
        signUp.handleEvent(AuthEvent.PasswordUpdate(password))
        // Terms are accepted as well; only after emailEnabled turns true is SignUp sent.
        signUp.handleEvent(AuthEvent.TermsAndConditionsUpdate(true))
        assertTrue(waitUntil { signUp.viewState.value.emailEnabled })
        signUp.handleEvent(AuthEvent.SignUp)
    }

    @Test
    fun signingUpCreatesTheAccountAndReachesTheOnboardingQuizOverTheHomeTab() {
        val activity = launch().get()
        activity.signUpWith("Dora", "dora@example.com", "reading-5678")
        // Sign-up ends on the quiz, with the home feed beneath it on the back stack.
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.nux_quiz_fragment })
        assertEquals(R.id.home_feed_fragment, activity.navController.previousBackStackEntry?.destination?.id)
        // The recorded user values are JSON, so surrounding quotes are trimmed before comparing
        // the email.
        assertTrue(api.records("users").any { it["email"].toString().trim('"') == "dora@example.com" })
    }

    @Test
    fun signingUpWithATakenEmailShowsTheError() {
        auth.createUserWithEmailAndPassword("ada@example.com", "reading-1234")
        val activity = launch().get()
        activity.signUpWith("Ada", "ada@example.com", "another-1234")
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.any { it is FableAlertDialog } })
        // For a taken email the shown alert carries the existing-user string.
        assertTrue(activity.alertTexts().contains(activity.getString(R.string.sign_up_create_account_existing_user)))
    }

    @Test
    fun resettingThePasswordReturnsToSignInWithTheEmail() {
        auth.createUserWithEmailAndPassword("ada@example.com", "reading-1234")
        val activity = launch().get()
        // Waiting for sign-in comes first because the cast below fails the test if another
        // fragment is on screen.
        waitUntil { activity.navController.currentDestination?.id == R.id.sign_in_fragment }
        (activity.currentFragment() as SignInFragment).let { ViewModelProvider(it)[AuthViewModel::class.java] }
            .handleEvent(AuthEvent.ForgotPassword)
        assertTrue(waitUntil { activity.currentFragment() is ResetPasswordFragment })
        // The reset screen is a view layout: the email is typed into its EditText and its button
        // is clicked.
        val screen = activity.currentFragment()!!.requireView()
        screen.findViewById<EditText>(R.id.email)!!.setText("ada@example.com")
        screen.findViewById<View>(R.id.reset_password_button)!!.performClick()

        assertTrue(waitUntil { activity.currentFragment() is SignInFragment })
        // The email typed on the reset screen is carried into the sign-in view model's state.
        assertEquals("ada@example.com", activity.authModel().viewState.value.email)
        // The success message shows in a plain dialog whose message view is read directly.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text
        assertEquals(activity.getString(R.string.reset_password_success), message.toString())
    }
}
