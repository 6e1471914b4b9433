package co.lanvizo.utils

import android.app.Activity
import android.view.WindowManager

object AppUtils {
    /**
     * The window pans instead of resizing when the keyboard opens. A null activity is ignored.
     */
    fun setWindowToPan(activity: Activity?) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
}
