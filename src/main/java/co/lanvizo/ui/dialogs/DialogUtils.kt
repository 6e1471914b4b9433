/*
 * Turns a bottom-sheet dialog into one that opens fully expanded and closes instead of collapsing.
 * The work is done in the show listener, where the sheet view is looked up. The dialog must be a
 * BottomSheetDialog at that point or the cast throws.
 */
package co.lanvizo.ui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Sets the dialog's single show listener, so any earlier listener is replaced.
 */
fun Dialog.configureBottomSheet(isDraggable: Boolean = true) {
    setOnShowListener { di ->
        val bottomSheet = (di as BottomSheetDialog)
            .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
            // With no peek height the collapsed state shows nothing, so the callback below treats
            // collapsing as closing.
            peekHeight = 0
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dismiss bottom dialog when collapsed
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) (di as BottomSheetDialog).dismiss()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
        // When false, the user cannot drag the sheet away, but touching outside still cancels it.
        sheetBehavior.isDraggable = isDraggable

        val window = di.window
        if (window != null) {
            // Clears the window background so only the sheet view's own background shows.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
    setCanceledOnTouchOutside(true)
}
