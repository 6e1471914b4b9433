/*
 * Renders the sign-up screen as a stateless form. Every field value and flag is read from
 * AuthViewState, and every user action is sent up as an AuthEvent through onEvent, so the caller
 * must fold those events back into a new state before typed text appears. The only state kept here
 * is whether the password is shown. SignUpCompose lays out the logo, the title, three text fields,
 * the sign-up button, the terms row, the other auth options and a link to sign in.
 * TermsAndConditionsRow builds the checkbox and a disclaimer with two clickable ranges.
 */
package co.lanvizo.fable.ui.main.authenticate

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

/**
 * Draws the whole sign-up form from state and routes each input through onEvent; it never changes
 * state itself.
 */
@Composable
fun SignUpCompose(
    state: AuthViewState,
    onEvent: (AuthEvent) -> Unit,
) {
    // verticalScroll lets the form scroll on short screens. IntrinsicSize.Max gives the column a
    // definite height inside the scroll area, which the weighted Spacer further down needs to
    // measure against.
    Column(
        modifier =
            Modifier
                .background(FableColors.white)
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max)
                .padding(
                    horizontal = FableDimens.grid5,
                    vertical = FableDimens.grid4,
                ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_fable_book_logo_glyph),
            contentDescription = stringResource(R.string.content_description_fable_logo),
            modifier =
                Modifier.height(FableDimens.grid4),
        )
        Text(
            text = stringResource(R.string.sign_up_title),
            style = FableTextStyles.Headers.s,
            modifier = Modifier.padding(vertical = FableDimens.grid2pt5),
        )

        // The localized label doubles as the semantics test tag, so UI tests locate the field by
        // the same text a user sees.
        val nameLabel = stringResource(R.string.sign_up_name_hint)
        // The shown value comes only from state.displayName. onValueChange just emits an event, so
        // keystrokes appear only once the handler updates the state.
        TextField(
            value = state.displayName,
            onValueChange = { onEvent(AuthEvent.DisplayNameUpdate(it)) },
            modifier =
                Modifier
                    .semantics { testTag = nameLabel }
                    .fillMaxWidth()
                    .padding(top = FableDimens.grid2),
            textStyle = FableTextStyles.Body.l,
            label = { Text(nameLabel) },
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                ),
            singleLine = true,
            colors =
                TextFieldDefaults.colors(
                    focusedTextColor = FableColors.graphite,
                    unfocusedTextColor = FableColors.graphite,
                    focusedContainerColor = FableColors.transparent,
                    unfocusedContainerColor = FableColors.transparent,
                ),
        )

        // KeyboardType.Email only changes the soft keyboard layout; no address checking happens in
        // this form.
        val emailLabel = stringResource(R.string.email)
        TextField(
            value = state.email,
            onValueChange = { onEvent(AuthEvent.EmailUpdate(it)) },
            modifier =
                Modifier
                    .semantics { testTag = emailLabel }
                    .fillMaxWidth()
                    .padding(top = FableDimens.grid2),
            textStyle = FableTextStyles.Body.l,
            label = { Text(emailLabel) },
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                ),
            singleLine = true,
            colors =
                TextFieldDefaults.colors(
                    focusedTextColor = FableColors.graphite,
                    unfocusedTextColor = FableColors.graphite,
                    focusedContainerColor = FableColors.transparent,
                    unfocusedContainerColor = FableColors.transparent,
                ),
        )

        // rememberSaveable keeps the show/hide choice across recomposition and activity
        // recreation. It lives outside AuthViewState, so the caller cannot read or reset it.
        var passwordVisible by rememberSaveable { mutableStateOf(false) }
        val passwordLabel = stringResource(R.string.password)
        // Recomputed each recomposition from passwordVisible. PasswordVisualTransformation masks
        // only the drawn glyphs, while state.password still holds the plain text.
        val visualTransformation =
            if (passwordVisible) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }

        TextField(
            value = state.password,
            onValueChange = { onEvent(AuthEvent.PasswordUpdate(it)) },
            modifier =
                Modifier
                    .semantics { testTag = passwordLabel }
                    .fillMaxWidth()
                    .padding(top = FableDimens.grid2),
            textStyle = FableTextStyles.Body.l,
            label = { Text(passwordLabel) },
            trailingIcon = {
                val icon = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
                val description = if (passwordVisible) R.string.hide_password else R.string.show_password
                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                    // The description names what a tap will do: while the password is visible it
                    // reads hide_password, and while masked it reads show_password.
                    Icon(imageVector = icon, contentDescription = stringResource(description))
                }
            },
            visualTransformation = visualTransformation,
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                ),
            singleLine = true,
            colors =
                TextFieldDefaults.colors(
                    focusedTextColor = FableColors.graphite,
                    unfocusedTextColor = FableColors.graphite,
                    focusedContainerColor = FableColors.transparent,
                    unfocusedContainerColor = FableColors.transparent,
                ),
        )

        // Only the text color depends on state.emailEnabled, at full or half alpha. The click
        // sends SignUp in both cases, so any gating has to happen where that event is handled.
        FableButton(
            text = stringResource(R.string.sign_up_action),
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            contentColor = if (state.emailEnabled) FableColors.Legacy.graphite else FableColors.Legacy.graphite.copy(alpha = 0.5f),
            onClick = { onEvent(AuthEvent.SignUp) },
        )

        // Passes only the checked flag and the callback, so the row stays stateless like the rest
        // of the form.
        TermsAndConditionsRow(state.termsAndConditionsChecked, onEvent)

        // Inside the column, weight(1f) takes whatever height is left, pushing the auth options
        // and footer toward the bottom when the form is shorter than the column.
        Spacer(Modifier.weight(1f))

        // Receives the same onEvent, so its actions reach the same handler as the form's own
        // events.
        AuthOptions(state.authOptionsEnabled, onEvent = onEvent)

        Row(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
        ) {
            Text(
                text = stringResource(R.string.sign_up_already_have_account),
                color = FableColors.graphite,
                style = FableTextStyles.Body.m,
                modifier = Modifier.padding(horizontal = FableDimens.gridHalf),
            )
            // Only this second text is tappable; the leading prompt in the row has no click
            // handler.
            Text(
                text = stringResource(R.string.sign_up_login),
                color = FableColors.graphite,
                style = FableTextStyles.ButtonsLinks.m.copy(fontSize = 14.sp),
                modifier =
                    Modifier
                        .padding(horizontal = FableDimens.gridHalf)
                        .clickable { onEvent(AuthEvent.GoToSignIn) },
            )
        }

        // Formats settings_version with the two integer arguments in the order given. They are
        // fixed in code rather than read at runtime.
        Text(
            text = stringResource(R.string.settings_version, 207, 19653),
            modifier = Modifier.padding(bottom = FableDimens.grid2),
            color = FableColors.graphite,
            style = FableTextStyles.Body.s,
        )
    }
}

@Preview
@Composable
fun SignUpPreview() {
    // Uses a default AuthViewState and a no-op handler, so every event is dropped and the fields
    // cannot be edited in the preview.
    SignUpCompose(AuthViewState()) {}
}

/**
 * Shows the terms checkbox beside a disclaimer whose "Terms of Use" and "Privacy Policy" phrases
 * are links. Both the checkbox and the body of the text report the new checked value through
 * onEvent.
 */
@Composable
fun TermsAndConditionsRow(
    termsAndConditionsChecked: Boolean,
    onEvent: (AuthEvent) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .padding(bottom = FableDimens.grid2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Emits the checkbox's requested value; the box redraws only after
        // state.termsAndConditionsChecked is updated.
        Checkbox(
            checked = termsAndConditionsChecked,
            onCheckedChange = { onEvent(AuthEvent.TermsAndConditionsUpdate(it)) },
            colors =
                CheckboxDefaults.colors(
                    checkedColor = FableColors.silverGrey,
                    uncheckedColor = FableColors.graphiteLight,
                    checkmarkColor = FableColors.graphite,
                ),
        )
        val disclaimer =
            buildAnnotatedString {
                // This inner disclaimer is the plain String and shadows the outer AnnotatedString
                // of the same name.
                val disclaimer = stringResource(R.string.sign_up_disclaimer)
                val tos = "Terms of Use"
                val tosStartIndex = disclaimer.indexOf(tos)
                val privacyPolicy = "Privacy Policy"
                val ppStartIndex = disclaimer.indexOf(privacyPolicy)
                append(disclaimer)
                // The end offset is start plus phrase length and is exclusive, so the link covers
                // exactly the phrase characters.
                addLink(
                    LinkAnnotation.Clickable(
                        tag = tos,
                        styles =
                            TextLinkStyles(
                                style =
                                    SpanStyle(
                                        color = FableColors.pewterGrey,
                                        textDecoration = TextDecoration.Underline,
                                    ),
                            ),
                        linkInteractionListener = {
                            onEvent(AuthEvent.GoToTermsAndConditions)
                        },
                    ),
                    tosStartIndex,
                    tosStartIndex + tos.length,
                )
                // Built the same way as the terms link but sends GoToPrivacyPolicy; the two ranges
                // must not overlap for each phrase to keep its own action.
                addLink(
                    LinkAnnotation.Clickable(
                        tag = privacyPolicy,
                        styles =
                            TextLinkStyles(
                                style =
                                    SpanStyle(
                                        color = FableColors.pewterGrey,
                                        textDecoration = TextDecoration.Underline,
                                    ),
                            ),
                        linkInteractionListener = {
                            onEvent(AuthEvent.GoToPrivacyPolicy)
                        },
                    ),
                    ppStartIndex,
                    ppStartIndex + privacyPolicy.length,
                )
            }

        // A tap on the text sends the negation of the value passed in, not of a locally tracked
        // flag. It therefore relies on the caller having applied the previous toggle before the
        // next tap.
        Text(
            text = disclaimer,
            modifier =
                Modifier
                    .padding(horizontal = FableDimens.gridHalf)
                    .clickable { onEvent(AuthEvent.TermsAndConditionsUpdate(!termsAndConditionsChecked)) },
            color = FableColors.graphite,
            style = FableTextStyles.Body.m,
        )
    }
}
