/*
 * Club actions that need the server's approval go through mainModel.actionCheck with a verb and a
 * resource URI. When the check passes, attemptClubCreate or attemptJoin is reached again with
 * actionCheckPassed = true. When a limit is hit, the free-tier dialogs here show it, falling back
 * to ActionCheckRequest's own limits if none is given. The remaining methods navigate
 * MainActivity's navController with generated Args bundles, show dialog fragments on
 * supportFragmentManager, or pass club creation and club loading to mainModel.
 */
package co.lanvizo.fable.ui.main

import android.net.Uri
import co.lanvizo.common.Common
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.ActionCheckRequest
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.Milestone
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.ClubCreateFragmentArgs
import co.lanvizo.fable.ui.main.club.EnableClubActivityNotifsDialog
import co.lanvizo.fable.ui.main.club.SendInviteFragmentArgs
import co.lanvizo.fable.ui.main.club.UpdateProfileOnboardingPrimerDialogFragmentArgs
import co.lanvizo.fable.ui.main.club.limitdialogs.FreeTierClubLimitDialog
import co.lanvizo.fable.ui.main.club.limitdialogs.FreeTierCreateClubLimitDialog
import co.lanvizo.fable.ui.main.club.limitdialogs.FreeTierSendInviteLimitDialog
import co.lanvizo.fable.ui.main.club.memberlist.MemberListFragmentArgs
import co.lanvizo.fable.ui.main.club.milestones.EditMilestoneFragmentArgs
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardFragmentArgs
import co.lanvizo.fable.ui.main.club.settings.ui.genre.GenreBundle
import co.lanvizo.fable.ui.main.club.settings.ui.genre.MultiSelectGenreDialogArgs
import co.lanvizo.fable.ui.main.club.settings.ui.language.LanguageBundle
import co.lanvizo.fable.ui.main.club.settings.ui.language.MultiSelectLanguageDialogArgs
import co.lanvizo.fable.ui.main.referrals.InviteReferralDialogArgs
import co.lanvizo.redux.FableAction

// The clubs' FableMiddleware methods: MainActivity's overrides delegate here.

/** The server is asked first; its ActionCheckResult calls back with actionCheckPassed = true. */
suspend fun MainActivity.attemptClubCreate(actionCheckPassed: Boolean, book: Book?) {
    // This method runs in two passes. The first call (false) only asks the server. The create form
    // opens on the second call, once the check comes back with true, and it receives the book
    // given then.
    if (actionCheckPassed) {
        navController.navigate(R.id.club_create_fragment, ClubCreateFragmentArgs(book = book).toBundle())
    } else {
        // The book travels with the check request, so it can be handed back on the second pass.
        mainModel.actionCheck(ActionCheckRequest.VERB_CREATE, ActionCheckRequest.URI_CREATE_CLUB, book = book)
    }
}

/** The clubs tab's own list is the current user's clubs. */
suspend fun MainActivity.getClubs() {
    // The user id is read from appStateRepository at call time.
    mainModel.getClubsForUser(appStateRepository.getCurrentUser().id)
}

suspend fun MainActivity.createClub(
    title: String,
    description: String,
    genresIdList: List<String>,
    accessType: String,
    theme: String,
    heroImageUri: Uri?,
    initialBook: Book?,
    languages: List<String>,
    origin: AnalyticsOrigin?
) {
    // A null origin is sent as AnalyticsOrigin.Unknown, so mainModel.createClub always receives an
    // origin.
    mainModel.createClub(
        title, description, genresIdList, accessType, theme, heroImageUri, initialBook, languages,
        origin ?: AnalyticsOrigin.Unknown
    )
}

fun MainActivity.showGenresDialog(club: Club?, selectedGenres: Set<GenreWithCount>?, genres: Set<GenreWithCount>, maxLimit: Int?) {
    // The club, the current selection and maxLimit may be null. All four values go into one
    // GenreBundle, which is the dialog's only argument.
    navController.navigate(
        R.id.multi_select_genre_dialog,
        MultiSelectGenreDialogArgs(GenreBundle(club, selectedGenres, genres, maxLimit)).toBundle()
    )
}

fun MainActivity.showLanguagesDialog(club: Club?, selectedLanguages: Set<LanguageValue>, allAvailableLanguages: Set<ClubLanguage>, maxLimit: Int?) {
    // Same pattern for languages, except that selectedLanguages cannot be null here, unlike
    // selectedGenres.
    navController.navigate(
        R.id.multi_select_language_dialog,
        MultiSelectLanguageDialogArgs(LanguageBundle(club, selectedLanguages, allAvailableLanguages, maxLimit)).toBundle()
    )
}

fun MainActivity.showSendInvite(club: Club) {
    navController.navigate(R.id.send_invite_fragment, SendInviteFragmentArgs(club).toBundle())
}

fun MainActivity.showInviteReferralDialog(club: Club?, origin: AnalyticsOrigin) {
    // InviteReferralDialogArgs takes origin first and the nullable club second, the reverse of
    // this method's parameters.
    navController.navigate(R.id.invite_referral_dialog, InviteReferralDialogArgs(origin, club).toBundle())
}

fun MainActivity.showEnableClubNotifsDialog(clubId: String, dispatch: (Any) -> Unit) {
    // The dialog is given the caller's dispatch function, not Common.dispatch.
    EnableClubActivityNotifsDialog(clubId, dispatch).show(supportFragmentManager, null)
}

fun MainActivity.showClubMemberList(club: Club) {
    navController.navigate(R.id.reading_club_member_list_fragment, MemberListFragmentArgs(club).toBundle())
}

fun MainActivity.goToMilestoneCreationWizard(club: Club, clubBookId: String, prevMilestoneDate: String?, nextMilestoneDate: String?) {
    // Either neighbouring milestone date may be null.
    navController.navigate(
        R.id.milestone_wizard_fragment,
        MilestoneWizardFragmentArgs(club, clubBookId, prevMilestoneDate, nextMilestoneDate).toBundle()
    )
}

/** Editing passes the milestone; adding a chapter milestone passes none. */
fun MainActivity.goToEditMilestone(
    club: Club,
    milestone: Milestone?,
    milestoneNum: Int,
    prevMilestoneDate: String?,
    nextMilestoneDate: String?,
    prevMilestoneChapterId: String?,
    nextMilestoneChapterId: String?
) {
    // milestoneNum comes first in these Args, ahead of club. milestone is null when a milestone is
    // being added.
    navController.navigate(
        R.id.edit_milestone_fragment,
        EditMilestoneFragmentArgs(
            milestoneNum, club, milestone, prevMilestoneDate, nextMilestoneDate, prevMilestoneChapterId, nextMilestoneChapterId
        ).toBundle()
    )
}

fun MainActivity.showUpdateProfileOnboardingPrimer(clubId: String, clubBookId: String, fromChat: Boolean) {
    navController.navigate(
        R.id.update_profile_onboarding_primer_dialog_fragment,
        UpdateProfileOnboardingPrimerDialogFragmentArgs(clubId, clubBookId, fromChat).toBundle()
    )
}

/** A denied action check names the limit that was hit; without one, the free tier's own limit is shown. */
fun MainActivity.showFreeTierCreateClubLimitDialog(limit: Int?) =
    FreeTierCreateClubLimitDialog().get(this, limit ?: ActionCheckRequest.FREE_TIER_CLUB_CREATION_LIMIT).show(supportFragmentManager, null)

/**
 * As above, a null limit falls back to FREE_TIER_JOINED_CLUBS_LIMIT.
 */
fun MainActivity.showFreeTierClubLimitDialog(limit: Int?) =
    FreeTierClubLimitDialog().get(this, limit ?: ActionCheckRequest.FREE_TIER_JOINED_CLUBS_LIMIT).show(supportFragmentManager, null)

/**
 * Here a null limit falls back to FREE_TIER_CLUB_MEMBER_LIMIT.
 */
fun MainActivity.showFreeTierInviteLimitDialog(limit: Int?) =
    FreeTierSendInviteLimitDialog().get(this, limit ?: ActionCheckRequest.FREE_TIER_CLUB_MEMBER_LIMIT).show(supportFragmentManager, null)

/** Joining is checked by the server first; the reducer sends a passed check back to attemptJoin. */
suspend fun MainActivity.checkClubJoinAction(
    club: Club,
    origin: AnalyticsOrigin,
    attemptedJoin: Boolean,
    spectatorChatAttempt: Boolean,
    postJoinAction: ClubOpenedAction?
) {
    // The check is VERB_CREATE on the club's join URI. attemptedJoin, spectatorChatAttempt and
    // postJoinAction are passed along with the request alongside the club and origin.
    mainModel.actionCheck(
        ActionCheckRequest.VERB_CREATE, ActionCheckRequest.getJoinUri(club.id), club = club, origin = origin,
        attemptToJoin = attemptedJoin, spectatorChatAttempt = spectatorChatAttempt, postJoinAction = postJoinAction
    )
}

/** A checked attempt goes back through the reducers, which decide between subscribing and joining. */
fun MainActivity.attemptJoin(
    club: Club,
    origin: AnalyticsOrigin,
    spectatorChatAttempt: Boolean,
    actionCheckPassed: Boolean,
    postJoinAction: ClubOpenedAction?
) {
    Common.dispatch(
        if (spectatorChatAttempt) {
            // A spectator chat attempt also reports whether the user is entitled, read from
            // appStateRepository at dispatch time. origin and postJoinAction are not sent in this
            // case.
            FableAction.UI.ChatAction.SpectatorChatAttempt(club, appStateRepository.isUserEntitled(), actionCheckPassed)
        } else {
            // For example, spectatorChatAttempt = false with actionCheckPassed = true dispatches
            // AttemptedToJoin(club, postJoinAction, true, origin).
            FableAction.ClubAction.AttemptedToJoin(club, postJoinAction, actionCheckPassed, origin)
        }
    )
}

/** Inviting is checked by the server first; a passed check creates the invite. */
suspend fun MainActivity.checkClubInviteAction(club: Club) {
    // This is the same VERB_CREATE check, on the club's invite URI; attemptInvite = true marks the
    // request as an invite attempt.
    mainModel.actionCheck(ActionCheckRequest.VERB_CREATE, ActionCheckRequest.getInviteUri(club.id), club = club, attemptInvite = true)
}
