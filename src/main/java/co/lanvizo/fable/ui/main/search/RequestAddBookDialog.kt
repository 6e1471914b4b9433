/*
 * Shows a full-screen dialog where the user can ask for a book to be added, by loading a web form
 * in an embedded web view under a header bar. One private composable builds the contents, and both
 * the real dialog and the two previews use it. onCreateDialog makes the window resize when the
 * keyboard opens. setWindowLayout fills the screen, so phones and tablets get the same layout.
 */
package co.lanvizo.fable.ui.main.search

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.common.Common
import co.lanvizo.fable.R
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.dialogs.ComposeDialog
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

internal class RequestAddBookDialog : ComposeDialog() {

    companion object {
        /**
         * The only page the dialog loads, passed once to the remembered web view state.
         */
        private const val GOOGLE_FORM_URL = "https://docs.google.com/forms/d/e/1FAIpQLScyTiid9spFt_hppl4beO1IQuFeN_ZeAbkXw7RN0GqO3Qrpew/viewform"
    }

    @Composable
    private fun RequestAddDialogContents() {
        // fillMaxSize gives the column the whole window, so the web view's weight(1f) takes all
        // the height below the header. captureBackPresses = false leaves back presses to the
        // dialog rather than the page history.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(FableDimens.grid3)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween places the close icon at the start, the title in the middle and a
            // spacer at the end.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .background(color = Color.White)
                    .fillMaxWidth()
                    .wrapContentHeight(),
            ) {
                // Closing sends GoBack through Common.dispatch rather than dismissing the dialog
                // directly. Because padding comes after clickable, the touch target stays grid6 in
                // size while the glyph is drawn smaller inside it.
                Icon(
                    painter = painterResource(co.lanvizo.ui.R.drawable.ic_x_black),
                    contentDescription = stringResource(R.string.content_description_close_page),
                    modifier = Modifier
                        .size(FableDimens.grid6)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(radius = FableDimens.grid3),
                            onClick = { Common.dispatch(FableNavigation.GoBack) },
                        )
                        .padding(FableDimens.grid1pt5),
                )
                Text(
                    text = stringResource(R.string.search_request_dialog_header),
                    color = FableColors.graphite,
                    style = FableTextStyles.SubHead.s,
                )
                // This spacer matches the icon's grid6 size, so SpaceBetween keeps the title
                // centred between two equal widths.
                Spacer(modifier = Modifier.size(FableDimens.grid6))
            }

            // The request form is shown in an embedded web view; the form needs JavaScript
            WebView(
                state = rememberWebViewState(url = GOOGLE_FORM_URL),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                captureBackPresses = false,
                onCreated = { webView ->
                    webView.settings.javaScriptEnabled = true
                },
            )
        }
    }

    /**
     * The phone preview renders the same contents as the dialog.
     */
    @Preview(device = Devices.PHONE)
    @Composable
    fun PreviewRequestAddBookDialogPhone() {
        RequestAddDialogContents()
    }

    /**
     * An 800 by 1200 dp canvas previews the tablet case. The contents do not change with screen
     * size, so only the space differs.
     */
    @Preview(
        widthDp = 800,
        heightDp = 1200,
    )
    @Composable
    fun PreviewRequestAddBookDialogTablet() {
        RequestAddDialogContents()
    }

    /**
     * isTablet is unused, so every device gets the same contents.
     */
    @Composable
    override fun ComposeView.DialogContents(isTablet: Boolean) {
        RequestAddDialogContents()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // ADJUST_RESIZE shrinks the window when the keyboard appears, which keeps the form's
            // focused fields visible. The safe call skips this step if the dialog has no window.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun Window.setWindowLayout(isTablet: Boolean) {
        // Both dimensions are MATCH_PARENT whatever isTablet is, so the dialog covers the screen.
        setLayout(MATCH_PARENT, MATCH_PARENT)
    }
}
