package co.lanvizo.fable

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs FableApp and MainActivity under Robolectric against the API stand-in, seeded from
 * -Dfable.api.seed (default stubs/co/lanvizo/stubs/api/seed.json), signs in when -Dfable.email and -Dfable.password
 * are given, and writes a PNG of the screen it shows to -Dfable.screenshot (default target/fable-start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FableStart : FableAppTest() {

    @Test
    fun start() {
        val email = System.getProperty("fable.email")
        val activity = if (email != null) {
            launchSignedIn(email, System.getProperty("fable.password") ?: "")
        } else {
            launch().get()
        }
        waitUntil(timeoutMs = 3_000) { false }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("fable.screenshot") ?: "target/fable-start.png").absoluteFile
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Showing ${activity.navController.currentDestination?.label ?: activity.navController.currentDestination?.id}; screenshot: $out")
    }
}
