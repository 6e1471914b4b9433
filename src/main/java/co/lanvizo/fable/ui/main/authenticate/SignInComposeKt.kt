/*
 * Draws the sign-in screen as a stateless form that reads field values and enabled flags from the
 * AuthViewState passed in. Typing, taps on the sign-in button and taps on the links are reported
 * upward as AuthEvent values through onEvent instead of changing anything here. The fields send
 * EmailUpdate or PasswordUpdate with the full new text, and they show new characters only once the
 * caller passes in an updated state. Whether the password is shown is the only state held locally.
 * The preview renders the screen with a default AuthViewState and a callback that ignores all
 * events.
 */
package co.lanvizo.fable.ui.main.authenticate

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

@Composable
fun SignInCompose(
    state: AuthViewState,
    onEvent: (AuthEvent) -> Unit,
) {
    // The vertical scroll keeps the whole form reachable when the screen or the space left by the
    // keyboard is short. The scroll leaves the height unbounded, and the intrinsic height modifier
    // after it fixes the column to its content's maximum intrinsic height.
    Column(
        modifier = Modifier
            .background(FableColors.white)
            .verticalScroll(rememberScrollState())
            .height(IntrinsicSize.Max)
            .padding(vertical = FableDimens.grid4, horizontal = FableDimens.grid5),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_fable_book_logo_glyph),
            contentDescription = stringResource(R.string.content_description_fable_logo),
            modifier = Modifier.height(FableDimens.grid4)
        )
        Text(
            text = stringResource(R.string.welcome_back),
            modifier = Modifier.padding(vertical = FableDimens.grid2pt5),
            style = FableTextStyles.Headers.s,
        )
        // The label string is read once and used as both the visible label and the test tag, so UI
        // tests find the field by the same localized text a user sees.
        val emailLabel = stringResource(R.string.email)
        // The field is controlled: it displays state.email and keeps no keystrokes of its own. If
        // the caller ignores EmailUpdate, the text stays as it was.
        TextField(
            value = state.email,
            onValueChange = {
                onEvent(AuthEvent.EmailUpdate(it))
            },
            modifier = Modifier
                .semantics { testTag = emailLabel }
                .fillMaxWidth()
                .padding(top = FableDimens.grid2),
            label = { Text(emailLabel) },
            textStyle = FableTextStyles.Body.l,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedTextColor = FableColors.graphite,
                unfocusedTextColor = FableColors.graphite,
                focusedContainerColor = FableColors.transparent,
                unfocusedContainerColor = FableColors.transparent,
            )
        )
        // Visibility lives here instead of in AuthViewState, so toggling it sends no event.
        // rememberSaveable keeps the choice across recreation such as rotation, and it starts as
        // hidden.
        var passwordVisible by rememberSaveable { mutableStateOf(false) }
        val passwordLabel = stringResource(R.string.password)
        TextField(
            value = state.password,
            onValueChange = {
                onEvent(AuthEvent.PasswordUpdate(it))
            },
            modifier = Modifier
                .semantics { testTag = passwordLabel }
                .fillMaxWidth()
                .padding(top = FableDimens.grid2),
            label = { Text(passwordLabel) },
            trailingIcon = {
                val (icon, iconContentDescription) = if (passwordVisible) {
                    Icons.Filled.Visibility to R.string.hide_password
                } else {
                    Icons.Filled.VisibilityOff to R.string.show_password
                }
                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                    Icon(
                        imageVector = icon,
                        contentDescription = stringResource(iconContentDescription),
                    )
                }
            },
            visualTransformation = if (passwordVisible) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            textStyle = FableTextStyles.Body.l,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedTextColor = FableColors.graphite,
                unfocusedTextColor = FableColors.graphite,
                focusedContainerColor = FableColors.transparent,
                unfocusedContainerColor = FableColors.transparent,
            )
        )
        // The button is gated by state.emailEnabled. A tap sends SignIn with no payload, so the
        // handler has to use the email and password it already received through the update events.
        FableButton(
            text = stringResource(co.lanvizo.ui.R.string.sign_in),
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            enabled = state.emailEnabled,
            onClick = { onEvent(AuthEvent.SignIn) },
        )

        // Only the second text in this row is clickable, so a tap on the leading prompt does
        // nothing.
        Row(
            modifier = Modifier.padding(bottom = FableDimens.grid2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.sign_in_forgot_password),
                modifier = Modifier.padding(horizontal = FableDimens.gridHalf),
                color = FableColors.graphite,
                style = FableTextStyles.Body.m,
            )
            // This link sends ForgotPassword. Its style is copied with an explicit 14 sp font
            // size, which overrides whatever size the base link style defines.
            Text(
                text = stringResource(R.string.sign_in_reset_password),
                modifier = Modifier
                    .padding(horizontal = FableDimens.gridHalf)
                    .clickable(onClick = { onEvent(AuthEvent.ForgotPassword) }),
                color = FableColors.graphite,
                style = FableTextStyles.ButtonsLinks.m.copy(fontSize = 14.sp),
            )
        }

        // The weighted spacer sits between the password links and the alternative sign-in options
        // and takes any vertical space left over inside the column.
        Spacer(modifier = Modifier.weight(1f))
        // AuthOptions gets its own enabled flag, separate from the sign-in button's flag, and the
        // same onEvent, so its events reach the same handler as this form's events.
        AuthOptions(
            enabled = state.authOptionsEnabled,
            onEvent = onEvent
        )

        Row(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.sign_in_new_user),
                modifier = Modifier.padding(horizontal = FableDimens.gridHalf),
                color = FableColors.graphite,
                style = FableTextStyles.Body.m,
            )
            // This link sends GoToSignUp and uses the same 14 sp override as the reset link, so
            // the two links match.
            Text(
                text = stringResource(R.string.sign_in_sign_up_link),
                modifier = Modifier
                    .padding(horizontal = FableDimens.gridHalf)
                    .clickable(onClick = { onEvent(AuthEvent.GoToSignUp) }),
                color = FableColors.graphite,
                style = FableTextStyles.ButtonsLinks.m.copy(fontSize = 14.sp),
            )
        }

        // The version line fills the settings_version format string with two fixed integer
        // literals, so it never changes with the values in state.
        Text(
            text = stringResource(
                R.string.settings_version,
                207,
                19653
            ),
            modifier = Modifier.padding(bottom = FableDimens.grid2),
            color = FableColors.graphite,
            style = FableTextStyles.Body.s,
        )
    }
}

/**
 * The preview passes a default AuthViewState and an onEvent that drops every event, so typing and
 * taps change nothing in the preview.
 */
@Preview(showBackground = true)
@Composable
fun SignInPreview() {
    SignInCompose(
        state = AuthViewState(),
        onEvent = {},
    )
}
