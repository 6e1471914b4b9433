/*
 * Drives the reading club settings screen: handleEvent routes each UI event to a handler that
 * either dispatches an action or navigation, or updates private fields and republishes state.
 * Start must come first, since it loads the club from AppStateRepository and fills the lateinit
 * fields that every other handler reads. Edits to title, description, theme and hero image stay in
 * memory until Back, when moderators get a single patch through ClubRepository and are sent back
 * whether it succeeds or not. The invite buttons start a two-step flow: a click sets a flag and
 * dispatches an invite check, and a later StateUpdate carrying an inviteUrl finishes it by sharing
 * or copying the link.
 */
package co.lanvizo.fable.ui.main.club.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.FableAnalytics.ClubAnalytics.ChangeMediaFlowStarted
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.data.Club
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.ContentType
import co.lanvizo.data.isOpen
import co.lanvizo.data.toGenreWithCount
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.ClubCreateViewModel
import co.lanvizo.fable.ui.main.util.NotificationUtils
import co.lanvizo.redux.FableAction.ClubAction
import co.lanvizo.redux.FableAction.ClubInviteAction.CheckCreateInviteAction
import co.lanvizo.redux.FableAction.UI
import co.lanvizo.redux.FableAction.UI.ShowGenresDialog
import co.lanvizo.redux.FableAction.UI.ShowLanguagesDialog
import co.lanvizo.redux.FableNavigation.GoBack
import co.lanvizo.redux.FableNavigation.GoFromReadingClubSettingsToContentSearch
import co.lanvizo.redux.FableNavigation.GoFromReadingClubSettingsToLeaveClub
import co.lanvizo.redux.FableNavigation.GoToBookDetail
import co.lanvizo.redux.FableNavigation.GoToBookSeriesDetail
import co.lanvizo.ui.IntentUtils
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every dependency defaults to a FableGraph value, so callers may construct it without arguments
 * or supply their own.
 */
class ReadingClubSettingsViewModel(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val clubRepository: ClubRepository = FableGraph.repository.clubRepository,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
) : ViewModel() {

    /**
     * Read once at construction; emitState compares it with the club creator's id to set
     * showAdminSettings.
     */
    private val currentUserId = appStateRepository.getCurrentUser().id

    private val mutableState = MutableStateFlow(ReadingClubSettingsState(true))
    val state: StateFlow<ReadingClubSettingsState> get() = mutableState

    /**
     * Set by start; until then any handler touching clubId, club, selectedTheme, title or
     * description, and getNotificationsState too, throws UninitializedPropertyAccessException.
     */
    private lateinit var clubId: String
    /**
     * Used only for the change-media analytics event, where null is sent as an empty string.
     */
    private var clubBookId: String? = null
    private lateinit var club: Club
    /**
     * Pending flags for the invite flow: copyLink and invite set them, and stateUpdate consumes
     * one when a club arrives with an inviteUrl.
     */
    private var inviteUrlClicked = false
    private var inviteShareClicked = false
    private lateinit var selectedTheme: String
    private lateinit var title: String
    private lateinit var description: String
    /**
     * Path shown as the masthead; start fills it only when the club has a hero image, and the
     * remove button in mastheadUpdate sets it to null.
     */
    private var heroImagePath: String? = ""
    /**
     * Cropped image sent in the patch; null means no new image was chosen.
     */
    private var heroImageUri: Uri? = null
    /**
     * Set by the remove button and cleared by the add button; forwarded as the patch's deleteImage
     * flag.
     */
    private var deleteImage: Boolean = false
    /**
     * False between an invite click and the stateUpdate that delivers the link, so the emitted
     * state disables the buttons meanwhile; it stays false if no update carries an inviteUrl.
     */
    private var inviteButtonsEnabled = true

    /**
     * Back saves through update rather than navigating directly, and ContentTypeDialogDismiss only
     * re-emits, which clears the dialog because emitState defaults that flag to false.
     */
    fun handleEvent(event: ReadingClubSettingsEvent) {
        when (event) {
            is ReadingClubSettingsEvent.Start -> start(event.clubId, event.clubBookId)
            is ReadingClubSettingsEvent.AllNewCommentsNotification -> allNewCommentsNotification(event.checked)
            is ReadingClubSettingsEvent.Back -> update()
            is ReadingClubSettingsEvent.BookSwitchesEmailNotification -> bookSwitchEmailNotification(event.checked)
            is ReadingClubSettingsEvent.BookSwitchesPushNotification -> bookSwitchPushNotification(event.checked)
            is ReadingClubSettingsEvent.ChangeContent -> changeContent(event.contentType)
            is ReadingClubSettingsEvent.ContentTypeDialogDismiss -> emitState()
            is ReadingClubSettingsEvent.CopyLink -> copyLink()
            is ReadingClubSettingsEvent.CroppedImage -> croppedImage(event.heroImagePath, event.heroImageUri)
            is ReadingClubSettingsEvent.DeleteClub -> deleteClub()
            is ReadingClubSettingsEvent.DescriptionUpdate -> descriptionUpdate(event.description)
            is ReadingClubSettingsEvent.Invite -> invite()
            is ReadingClubSettingsEvent.LeaveClub -> leaveClub()
            is ReadingClubSettingsEvent.ManageNotifications -> manageNotifications(event.context)
            is ReadingClubSettingsEvent.MastheadUpdate -> mastheadUpdate()
            is ReadingClubSettingsEvent.PostReminderNotification -> postReminderNotification(event.checked)
            is ReadingClubSettingsEvent.PrivacySwitch -> privacySwitch()
            is ReadingClubSettingsEvent.SelectGenres -> selectGenres()
            is ReadingClubSettingsEvent.SelectLanguages -> selectLanguages()
            is ReadingClubSettingsEvent.StateUpdate -> stateUpdate(event.club, event.context)
            is ReadingClubSettingsEvent.ThemeSelected -> themeSelected(event.theme)
            is ReadingClubSettingsEvent.TitleUpdate -> titleUpdate(event.title)
            is ReadingClubSettingsEvent.ViewBook -> viewBook(event.bookId)
            is ReadingClubSettingsEvent.ViewSeries -> viewSeries(event.seriesId)
        }
    }

    /**
     * Each notification toggle reads the stored prefs and patches only when they are missing or
     * differ from the new value, so reporting the current value again sends nothing. ClubPrefs is
     * built positionally: recent activity, book-switch email, book-switch push, moderator
     * reminder, with the unused positions null.
     */
    private fun allNewCommentsNotification(isChecked: Boolean) {
        val clubPrefs = appStateRepository.getClubPrefsByClubId(clubId)
        if (clubPrefs == null || clubPrefs.notification_recent_activity != isChecked) {
            dispatch(UI.ShowNotificationPermissionNudgeModal)
            dispatch(ClubAction.PatchClubPrefs(clubId, ClubPrefs(isChecked)))
        }
    }

    /**
     * Unlike the other three toggles, this email toggle patches without dispatching the
     * notification permission nudge.
     */
    private fun bookSwitchEmailNotification(isChecked: Boolean) {
        val clubPrefs = appStateRepository.getClubPrefsByClubId(clubId)
        if (clubPrefs == null || clubPrefs.notification_book_switch_email != isChecked) {
            dispatch(ClubAction.PatchClubPrefs(clubId, ClubPrefs(null, isChecked)))
        }
    }

    private fun bookSwitchPushNotification(isChecked: Boolean) {
        val clubPrefs = appStateRepository.getClubPrefsByClubId(clubId)
        if (clubPrefs == null || clubPrefs.notification_book_switch_push != isChecked) {
            dispatch(UI.ShowNotificationPermissionNudgeModal)
            dispatch(ClubAction.PatchClubPrefs(clubId, ClubPrefs(null, null, isChecked)))
        }
    }

    /**
     * A null content type opens the chooser dialog; a chosen type navigates to content search and
     * logs the change-media start.
     */
    private fun changeContent(contentType: ContentType?) {
        contentType?.let {
            dispatch(GoFromReadingClubSettingsToContentSearch(clubId, contentType))
            track(ChangeMediaFlowStarted(clubId, clubBookId.orEmpty()))
        } ?: emitState(showContentTypeDialog = true)
    }

    /**
     * Records a copy request and disables both invite buttons; the link arrives later through
     * stateUpdate, which puts it on the clipboard.
     */
    private fun copyLink() {
        inviteUrlClicked = true
        inviteButtonsEnabled = false
        dispatch(CheckCreateInviteAction(club))
        emitState()
    }

    /**
     * Stores the crop result without touching deleteImage; the image is uploaded only when update
     * runs.
     */
    private fun croppedImage(heroImagePath: String?, heroImageUri: Uri?) {
        this.heroImagePath = heroImagePath
        this.heroImageUri = heroImageUri
        emitState()
    }

    private fun deleteClub() {
        dispatch(UI.ShowDeleteClubDialog(clubId))
    }

    private fun descriptionUpdate(description: String) {
        this.description = description
        emitState()
    }

    /**
     * Same as copyLink, but stateUpdate will open the share sheet for the link instead.
     */
    private fun invite() {
        inviteShareClicked = true
        inviteButtonsEnabled = false
        dispatch(CheckCreateInviteAction(club))
        emitState()
    }

    private fun leaveClub() {
        dispatch(GoFromReadingClubSettingsToLeaveClub(club))
    }

    private fun manageNotifications(context: Context) {
        NotificationUtils.setEnabledStatus(context)
        IntentUtils.openAppNotificationSettings(context)
    }

    /**
     * With an existing masthead, a dialog offers replacing it (cropping again from the current
     * path) or removing it; the remove action clears both image fields and sets deleteImage, so
     * the next save asks for the image to be dropped.
     */
    private fun mastheadUpdate() {
        if (heroImagePath.isNotNullOrEmpty()) {
            val mastheadUpdateDialog = AlertDialogSpec(
                titleRes = R.string.club_settings_change_hero_image_title,
                messageRes = R.string.club_settings_change_hero_image_description,
                buttons = listOf(
                    AlertDialogButtonSpecs.createSpec(
                        textRes = R.string.club_settings_change_hero_image_add,
                        action = { dialog, _ ->
                            deleteImage = false
                            dialog?.dismiss()
                            emitState(launchCropImage = Uri.parse(heroImagePath))
                        }
                    ),
                    AlertDialogButtonSpecs.createSpec(
                        textRes = R.string.club_settings_change_hero_image_remove,
                        action = { dialog, _ ->
                            heroImagePath = null
                            heroImageUri = null
                            deleteImage = true
                            dialog?.dismiss()
                            emitState()
                        }
                    ),
                )
            )
            dispatch(UI.ShowFableAlertDialog(mastheadUpdateDialog))
        } else {
            // With no current image, the crop screen is requested directly through launchCropImage
            // with a fixed Uri.
            emitState(launchCropImage = Uri.parse("/fable_hero_image"))
        }
    }

    private fun postReminderNotification(isChecked: Boolean) {
        val clubPrefs = appStateRepository.getClubPrefsByClubId(clubId)
        if (clubPrefs == null || clubPrefs.notification_moderator_reminder != isChecked) {
            dispatch(UI.ShowNotificationPermissionNudgeModal)
            dispatch(ClubAction.PatchClubPrefs(clubId, ClubPrefs(null, null, null, isChecked)))
        }
    }

    /**
     * Only opens the confirmation dialog; the club's access type is not changed here. For an open
     * club this logs club_toggled_private_attempt and offers "private"; otherwise it logs
     * club_toggled_public_attempt and offers "open".
     */
    private fun privacySwitch() {
        val eventRef = if (club.isOpen) "club_toggled_private_attempt" else "club_toggled_public_attempt"
        dispatch(co.lanvizo.data.ReadingClubSettingsEvent(eventRef, clubId))
        emitState(
            showChangeClubPrivacyDialog = true,
            newClubAccessType = if (club.isOpen) "private" else "open"
        )
    }

    /**
     * Offers every book and TV genre. Copying each with club_count = null makes entries that
     * differ only in count equal, so the set keeps one of each. The club's current genres are
     * preselected, capped by the creation screen's limit.
     */
    private fun selectGenres() {
        val selectedGenres = club.genres.map { it.toGenreWithCount() }.toSet()
        val bookGenres = appStateRepository.getClubGenres().map { it.copy(club_count = null) }
        val tvGenres = appStateRepository.getClubTvGenres().map { it.copy(club_count = null) }

        val limit = ClubCreateViewModel.MAX_GENRES_LIMIT

        dispatch(ShowGenresDialog(club, selectedGenres, (bookGenres + tvGenres).toSet(), limit))
    }

    /**
     * Same pattern for languages: the club's languages preselected, the full list with counts
     * cleared, capped by the creation screen's limit.
     */
    private fun selectLanguages() {
        val selectedLanguages = club.language.toSet()
        val languages = appStateRepository.getClubLanguages().map { it.copy(club_count = null) }
        val limit = ClubCreateViewModel.MAX_LANGUAGE_LIMIT

        dispatch(ShowLanguagesDialog(club, selectedLanguages, languages.toSet(), limit))
    }

    /**
     * Must be the first event. The !! requires the club to already be in AppStateRepository, or
     * this throws. A null title or about_us becomes an empty string, which update's blank checks
     * treat as missing.
     */
    private fun start(clubId: String, clubBookId: String?) {
        this.clubId = clubId
        this.clubBookId = clubBookId
        club = appStateRepository.getClubByClubId(clubId)!!
        title = club.title ?: ""
        description = club.about_us ?: ""
        selectedTheme = club.theme
        if (club.hero_image.isNotNullOrEmpty()) {
            heroImagePath = club.hero_image
        }
        emitState()
    }

    /**
     * Replaces the cached club with the one from the store. If it carries an inviteUrl, the share
     * flag takes priority over the copy flag; the chosen flag is cleared and the buttons
     * re-enabled. If both were set, copy stays pending for the next update with a link. Without an
     * inviteUrl nothing is consumed.
     */
    private fun stateUpdate(club: Club, context: Context) {
        this.club = club

        club.inviteUrl?.let {
            when {
                inviteShareClicked -> {
                    inviteShareClicked = false
                    IntentUtils.shareText(context, it)
                    inviteButtonsEnabled = true
                }
                inviteUrlClicked -> {
                    inviteUrlClicked = false
                    // Copies the link as plain text under the send_invite_label label, then
                    // confirms with a snackbar.
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.send_invite_label), it))

                    dispatch(
                        UI.ShowSnackbar(
                            messageRes = R.string.send_invite_link_copied,
                            actionRes = R.string.send_invite_snack_action,
                            icon = co.lanvizo.ui.R.drawable.ic_success_check_green
                        )
                    )
                    inviteButtonsEnabled = true
                }
            }
        }
        emitState()
    }

    private fun themeSelected(theme: String) {
        selectedTheme = theme
        emitState()
    }

    private fun titleUpdate(title: String) {
        this.title = title
        emitState()
    }

    /**
     * Runs on Back. Non-moderators leave without saving. The emptiness checks treat whitespace-only
     * text as empty; trimming and truncation happen only in the patch call, e.g. a 40-character title is
     * sent as its first 30 characters.
     */
    private fun update() {
        // Non-moderators skip validation and the patch; only back navigation is dispatched.
        if (!club.is_moderator) {
            dispatch(GoBack)
        } else if (title.isNotBlank() && description.isNotBlank()) {
            // Shows loading, then patches in a coroutine; GoBack comes from updateClubInfo after
            // the response, not from here.
            emitState(isLoading = true)

            viewModelScope.launch {
                // Genres and languages come from the cached club rather than from fields edited
                // here, so they reflect the latest stateUpdate.
                updateClubInfo(
                    clubId = club.id,
                    title = title.trim().take(MAX_TITLE_LENGTH),
                    info = description.trim().take(MAX_DESCRIPTION_LENGTH),
                    theme = selectedTheme,
                    genresIdList = club.genres.map { it.id },
                    languages = club.language.map { it.name },
                    heroImageUri = heroImageUri,
                    deleteImage = deleteImage
                )
            }
        } else if (title.isBlank()) {
            // A blank title is reported first; the description is checked only on a later Back,
            // once the title is filled.
            dispatch(
                UI.ShowToast(
                    messageRes = R.string.club_settings_title_empty_error,
                ))
        } else {
            // Reached only when the title is non-blank, so the description is the blank one here.
            if (description.isBlank()) {
                dispatch(
                    UI.ShowToast(
                    messageRes = R.string.club_settings_description_empty_error,
                ))
            }
        }
    }

    private fun viewBook(bookId: String) {
        dispatch(GoToBookDetail(bookId))
    }

    private fun viewSeries(seriesId: String) {
        // An empty series id is ignored, so no navigation happens.
        if (seriesId.isNotEmpty()) {
            dispatch(GoToBookSeriesDetail(seriesId))
        }
    }

    /**
     * Rebuilds the whole state from the fields on each call. The one-shot values (loading, privacy
     * dialog, content-type dialog, crop launch) default to off, so any later call clears them. For
     * example, a titleUpdate after privacySwitch emits showChangeClubPrivacyDialog = false.
     */
    private fun emitState(
        isLoading: Boolean = false,
        showChangeClubPrivacyDialog: Boolean = false,
        newClubAccessType: String = "",
        launchCropImage: Uri? = null,
        showContentTypeDialog: Boolean = false,
    ) {
        // The fields are read when the coroutine runs, not when emitState is called; only the
        // parameters are fixed at call time.
        viewModelScope.launch {
            mutableState.emit(
                ReadingClubSettingsState(
                    isLoading = isLoading,
                    title = title,
                    description = description,
                    showModeratorSettings = club.is_moderator,
                    showAdminSettings = club.creator.id == currentUserId,
                    showInviteSection = club.capabilities.invite,
                    inviteButtonsEnabled = inviteButtonsEnabled,
                    masthead = heroImagePath,
                    notificationsState = getNotificationsState(),
                    privacySwitchChecked = club.isOpen,
                    selectedTheme = selectedTheme,
                    book = club.current_book,
                    genres = club.genres,
                    languages = club.language,
                    showChangeClubPrivacyDialog = showChangeClubPrivacyDialog,
                    newClubAccessType = newClubAccessType,
                    launchCropImage = launchCropImage,
                    showContentTypeDialog = showContentTypeDialog,
                )
            )
        }
    }

    /**
     * Missing prefs show every toggle off. The argument order here (recent, push, reminder, email)
     * differs from the ClubPrefs positional order used by the toggle handlers.
     */
    private fun getNotificationsState(): ReadingClubSettingsNotificationsState {
        val clubPrefs = appStateRepository.getClubPrefsByClubId(clubId)
        return ReadingClubSettingsNotificationsState(
            clubPrefs?.notification_recent_activity ?: false,
            clubPrefs?.notification_book_switch_push ?: false,
            clubPrefs?.notification_moderator_reminder ?: false,
            clubPrefs?.notification_book_switch_email ?: false
        )
    }

    /**
     * Any exception from the patch call becomes NetworkResponse.UnknownError, so one when handles
     * every outcome. On success the cached club is replaced with the response body. On any other
     * response the failure is logged and an alert is dispatched, and the screen still goes back.
     */
    private suspend fun updateClubInfo(
        clubId: String,
        title: String,
        info: String,
        theme: String,
        genresIdList: List<String>,
        languages: List<String>,
        heroImageUri: Uri?,
        deleteImage: Boolean = false
    ) {
        val response = try {
            clubRepository.patchClubInfo(
                clubId,
                title,
                info,
                theme,
                genresIdList,
                languages,
                heroImageUri,
                deleteImage
            )
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
        when (response) {
            is NetworkResponse.Success -> {
                club = response.body
                dispatch(GoBack)
            }
            else -> {
                Timber.e("Could not update info for club $clubId; $response")
                dispatch(UI.ShowAlertDialog(R.string.club_details_edit_problem, true))
                dispatch(GoBack)
            }
        }
    }

    /**
     * Caps applied by update before sending; trimming happens first, so leading and trailing
     * spaces do not count toward them.
     */
    companion object {
        const val MAX_TITLE_LENGTH = 30
        const val MAX_DESCRIPTION_LENGTH = 100
    }
}
