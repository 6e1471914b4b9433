/*
 * Checks that club actions dispatched into a store built by FableRedux.createStore reach the right
 * handler. The handler is either a recording FableMiddleware object or the NavigationMiddleware
 * proxy it carries. The object appends one compact string per call to calls, and the proxy appends
 * only the invoked method's name to navigated. Each test dispatches a sequence of actions and then
 * compares both lists in full, so order and count both matter. Middleware registrations are
 * cleared around every test, and the lazy store is built only on first use.
 */
package co.lanvizo.fable.ui.main.club

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.core.Users
import co.lanvizo.data.ActionCheckRequest
import co.lanvizo.data.ActionCheckResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.ClubTrack
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.Milestone
import co.lanvizo.data.User
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import co.lanvizo.redux.FableResult
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each clubs job is reached by the action its caller dispatches: the app's store routes it to the
 * FableMiddleware method (MainActivity, MainActivityClubs.kt) or NavigationModule route that opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ClubsRoutingTest {

    /**
     * Shared fixture whose id "club-1" is what the expected call strings carry.
     */
    private val club = Club(id = "club-1", title = "Orchard Readers")
    /**
     * Filled in dispatch order by the overrides below; assertions compare whole lists, so an extra
     * or reordered call fails a test.
     */
    private val calls = mutableListOf<String>()
    /**
     * Holds bare method names, so navigation routes are checked by which route ran, not by its
     * arguments.
     */
    private val navigated = mutableListOf<String>()

    /** Writes down the clubs methods MainActivity implements, with the arguments that matter. */
    private val middle = object : FableMiddleware {
        // Every NavigationMiddleware method lands in this one handler, which records the method
        // name and returns null without doing anything else.
        override var navigationMiddleware: NavigationMiddleware? = Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader, arrayOf(NavigationMiddleware::class.java)
        ) { _, method, _ -> navigated += method.name; null } as NavigationMiddleware

        // Each override records only the arguments a test asserts on, e.g.
        // attemptClubCreate(false,book-1) keeps the check flag and the book id but drops the rest.
        override fun getClubs() { calls += "getClubs" }
        // The flag separates the first attempt (false, before the server check) from the call made
        // once the check has passed (true).
        override fun attemptClubCreate(actionCheckPassed: Boolean, book: Book?) { calls += "attemptClubCreate($actionCheckPassed,${book?.id})" }
        override fun showFreeTierCreateClubLimitDialog(limit: Int?) { calls += "createLimit($limit)" }
        override fun showGenresDialog(club: Club?, selectedGenres: Set<GenreWithCount>?, genres: Set<GenreWithCount>, maxLimit: Int?) { calls += "genres($maxLimit)" }
        override fun showLanguagesDialog(club: Club?, selectedLanguages: Set<LanguageValue>, allAvailableLanguages: Set<ClubLanguage>, maxLimit: Int?) { calls += "languages($maxLimit)" }
        override fun showDeleteClubDialog(clubId: String) { calls += "showDeleteClubDialog($clubId)" }
        override fun deleteClub(clubId: String) { calls += "deleteClub($clubId)" }
        // onComplete is never invoked here, so nothing downstream of leaving runs.
        override fun leaveClub(clubId: String, userId: String, onComplete: (Boolean) -> Unit) { calls += "leaveClub($clubId,$userId)" }
        // The dispatch callback is ignored, so no action follows from the dialog.
        override fun showEnableClubNotifsDialog(clubId: String, dispatch: (Any) -> Unit) { calls += "enableNotifs($clubId)" }
        override fun showClubMemberList(club: Club) { calls += "memberList(${club.id})" }
        override fun showSendInvite(club: Club) { calls += "sendInvite(${club.id})" }
        override fun goToMilestoneCreationWizard(club: Club, clubBookId: String, prevMilestoneDate: String?, nextMilestoneDate: String?) { calls += "wizard($clubBookId)" }
        override fun goToAddChapterMilestone(club: Club, milestoneNum: Int, prevMilestoneDate: String?, nextMilestoneDate: String?, prevMilestoneChapterId: String?, nextMilestoneChapterId: String?) { calls += "addMilestone($milestoneNum)" }
        override fun goToEditMilestone(club: Club, milestone: Milestone, milestoneNum: Int, prevMilestoneDate: String?, nextMilestoneDate: String?, prevMilestoneChapterId: String?, nextMilestoneChapterId: String?) { calls += "editMilestone(${milestone.id})" }
        override fun showUpdateProfileOnboardingPrimer(clubId: String, clubBookId: String, fromChat: Boolean) { calls += "primer($clubId,$fromChat)" }
    }

    private val store by lazy { FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle) }

    /**
     * Runs both before and after each test so that no store from another test still receives
     * actions.
     */
    @Before
    @After
    fun forgetMiddlewares() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun clubsTabAndSearch() {
        // Expected split: the two FableNavigation actions go to the navigation proxy, and
        // ClubsAction.Get goes to getClubs.
        store.dispatch(FableNavigation.GoToYourClubs)
        store.dispatch(FableAction.ClubsAction.Get)
        store.dispatch(FableNavigation.GoToClubSearch(AnalyticsOrigin.Unknown))

        assertEquals(listOf("goToYourClubs", "goToClubSearch"), navigated)
        assertEquals(listOf("getClubs"), calls)
    }

    @Test
    fun yourClubsListHoldsOnlyTheSignedInUsersClubs() {
        // Built without a middleware, so this store only exercises reducing into state; the
        // current user's id is "me".
        val signedIn = FableRedux.createStore(initialAppState = AppState(users = Users(currentUser = User(id = "me"))))

        // A result for another user id must leave userClubsMap without that user's clubs; only the
        // "me" result is kept, so the map yields ["club-1"].
        signedIn.dispatch(FableAction.ClubsAction.ClubsGetForUserResult("someone-else", FableResult.success(listOf(Club(id = "other")))))
        signedIn.dispatch(FableAction.ClubsAction.ClubsGetForUserResult("me", FableResult.success(listOf(club))))

        assertEquals(listOf("club-1"), signedIn.state.clubs.userClubsMap.values.mapNotNull { it.club?.id })
    }

    @Test
    fun creatingAClubWaitsForTheServersCheck() {
        val book = Book(id = "book-1")
        // Traced order: the attempt calls attemptClubCreate(false,book-1); the passing check for
        // URI_CREATE_CLUB repeats it with true; the failing check with the free-tier code and
        // limit 1 shows the limit dialog with 1.
        store.dispatch(FableAction.ClubsAction.AttemptClubCreate(book))
        store.dispatch(FableAction.UserAction.ActionCheckResult(true, ActionCheckRequest.URI_CREATE_CLUB, null, book))
        store.dispatch(
            FableAction.UserAction.ActionCheckResult(
                false, ActionCheckRequest.URI_CREATE_CLUB, ActionCheckResponse(code = "FREE_TIER_LIMIT_EXCEEDED_CREATE_CLUB", limit = 1)
            )
        )

        assertEquals(listOf("attemptClubCreate(false,book-1)", "attemptClubCreate(true,book-1)", "createLimit(1)"), calls)
    }

    @Test
    fun clubSettingsDialogsAndDeleting() {
        // The maxLimit of 3 must pass unchanged to each dialog.
        store.dispatch(FableAction.UI.ShowGenresDialog(club, emptySet(), emptySet(), 3))
        store.dispatch(FableAction.UI.ShowLanguagesDialog(club, emptySet(), emptySet(), 3))
        // Showing the delete dialog and deleting are separate actions, and each reaches its own
        // method exactly once.
        store.dispatch(FableAction.UI.ShowDeleteClubDialog(club.id))
        store.dispatch(FableAction.ClubAction.DeleteClub(club.id))

        assertEquals(listOf("genres(3)", "languages(3)", "showDeleteClubDialog(club-1)", "deleteClub(club-1)"), calls)
    }

    @Test
    fun joiningLeavingAndMembers() {
        // Only the join dialog and the leave route go to navigation; GoToReadingClubMemberList,
        // though a FableNavigation, is expected at showClubMemberList.
        store.dispatch(FableNavigation.GoToJoinClubDialog(club, AnalyticsOrigin.Unknown))
        store.dispatch(FableNavigation.GoFromReadingClubSettingsToLeaveClub(club))
        store.dispatch(FableAction.ClubAction.LeaveClub(club.id, "user-1") {})
        store.dispatch(FableAction.UI.ShowEnableClubNotifsDialog(club.id) {})
        store.dispatch(FableNavigation.GoToReadingClubMemberList(club))

        assertEquals(listOf("goToJoinClubDialog", "goFromReadingClubSettingsToLeaveClub"), navigated)
        assertEquals(listOf("leaveClub(club-1,user-1)", "enableNotifs(club-1)", "memberList(club-1)"), calls)
    }

    @Test
    fun invitingTheClubTrackUpsellAndMilestones() {
        store.dispatch(FableAction.ClubAction.InviteReadersClick(club))
        // A club carrying a track, selected from the reading-clubs list, is expected to open the
        // track upsell through navigation instead of a middleware call.
        store.dispatch(FableNavigation.ClubSelectedFromReadingClubs(club.copy(track = ClubTrack(id = "track-1")), badgeColor = 0))
        store.dispatch(FableNavigation.GoToMilestoneCreationWizard(club, "club-book-1", null, null))
        store.dispatch(FableAction.ClubAction.AddMilestoneClick(club, 2, null, null, null, null))
        store.dispatch(FableAction.ClubAction.EditMilestoneClick(club, Milestone("m-1", "chapter", date = "2026-12-20"), 1, null, null, null, null))
        // Built without a fromChat argument, the action is expected to reach the primer with
        // fromChat false.
        store.dispatch(FableNavigation.GoToUpdateProfileOnboardingPrimer(club.id, "club-book-1"))

        assertEquals(
            listOf("sendInvite(club-1)", "wizard(club-book-1)", "addMilestone(2)", "editMilestone(m-1)", "primer(club-1,false)"),
            calls
        )
        // Of the six actions above, the track upsell is the only one routed through navigation.
        assertEquals(listOf("goToClubTrackUpsell"), navigated)
    }
}
