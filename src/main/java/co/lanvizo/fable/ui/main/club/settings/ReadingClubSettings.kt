/*
 * Renders a reading club's settings screen from one immutable state object and reports every user
 * action through a single onEvent callback, so the screen itself never changes state. While the
 * state asks for it, a content-type picker dialog is shown, and system back is routed to a Back
 * event except during loading. Once loading ends, a fixed header sits above a scrolling column of
 * sections. Which sections appear depends on the moderator, invite and admin flags in the state. A
 * preview function renders a sample club with five genres.
 */
package co.lanvizo.fable.ui.main.club.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.ContentType
import co.lanvizo.data.Genre
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsContent
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsDeleteClub
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsEmailNotifications
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsGenres
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsHeader
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsInvite
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsLanguages
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsLeaveClub
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsMasthead
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsNameDescription
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsPrivacy
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsPushNotifications
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsSystemNotifications
import co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsTheme
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.dialogs.MediaTypePickerDialog
import co.lanvizo.ui.views.LoadingView

/**
 * Stateless screen: every flag and value comes from state, and the only output is
 * ReadingClubSettingsEvent values passed to onEvent, so the caller owns all changes.
 */
@Composable
fun ReadingClubSettings(
    state: ReadingClubSettingsState,
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {

    // The dialog is composed on every recomposition while showContentTypeDialog is true. It goes
    // away only when the state holder clears that flag, typically after ChangeContent or
    // ContentTypeDialogDismiss.
    if (state.showContentTypeDialog) {
        MediaTypePickerDialog(
            title = stringResource(id = R.string.club_settings_content_type_picker_dialog_title),
            onSelectBook = {
                onEvent(ReadingClubSettingsEvent.ChangeContent(ContentType.BOOK))
            },
            onSelectTvShows = {
                onEvent(ReadingClubSettingsEvent.ChangeContent(ContentType.TV_COMBINED))
            },
            onDismiss = {
                onEvent(ReadingClubSettingsEvent.ContentTypeDialogDismiss)
            }
        )
    }

    // While isLoading is true this handler is disabled, and a back press goes to the next enabled
    // handler in the dispatcher instead of sending Back.
    BackHandler(enabled = !state.isLoading) {
        onEvent(ReadingClubSettingsEvent.Back)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(FableColors.white)
            .padding(top = FableDimens.grid2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Loading replaces the header as well as the sections, so no settings event can be sent
        // until loading ends.
        if (state.isLoading) {
            LoadingView(
                modifier = Modifier
                    .padding(top = FableDimens.grid2)
                    .fillMaxWidth()
            )
        } else {
            ReadingClubSettingsHeader(onEvent = onEvent)

            // The header is a sibling above this scrolling column, so it stays in place while the
            // sections scroll beneath it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FableColors.white)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .padding(FableDimens.grid3)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Moderators see masthead, theme, name and description, genres, languages and
                    // content in that fixed order, each followed by a grid2 gap.
                    if (state.showModeratorSettings) {
                        ReadingClubSettingsMasthead(
                            masthead = state.masthead,
                            onEvent = onEvent
                        )
                        Spacer(modifier = Modifier.height(FableDimens.grid2))

                        ReadingClubSettingsTheme(
                            themes = state.themes,
                            selectedTheme = state.selectedTheme,
                            onEvent = onEvent
                        )
                        Spacer(modifier = Modifier.height(FableDimens.grid2))

                        ReadingClubSettingsNameDescription(
                            state.title,
                            state.description,
                            onEvent
                        )
                        Spacer(modifier = Modifier.height(FableDimens.grid2))

                        ReadingClubSettingsGenres(state.genres, onEvent)
                        Spacer(modifier = Modifier.height(FableDimens.grid2))

                        ReadingClubSettingsLanguages(
                            languages = state.languages,
                            onEvent = onEvent
                        )
                        Spacer(modifier = Modifier.height(FableDimens.grid2))

                        ReadingClubSettingsContent(
                            book = state.book,
                            onEvent = onEvent
                        )
                        Spacer(modifier = Modifier.height(FableDimens.grid2))
                    }

                    // The invite buttons can be hidden entirely by showInviteSection, or shown but
                    // disabled through inviteButtonsEnabled.
                    if (state.showInviteSection) {
                        ReadingClubSettingsInvite(state.inviteButtonsEnabled, onEvent)
                        Spacer(modifier = Modifier.height(FableDimens.grid2))
                    }

                    // The moderator flag is reused as showModeratorReminder, so the push section
                    // shows the reminder option exactly when the moderator block above is shown.
                    ReadingClubSettingsPushNotifications(
                        state = state.notificationsState,
                        showModeratorReminder = state.showModeratorSettings,
                        onEvent = onEvent
                    )
                    // A grid1 gap, half-step smaller than elsewhere, keeps the system notification
                    // row visually tied to the push settings.
                    Spacer(modifier = Modifier.height(FableDimens.grid1))

                    ReadingClubSettingsSystemNotifications(onEvent = onEvent)
                    Spacer(modifier = Modifier.height(FableDimens.grid2))

                    // The email toggle reads its checked value from notificationsState rather than
                    // from a top-level state field.
                    ReadingClubSettingsEmailNotifications(
                        state.notificationsState.bookSwitchEmailNotificationChecked,
                        onEvent
                    )
                    Spacer(modifier = Modifier.height(FableDimens.grid2))

                    // Privacy is also moderator-only but sits after the notification sections,
                    // separate from the first moderator block.
                    if (state.showModeratorSettings) {
                        ReadingClubSettingsPrivacy(state.privacySwitchChecked, onEvent)
                        Spacer(modifier = Modifier.height(FableDimens.grid2))
                    }

                    // Exactly one of these actions is shown: admins get delete and never the leave
                    // action, and everyone else gets leave.
                    if (state.showAdminSettings) {
                        ReadingClubSettingsDeleteClub(onEvent = onEvent)
                    } else {
                        ReadingClubSettingsLeaveClub(onEvent = onEvent)
                    }
                }
            }
        }
    }
}

/**
 * Design-time preview with loading off; fields not passed here take their defaults from
 * ReadingClubSettingsState.
 */
@Preview
@Composable
fun ReadingClubSettingsPreview() {
    // The trailing empty lambda is onEvent, so taps in the preview do nothing.
    ReadingClubSettings(
        state = ReadingClubSettingsState(
            isLoading = false,
            title = "Test Club Name",
            description = "Test Club Description",
            privacySwitchChecked = true,
            selectedTheme = "theme4",
            genres = listOf(
                Genre("1", "Romance", null, false),
                Genre("2", "Fiction", null, false),
                Genre("3", "Classic Novels", null, false),
                Genre("4", "Fantasy", null, false),
                Genre("5", "Books on Screens", null, false)
            )
        )
    ) {}
}
