/*
 * Bundles what the reading club settings screen shows: club text and masthead, current book,
 * theme, genre and language lists, moderator and admin visibility, notification toggles, privacy
 * dialog flags and a pending crop Uri.
 */
package co.lanvizo.fable.ui.main.club.settings

import android.net.Uri
import co.lanvizo.data.Book
import co.lanvizo.data.Genre
import co.lanvizo.data.LanguageValue

/**
 * Only isLoading lacks a default, so every caller must pass it; themes default to four keys in
 * listed, not numeric, order.
 */
data class ReadingClubSettingsState(
    val isLoading: Boolean,
    val title: String = "",
    val description: String = "",
    val showModeratorSettings: Boolean = false,
    val showAdminSettings: Boolean = false,
    val showInviteSection: Boolean = false,
    val inviteButtonsEnabled: Boolean = false,
    val masthead: String? = null,
    val book: Book? = null,
    val selectedTheme: String? = null,
    val themes: List<String> = listOf(
        "theme1",
        "theme2",
        "theme4",
        "theme3",
    ),
    val genres: List<Genre> = listOf(),
    val languages: List<LanguageValue> = listOf(),
    val notificationsState: ReadingClubSettingsNotificationsState = ReadingClubSettingsNotificationsState(),
    val privacySwitchChecked: Boolean = false,
    val showChangeClubPrivacyDialog: Boolean = false,
    val newClubAccessType: String = "",
    val launchCropImage: Uri? = null,
    val showContentTypeDialog: Boolean = false,
)
