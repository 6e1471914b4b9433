/*
 * Checks under Robolectric that the built resources resolve: the package name, an attribute from a
 * Material theme, and a Material library string.
 */
package co.lanvizo.fable

import android.app.Application
import android.util.TypedValue
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The resources APK that aapt builds is the one Robolectric reads, library themes included. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildResourcesTest {

    @Test
    fun libraryThemeAndStringsResolveFromTheBuiltApk() {
        // @Config sets a plain Application as the app, so this context gives only the package and
        // resources, not the manifest's app class.
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("co.lanvizo.fable", context.packageName)
        // Wrapping the context in the Material3 style makes the attribute lookup below go through
        // that library theme.
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        val value = TypedValue()
        // resolveAttribute returns false when the theme does not define colorPrimary; passing true
        // follows references to the final value.
        assertTrue(themed.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true))
        assertTrue(context.getString(com.google.android.material.R.string.bottomsheet_action_expand).isNotBlank())
    }
}
