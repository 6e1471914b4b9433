/*
 * Assembles a dialog telling the user that push notifications are disabled, as an ordered list of
 * elements: a yellow exclamation icon, a centered title, a centered one-line body, a filled button
 * that opens the app's notification settings, and a bordered cancel button. The list is handed to
 * DynamicDialog in that order. Both buttons dismiss the dialog, and the settings button first uses
 * the dialog's context to open the settings screen.
 */
package co.lanvizo.fable.ui.main.club

import android.view.Gravity

import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.ui.IntentUtils
import co.lanvizo.ui.R

class NotificationPermissionCheckDialog {
    /**
     * Builds a new DynamicDialog on every call. The class keeps no state between calls.
     */
    fun get(): DynamicDialog {

        val elements = arrayOf(
            DialogElement.IconElement(
                DialogElement.IconElement.CircleColor.YELLOW,
                DialogElement.IconElement.Icon.EXCLAMATION,
                ResourceRect(top = R.dimen.grid_3, bottom = R.dimen.grid_1),
                R.color.white,
            ),

            DialogElement.TextElement(
                textResId = co.lanvizo.fable.R.string.push_disabled_title,
                textStyleResId = R.style.Fable_SubHead_L,
                gravity = Gravity.CENTER,
                maxLines = 2,
            ),

            DialogElement.TextElement(
                textResId = co.lanvizo.fable.R.string.push_disabled_body,
                textStyleResId = R.style.Fable_NewBody_M_DarkGrey,
                gravity = Gravity.CENTER,
                maxLines = 1,
                rootPadding = ResourceRect(top = R.dimen.grid_1, bottom = R.dimen.grid_3),
            ),

            DialogElement.ButtonElement(
                textResId = co.lanvizo.fable.R.string.edit_settings,
                colorHintResId = R.color.ui_black_swan,
                style = DialogElement.ButtonElement.Style.COLORED,
                onClick = { _, d ->
                    d?.let {
                        // The settings screen is opened before dismissal, while the dialog can
                        // still supply a context. If the dialog argument is null, neither step
                        // runs.
                        IntentUtils.openAppNotificationSettings(it.requireContext())
                    }
                    d?.dismiss()
                }
            ),

            DialogElement.ButtonElement(
                textResId = co.lanvizo.fable.R.string.cancel,
                colorHintResId = R.color.black,
                style = DialogElement.ButtonElement.Style.BORDERED,
                rootPadding = ResourceRect(top = R.dimen.grid_1, bottom = R.dimen.grid_1),
                onClick = { _, d ->
                    d?.dismiss()
                }
            ),
        ).asList()

        // asList wraps the array in a fixed-size list, so the element order above is the order
        // given to DynamicDialog.
        return DynamicDialog(elements)
    }
}
