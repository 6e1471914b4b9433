/*
 * Shows the manage-settings prompt from string resources as small grey text with one blue
 * clickable span. Tapping that span sends a ManageNotifications event carrying the current Context
 * to the caller's onEvent handler.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReadingClubSettingsSystemNotifications(
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    // Context is captured during composition because the click listener runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val manageNotificationsText = stringResource(R.string.manage_settings_prompt)
    // The link range is found by searching the resolved string at runtime, so it follows whatever
    // text the active locale's resource holds. The end index is exclusive, which leaves the period
    // itself outside the link.
    val text = buildAnnotatedString {
        append(manageNotificationsText)
        // The link runs from "phone" up to the first period of the prompt.
        addLink(
            LinkAnnotation.Clickable(
                tag = "manage_notifications",
                styles = TextLinkStyles(
                    SpanStyle(
                        color = FableColors.blue,
                    )
                ),
                linkInteractionListener = {
                    onEvent(
                        ReadingClubSettingsEvent.ManageNotifications(
                            context = context
                        )
                    )
                }
            ),
            start = manageNotificationsText.indexOf("phone"),
            end = manageNotificationsText.indexOf(".")
        )
    }
    // The base style colours the plain text grey, and the link's own span style overrides that
    // colour inside the link range.
    Text(
        text = text,
        style = FableTextStyles.Body.s.copy(
            color = FableColors.pewterGrey
        )
    )
}
