/*
 * Lists every action the reading club settings screen can report, as one sealed type so a `when`
 * over it can be exhaustive without an else branch. Events with a payload are data classes
 * compared by their fields, while payload-free ones are data objects.
 */
package co.lanvizo.fable.ui.main.club.settings

import android.content.Context
import android.net.Uri
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType

sealed interface ReadingClubSettingsEvent {
    /**
     * The club book id is nullable, so Start can be sent with only a club id.
     */
    data class Start(val clubId: String, val clubBookId: String?): ReadingClubSettingsEvent
    /**
     * The default lets ChangeContent() be built with no content type.
     */
    data class ChangeContent(val contentType: ContentType? = null): ReadingClubSettingsEvent
    data class CroppedImage(val heroImagePath: String, val heroImageUri: Uri?): ReadingClubSettingsEvent
    /**
     * The Boolean carries the switch's new checked state; the next three events do the same.
     */
    data class AllNewCommentsNotification(val checked: Boolean): ReadingClubSettingsEvent
    data class BookSwitchesEmailNotification(val checked: Boolean): ReadingClubSettingsEvent
    data class BookSwitchesPushNotification(val checked: Boolean): ReadingClubSettingsEvent
    data class PostReminderNotification(val checked: Boolean): ReadingClubSettingsEvent
    data object ContentTypeDialogDismiss: ReadingClubSettingsEvent
    data object CopyLink: ReadingClubSettingsEvent
    data object DeleteClub: ReadingClubSettingsEvent
    data class DescriptionUpdate(val description: String): ReadingClubSettingsEvent
    data object Invite: ReadingClubSettingsEvent
    data object LeaveClub: ReadingClubSettingsEvent
    /**
     * Because context is a field, two otherwise equal events differ when their contexts differ.
     */
    data class ManageNotifications(val context: Context): ReadingClubSettingsEvent
    data object MastheadUpdate: ReadingClubSettingsEvent
    data object PrivacySwitch: ReadingClubSettingsEvent
    data object SelectGenres: ReadingClubSettingsEvent
    data object SelectLanguages: ReadingClubSettingsEvent
    data class StateUpdate(val club: Club, val context: Context): ReadingClubSettingsEvent
    data class ThemeSelected(val theme: String): ReadingClubSettingsEvent
    data class TitleUpdate(val title: String): ReadingClubSettingsEvent
    data class ViewBook(val bookId: String): ReadingClubSettingsEvent
    data class ViewSeries(val seriesId: String): ReadingClubSettingsEvent
    data object Back: ReadingClubSettingsEvent
}
