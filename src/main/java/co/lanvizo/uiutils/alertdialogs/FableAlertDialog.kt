/*
 * Shows an AlertDialogSpec as a Compose card inside a frameless, full-width dialog fragment,
 * passing the spec and the dispatch callback on to FableAlertCard. onCreate sets the style,
 * onCreateView builds the ComposeView, and onViewCreated then sizes and centres the window. The
 * spec's dismissible flag decides whether the dialog can be cancelled at all.
 */
package co.lanvizo.uiutils.alertdialogs

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.ui.R

open class FableAlertDialog(
    private val spec: AlertDialogSpec = AlertDialogSpec(),
    private val dispatch: (Any) -> Unit = {},
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.full_screen_dialog)
        // Rebuilt by the framework through the no-argument constructor, the dialog has lost its
        // spec and dispatch, which are not kept: it closes rather than show an empty card.
        if (spec == AlertDialogSpec()) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment view's lifecycle, so it is released
            // whenever that view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // getDialog hands the card this fragment itself rather than the underlying Dialog.
                FableAlertCard(spec = spec, getDialog = { this@FableAlertDialog }, dispatch = dispatch)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            window?.run {
                // A transparent window background leaves only the card's own drawing visible, with
                // no frame behind it.
                setBackgroundDrawable(ColorDrawable(Color.Transparent.toArgb()))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
            }
        }
        dialog?.apply {
            // isCancelable governs back-press cancelling and setCanceledOnTouchOutside governs
            // taps outside, so both follow the same flag.
            this@FableAlertDialog.isCancelable = spec.dismissible
            setCanceledOnTouchOutside(spec.dismissible)
        }
    }
}
