/*
 * Exercises two UI-kit paths in a signed-in app. Dispatching GoToUIGallery must start the Showkase
 * browser with the app's root module. Run by itself, that browser must list the components, colors
 * and typography categories, with counts taken from the same Showkase metadata. The dialog tests
 * open the book sample explainer through a navigation action. They then check that cancelling it
 * brings navigation back to the home feed and that a tap on its message text leaves it open.
 * Compose content is read through composeNodes.
 */
package co.lanvizo.ui

import android.view.MotionEvent
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.Book
import co.lanvizo.fable.R
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.getMetadata
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.dialogs.ComposeDialog
import com.airbnb.android.showkase.models.Showkase
import com.airbnb.android.showkase.ui.ShowkaseBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The UI kit from the app's start: the UI gallery (settings' internal "UI gallery" item) and the kit's ComposeDialog. */
class UiKitJobsTest : FableAppTest() {

    @Test
    fun theUiGalleryOpensTheBrowserOverTheKitsComponents() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToUIGallery)

        // Robolectric does not start the activity itself; the intent is taken from the shadow's
        // queue of started activities and inspected.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShowkaseBrowserActivity::class.java.name, started.component?.className)
        assertEquals("co.lanvizo.fable.ui.main.RootModule", started.getStringExtra("SHOWKASE_ROOT_MODULE"))
        val gallery = Showkase.getMetadata()
        assertTrue(gallery.componentList.any { it.group == "FableButtons" && it.componentName == "Enabled" })

        // The browser is built from the captured intent so that it sees the same root-module
        // extra. It is torn down before the assertion, so it is closed even when the categories
        // never show.
        val browser = Robolectric.buildActivity(ShowkaseBrowserActivity::class.java, started).setup()
        // The counts come from the metadata, so each label reads "Colors (n)" whatever the kit
        // holds, and startsWith allows text after the label.
        val categories = listOf("Components", "Colors (${gallery.colorList.size})", "Typography (${gallery.typographyList.size})")
        val listed = waitUntil {
            val shown = browser.get().window.decorView.composeNodes().flatMap { it.words }
            categories.all { c -> shown.any { it.startsWith(c) } }
        }
        browser.pause().stop().destroy()
        assertTrue(listed)
    }

    @Test
    fun aComposeDialogShowsCancelableAndLeavesOnCancel() {
        val activity = launchSignedIn()
        val dialog = activity.showSampleExplainer()
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.book_sample_explainer_dialog })
        assertTrue(dialog.isCancelable)

        // cancel() takes the dialog's cancel path, as a back press would, rather than dismissing
        // it.
        dialog.dialog!!.cancel()

        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.home_feed_fragment })
    }

    @Test
    fun aComposeDialogStaysWhenItsTextIsTapped() {
        val activity = launchSignedIn()
        val dialog = activity.showSampleExplainer()
        val window = dialog.dialog!!.window!!.decorView
        val message = activity.getString(R.string.ebook_explainer_dialog_message)
        var at: androidx.compose.ui.geometry.Offset? = null
        // The poll continues until a Compose node that contains the message has a non-zero width,
        // so the tap lands on laid-out text. at keeps that node's centre in window coordinates.
        assertTrue(waitUntil { at = window.composeNodes().firstOrNull { message in it.words }?.boundsInWindow?.takeIf { it.width > 0 }?.center; at != null })

        // A down and an up at the same point make one tap, and the coordinates are
        // window-relative, matching boundsInWindow.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { window.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at!!.x, at!!.y, 0)) }

        // The 2_000 argument bounds the wait. assertFalse passes only if the dialog keeps showing
        // for that whole wait, so tapping the text must not close it.
        assertFalse(waitUntil(2_000) { dialog.dialog?.isShowing != true })
    }

    /** Opens the book sample explainer, a ComposeDialog, and returns it once it shows. */
    private fun MainActivity.showSampleExplainer(): ComposeDialog {
        Common.dispatch(
            FableNavigation.ShowBookSampleExplainerModal(
                Book(id = "33333333-3333-4333-8333-000000000001", title = "The Glass Orchard"),
                "77777777-7777-4777-8777-000000000001", "22222222-2222-4222-8222-000000000001"
            )
        )
        // The ComposeDialog is looked up among the nav host's child fragments, which is where this
        // lookup expects the dialog destination to be.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var dialog: ComposeDialog? = null
        // dialog is reassigned on each poll, and the wait ends only once that fragment exists and
        // its Dialog is showing.
        assertTrue(waitUntil { dialog = host.childFragmentManager.fragments.filterIsInstance<ComposeDialog>().firstOrNull(); dialog?.dialog?.isShowing == true })
        return dialog!!
    }
}
