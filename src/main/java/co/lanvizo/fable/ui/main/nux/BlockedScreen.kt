/*
 * Shows a full-screen blocked notice: an error icon above centered text that ends with the support
 * e-mail as an underlined link. BlockedScreen joins string resources into one annotated string and
 * puts a clickable link over the e-mail span only, with offsets computed from the string lengths.
 * Taps on that span call the caller's onClick, and two previews render the screen with a no-op
 * handler.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * Listed under the AgeGate preview group, with a click handler that does nothing.
 */
@Preview(group = "AgeGate")
@Composable
fun BlockedScreenPreview() {
    BlockedScreen(onClick = { })
}

/**
 * Renders at 900 by 1280 dp and, having no group, lands in the default preview group.
 */
@Preview(widthDp = 900, heightDp = 1280)
@Composable
fun BlockedScreenTabletPreview() {
    BlockedScreen(onClick = { })
}

@Composable
fun BlockedScreen(onClick: () -> Unit) = Column(
    Modifier
        .fillMaxSize()
        .background(FableColors.pearlExtraLight)
) {
    // Fills the padded area, then wrapContentHeight shrinks it to its content and centers it
    // vertically, so the grid4 top padding nudges the block slightly below screen center.
    Column(
        Modifier
            .padding(
                top = FableDimens.grid4,
                start = FableDimens.grid5,
                end = FableDimens.grid5
            )
            .fillMaxSize()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(R.drawable.ic_error),
            tint = FableColors.graphite,
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = FableDimens.gridHalf)
                .size(FableDimens.grid4)
        )

        val startMessage = stringResource(co.lanvizo.fable.R.string.blocked_message_start)
        val email = stringResource(R.string.support_email)
        val emailTag = stringResource(co.lanvizo.fable.R.string.email_tag)
        // Text order is start message, one space, e-mail, end message, and only the two messages
        // get the lighter color. With a 20-character start message and a 17-character e-mail, the
        // link spans offsets 21 to 38 (end exclusive), which is exactly the e-mail.
        val annotatedString = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = FableColors.graphiteLight
                )
            ) {
                append(startMessage)
            }
            // This space is the + 1 in both link offsets, so changing it without updating them
            // shifts the link off the e-mail.
            append(" ")
            append(email)
            withStyle(
                SpanStyle(
                    color = FableColors.graphiteLight
                )
            ) {
                append(stringResource(co.lanvizo.fable.R.string.blocked_message_end))
            }

            val styles = TextLinkStyles(
                style = SpanStyle(textDecoration = TextDecoration.Underline)
            )
            // The listener is remembered with onClick as its key, so recompositions reuse it and a
            // new one is built only when a different onClick arrives.
            val link = LinkAnnotation.Clickable(
                tag = emailTag,
                styles = styles,
                linkInteractionListener = remember(onClick) {
                    LinkInteractionListener { onClick.invoke() }
                })
            // The link covers only the e-mail, which follows the start message and a space
            addLink(
                link,
                start = startMessage.length + 1,
                end = startMessage.length + email.length + 1
            )
        }
        Text(
            text = annotatedString,
            style = FableTextStyles.Body.m.copy(
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .padding(FableDimens.grid2)
                .wrapContentSize()
        )
    }
}
