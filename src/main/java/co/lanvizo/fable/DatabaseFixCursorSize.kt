/*
 * Raises the default CursorWindow size by writing its private static field through reflection. Any
 * exception is logged through Timber, and execution continues without rethrowing.
 */
package co.lanvizo.fable

import android.database.CursorWindow
import timber.log.Timber

object DatabaseFixCursorSize {

    fun execute() {
        try {
            val mWindowField = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            mWindowField.isAccessible = true
            // The field is static, so the receiver is null; 100 * 1024 * 1024 = 104,857,600 bytes.
            mWindowField[null] = 100 * 1024 * 1024
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }
}
