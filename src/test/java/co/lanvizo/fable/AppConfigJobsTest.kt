package co.lanvizo.fable

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.lanvizo.common.Common
import co.lanvizo.redux.FableAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The API serves an app config with [level] as its support level; the app reads the address as it starts, so before the test class. */
private fun serveSupportLevel(level: String) =
    FableAppTest.serveSeed { it.replace("\"support_level\": \"standard\"", "\"support_level\": \"$level\"") }

private fun dialogSays(text: String) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == text

/** The app config the API gives at a signed-in start, here one that marks this version deprecated. */
class AppConfigJobsTest : FableAppTest() {

    companion object {
        @JvmStatic
        @BeforeClass
        fun deprecatedVersion() = serveSupportLevel("deprecated")
    }

    @Test
    fun aDeprecatedVersionAsksOnceAndUpdateOpensTheStorePage() {
        val activity = launchSignedIn()
        assertTrue(waitUntil { dialogSays(activity.getString(R.string.app_update_deprecated)) })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { Common.fableReduxStore.state.settings.lastAppVersionDeprecated != 0 }
        assertEquals(19653, Common.fableReduxStore.state.settings.lastAppVersionDeprecated)
        assertEquals("https://play.google.com/store/apps/details?id=co.lanvizo.fable", shadowOf(activity).nextStartedActivity?.dataString)

        val shown = ShadowDialog.getShownDialogs().size
        Common.dispatch(FableAction.GlobalAppState.FetchAppConfig)
        assertFalse(waitUntil(3_000) { ShadowDialog.getShownDialogs().size > shown })
    }
}

/** An app config that no longer supports this version. */
class AppConfigDisabledJobsTest : FableAppTest() {

    companion object {
        @JvmStatic
        @BeforeClass
        fun disabledVersion() = serveSupportLevel("disabled")
    }

    @Test
    fun aVersionTheApiNoLongerSupportsAsksForTheUpdate() {
        val activity = launchSignedIn()
        assertTrue(waitUntil { dialogSays(activity.getString(R.string.app_update_disabled)) })
    }
}
