/*
 * Launches MainActivity and checks what the user-related jobs do with dispatched actions. The
 * checks cover the current user saved to shared preferences, work queued until a user signs in,
 * error and app-version dialogs, share and view intents started from the activity, the wrap
 * modal's dismissal saved to the data store, and sign-in analytics. Started activities are taken
 * from the Robolectric shadow's queue, where a chooser carries the real intent under EXTRA_INTENT.
 * Dialogs are read as ShadowDialog's latest one. FileProvider's static root cache is emptied
 * before each test, through reflection on its private sCache field, so URIs are built against the
 * current test's directories.
 */
package co.lanvizo.fable.ui.main

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AppConfig
import co.lanvizo.data.User
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.authenticate.AuthEvent
import co.lanvizo.fable.ui.main.authenticate.AuthViewModel
import co.lanvizo.fable.ui.main.authenticate.SignInFragment
import co.lanvizo.feeds.home.LaunchModal
import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.BitmapInfo
import co.lanvizo.utils.getVersionCode
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The current user, profiles, sharing, links, analytics, app state and app-config dialogs, from the app's start. */
class UsersMiddlewareJobsTest : FableAppTest() {

    /**
     * The id the assertions expect for the signed-in reader.
     */
    private val ada = "11111111-1111-4111-8111-000000000001"

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so a second call sees the
     * following one. The share text sits on the chooser's inner intent.
     */
    private fun MainActivity.sharedText(): String? =
        shadowOf(this).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)

    /**
     * Returns null when no dialog has been shown or the latest one is not an AlertDialog.
     */
    private fun shownDialog() = ShadowDialog.getLatestDialog() as? AlertDialog

    /**
     * Finds the message through android.R.id.message, so it is null until such a dialog shows.
     */
    private fun shownDialogText() = shownDialog()?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()

    /** FileProvider keeps each authority's roots in a JVM-wide cache: they would point at an earlier test's files. */
    @Before
    fun freshFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun signingInStoresTheCurrentUserOnTheDevice() {
        launchSignedIn()
        // The stored string is only searched for the id, so any stored form that contains it
        // passes.
        assertTrue(waitUntil { FableGraph.data.sharedPreferences.getString("currentUser", null)?.contains(ada) == true })
    }

    @Test
    fun workWaitingForTheCurrentUserRunsOnceSignedIn() {
        // The account is created before launch and the wait is registered before sign-in, so the
        // callback must be held until a user appears.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ada@example.com", "reading-1234")
        val activity = launch().get()
        var waited: User? = null
        // withCurrentUser receives its callback while no one is signed in. The test passes only if
        // it later fires with the signed-in user's id.
        activity.sharedModel.withCurrentUser(activity.lifecycleScope) { waited = it }
        activity.signInWith("ada@example.com", "reading-1234")
        assertTrue(waitUntil { waited != null })
        assertEquals(ada, waited!!.id)
    }

    @Test
    fun aProfileThatCannotBeFetchedShowsTheError() {
        val activity = launchSignedIn()
        // The server cannot resolve this id, and the failure is expected to surface as the public
        // profile error dialog.
        Common.dispatch(FableAction.UserAction.GetUser("no-such-reader"))
        assertTrue(waitUntil { shownDialogText() == activity.getString(R.string.public_profile_error) })
    }

    @Test
    fun sharingAProfileSharesItsLink() {
        val activity = launchSignedIn()
        // A user other than the signed-in one, so the text is expected to start with the
        // other-user message and end with the profile's url.
        Common.dispatch(FableAction.UserAction.ShareUser(User(id = "11111111-1111-4111-8111-000000000002", url = "https://app.example/ben")))
        val text = activity.sharedText()!!
        assertTrue(text.startsWith(activity.getString(R.string.profile_share_user_message_other)))
        assertTrue(text.endsWith("https://app.example/ben"))
    }

    @Test
    fun aReviewImageIsSharedFromItsUrl() {
        val activity = launchSignedIn()
        val png = File(activity.cacheDir, "review.png")
        // A 4x4 PNG written to the cache dir gives the share job a real image to load from a file
        // Uri.
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Common.dispatch(FableAction.ShareAction.ShareImageByUrl(TextResource.fromStringId(R.string.review_share_image), Uri.fromFile(png).toString()))
        var chooser: Intent? = null
        // The assignment inside the condition keeps the intent that ended the wait, because the
        // queue hands each intent out only once.
        assertTrue(waitUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null })
        assertEquals("image/png", chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun anImageThatCannotBeLoadedIsNotShared() {
        val activity = launchSignedIn()
        // The image load cannot fetch this address, so the job is expected to show the
        // retrieving-image error in a snackbar.
        Common.dispatch(FableAction.ShareAction.ShareImageByUrl(TextResource.fromStringId(R.string.review_share_image), "http://127.0.0.1:9/none.png"))
        assertTrue(waitUntil { activity.findSnackbarText() == activity.getString(R.string.review_error_retrieving_image) })
    }

    @Test
    fun screenshotsAreSharedTogether() {
        val activity = launchSignedIn()
        // Writes two PNGs under filesDir/images. Each BitmapInfo gets the file's absolute path as
        // its Uri, along with its file name and the images folder.
        val images = (1..2).map { n ->
            File(activity.filesDir, "images").mkdirs()
            File(activity.filesDir, "images/shot$n.png").outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            BitmapInfo(Uri.parse(File(activity.filesDir, "images/shot$n.png").absolutePath), "shot$n.png", "images")
        }
        Common.dispatch(FableAction.ShareAction.ShareImages(TextResource.fromText("Share"), images))
        // This is read without waiting, so the chooser must already be started when dispatch
        // returns.
        val send = shadowOf(activity).nextStartedActivity!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // Two files in must give ACTION_SEND_MULTIPLE with exactly two stream Uris.
        assertEquals(2, send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun theTermsLinkOpensInTheBrowser() {
        // There is no sign-in here, because the terms link is on the sign-in screen.
        val activity = launch().get()
        // The wait's result goes unchecked. The cast below fails if the sign-in screen is not
        // current.
        waitUntil { activity.navController.currentDestination?.id == R.id.sign_in_fragment }
        ViewModelProvider(activity.currentFragment() as SignInFragment)[AuthViewModel::class.java].handleEvent(AuthEvent.GoToTermsAndConditions)
        val open = shadowOf(activity).nextStartedActivity!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://app.example/terms", open.dataString)
    }

    @Test
    fun dismissingTheWrapModalIsSavedToDisk() {
        launchSignedIn()
        // markViewed is a suspend call. The lastWrapModalDismissed value in state right after it
        // is the value expected on disk.
        runBlocking { LaunchModal.EomWrap.markViewed(FableGraph.app.flagManager, Common::dispatch) }
        val dismissed = Common.state.books.lastWrapModalDismissed
        // The saved app state is loaded again on each poll, so the check passes only once the
        // write has reached the data store.
        assertTrue(waitUntil { runBlocking { FableGraph.data.dataStore.loadAppState() }.books.lastWrapModalDismissed == dismissed })
    }

    @Test
    fun aDeprecatedVersionOffersTheUpdateOnce() {
        val activity = launchSignedIn()
        // The deprecated config arrives with the current version code and one below it as the two
        // version arguments.
        Common.dispatch(FableAction.GlobalAppState.AppConfigReceived(AppConfig("deprecated", emptyList()), activity.getVersionCode(), activity.getVersionCode() - 1, false, false))
        assertTrue(waitUntil { shownDialogText() == activity.getString(R.string.app_update_deprecated) })
        // The negative button is expected to record the current version as the last deprecated
        // one, which is what makes the offer show only once.
        shownDialog()!!.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(waitUntil { Common.state.settings.lastAppVersionDeprecated == activity.getVersionCode() })
    }

    @Test
    fun anUnsupportedVersionShowsTheDisabledDialogWhoseUpdateOpensTheStore() {
        val activity = launchSignedIn()
        // The unsupported config arrives with 0 as the second version argument. The disabled
        // dialog's positive button should then open the store page for this package.
        Common.dispatch(FableAction.GlobalAppState.AppConfigReceived(AppConfig("unsupported", emptyList()), activity.getVersionCode(), 0, false, false))
        assertTrue(waitUntil { shownDialogText() == activity.getString(R.string.app_update_disabled) })
        shownDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        var store: Intent? = null
        assertTrue(waitUntil { store = shadowOf(activity).nextStartedActivity; store != null })
        assertEquals(Intent.ACTION_VIEW, store!!.action)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", store!!.dataString)
    }

    @Test
    fun signingInIsTracked() {
        // The flag is turned on before launch, so that the login event can reach the session log
        // the test reads.
        FableGraph.app.featureManager.set(setOf(FeatureFlag.LOG_ANALYTICS_EVENTS.key), true)
        launchSignedIn()
        // A log line passes when it contains the Login event's title as a substring.
        val login = FableAnalytics.Auth.Login(FableAnalytics.Auth.AuthMethod.PASSWORD).title
        assertTrue(waitUntil { FableGraph.app.tracking.sessionLogFlow.value.any { login in it } })
    }

    @Test
    fun aFailedSignInIsTracked() {
        FableGraph.app.featureManager.set(setOf(FeatureFlag.LOG_ANALYTICS_EVENTS.key), true)
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ada@example.com", "reading-1234")
        // A wrong password for an existing account, whose failure is expected to be logged as
        // user_login_error.
        launch().get().signInWith("ada@example.com", "wrong-password")
        assertTrue(waitUntil { FableGraph.app.tracking.sessionLogFlow.value.any { "user_login_error" in it } })
    }

    private fun MainActivity.findSnackbarText(): String? =
        binding?.root?.rootView?.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
