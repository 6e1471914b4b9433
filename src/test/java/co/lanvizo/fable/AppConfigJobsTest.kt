package co.lanvizo.fable

import android.widget.TextView
import co.lanvizo.stubs.api.FableApiStandIn
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The app config the API gives at a signed-in start, here one that no longer supports this version. */
class AppConfigJobsTest : FableAppTest() {

    companion object {
        @JvmStatic
        @BeforeClass
        fun disabledVersion() {
            api.shutdown()
            val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
            seed.writeText(FableApiStandIn.defaultSeed().readText().replace("\"support_level\": \"standard\"", "\"support_level\": \"disabled\""))
            api = FableApiStandIn(seed).apply { start() }
        }
    }

    @Test
    fun aVersionTheApiNoLongerSupportsAsksForTheUpdate() {
        val activity = launchSignedIn()
        assertTrue(waitUntil {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() ==
                activity.getString(R.string.app_update_disabled)
        })
    }
}
