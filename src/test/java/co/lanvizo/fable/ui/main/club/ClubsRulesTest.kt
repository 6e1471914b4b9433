/*
 * Unit checks on the club screens' view models and helpers, wired to stub dependencies instead of
 * a server. nothing() builds an interface proxy whose every method returns null, and those proxies
 * back the AppStateRepository and the FableApiInstance. A ClubRepository subclass that returns a
 * fixed member page feeds the member list. The tests cover genre grouping, the genre dialog's
 * limit and clear, the create-club payload, member rows and flags, and inclusive milestone date
 * bounds.
 */
package co.lanvizo.fable.ui.main.club

import co.lanvizo.client.FableApi
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.Environment
import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Club
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.ClubMember
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.UserOrdering
import co.lanvizo.fable.ui.main.club.memberlist.MemberListItem
import co.lanvizo.fable.ui.main.club.memberlist.MemberListViewModel
import co.lanvizo.fable.ui.main.club.milestones.MilestoneDateValidator
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem
import co.lanvizo.fable.ui.main.club.settings.ui.genre.GenreEvent
import co.lanvizo.fable.ui.main.club.settings.ui.genre.MultiSelectGenreDialogViewModel
import co.lanvizo.fable.ui.main.club.settings.ui.genre.toGenreMultiSelectItems
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.ThemeColorFactory
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the clubs screens rest on: genre lists and limits, create-club payload, member rows, milestone dates. */
@RunWith(RobolectricTestRunner::class)
class ClubsRulesTest {

    /**
     * Reified T lets the proxy implement T's interface at runtime; every call returns null, so it
     * serves only where the code under test does not use the answers.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Every read from this repository starts from a fresh default AppState.
     */
    private val appState = AppStateRepository({ AppState() }, nothing<DatabaseSocialConnectionRepository>())
    private val api = FableApiInstance(nothing<FableApi>(), nothing<FableApi>(), Environment.Production())

    /**
     * Names are derived from ids ("Genre a"), which is what the selection-string assertions
     * compare against.
     */
    private fun genre(id: String, type: String, nonFiction: Boolean = false) =
        GenreWithCount(id = id, name = "Genre $id", non_fiction = nonFiction, type = type)

    @Test
    fun genreListGroupsFictionNonfictionAndShowsAndDropsOtherTypes() {
        // Input holds one genre of each kind: watch, non-fiction book, fiction book, and podcast.
        val items = setOf(genre("tv", "watch"), genre("nf", "book", nonFiction = true), genre("f", "book"), genre("x", "podcast"))
            .toGenreMultiSelectItems("Fiction", "Nonfiction", "TV")

        // Expected shape: fiction comes first under a clearable title, then non-fiction and TV
        // under plain headers, each followed by its items. The podcast "x" appears nowhere.
        assertEquals(
            listOf("title:Fiction", "f", "header:Nonfiction", "nf", "header:TV", "tv"),
            items.map {
                when (it) {
                    is MultiSelectItem.TitleWithClear -> "title:${it.title}"
                    is MultiSelectItem.Header -> "header:${it.title}"
                    is MultiSelectItem.Item -> it.id
                }
            }
        )
    }

    @Test
    fun genreDialogDisablesApplyPastTheLimitAndClearAllEmptiesTheChanges() {
        // Genre a starts selected and the limit is 2. Adding b gives 2, so Apply stays enabled;
        // adding c gives 3, so Apply is disabled.
        val all = setOf(genre("a", "book"), genre("b", "book"), genre("c", "book"))
        val model = MultiSelectGenreDialogViewModel(appState, ClubRepository(api), dispatch = {})
        model.init(club = null, selectedGenres = setOf(genre("a", "book")), allAvailableGenres = all, maxLimit = 2, strings = { "" })
        // The third constructor argument is null for these items.
        val itemB = MultiSelectItem.Item("b", "Genre b", null)
        val itemC = MultiSelectItem.Item("c", "Genre c", null)

        model.handleEvent(GenreEvent.OnCheckChanged(itemB, true), onDismiss = {})
        assertTrue(model.dialogState.value.enableApply)
        model.handleEvent(GenreEvent.OnCheckChanged(itemC, true), onDismiss = {})
        assertFalse(model.dialogState.value.enableApply)

        // Clearing must empty the pending changes entirely, including the genre that was selected
        // at init.
        model.handleEvent(GenreEvent.ClearAll, onDismiss = {})
        assertEquals(emptySet<GenreWithCount>(), model.dialogState.value.localChanges)
    }

    @Test
    fun createClubListsSelectionsInOfferedOrderAndSendsIdsAndLanguageNames() {
        val sent = mutableListOf<Any>()
        val model = ClubCreateViewModel(dispatch = { sent += it }, appStateRepository = appState)
        val english = ClubLanguage("en", "English", null)
        val spanish = ClubLanguage("es", "Spanish", null)
        // A linked set fixes the offered order as a, b, c.
        model.init(null, setOf(english, spanish), linkedSetOf(genre("a", "book"), genre("b", "book"), genre("c", "book")))
        // Genre z is selected but not offered. The display string lists only offered selections,
        // in offered order ("Genre a, Genre c"). The payload sends every selected id in selection
        // order: c, a, z.
        model.setSelectedGenres(setOf(genre("c", "book"), genre("a", "book"), genre("z", "book")))
        // The language display string shows the value's code ("es"), while the payload sends the
        // language name ("Spanish").
        model.setSelectedLanguages(setOf(LanguageValue("es", "Spanish")))

        assertEquals("Genre a, Genre c", model.getSelectedGenresString())
        assertEquals("es", model.getSelectedLanguagesString())

        model.dispatchCreateClub("Title", "About", "open", "theme2", null, null, null)
        // single() also fails the test unless exactly one action was dispatched.
        val create = sent.single() as FableAction.ClubsAction.CreateClub
        assertEquals(listOf("c", "a", "z"), create.genresIdList)
        assertEquals(listOf("Spanish"), create.languages)
        assertEquals("open", create.accessType)
    }

    /**
     * Returns all given members as one page whose count is the list size, whatever the search,
     * ordering, limit or offset.
     */
    private fun members(vararg list: ClubMember) = object : ClubRepository(api) {
        override suspend fun getClubMembers(
            clubId: String, searchTerm: String?, ordering: UserOrdering, limit: Int, offset: Int
        ): NetworkResponse<PaginatedPayload<ClubMember>, FableError> =
            NetworkResponse.Success(PaginatedPayload(count = list.size, results = list.toList()))
    }

    /**
     * Answers 0 for every position, so row colours play no part in the assertions.
     */
    private val colors = object : ThemeColorFactory {
        override fun getColorFor(position: Int) = 0
    }

    @Test
    fun adminGetsTheOverflowOnOthersOnlyAndNobodyFollowsThemselves() = runBlocking {
        val model = MemberListViewModel(members(ClubMember("me", role = "admin"), ClubMember("mod", role = "moderator"), ClubMember("reader")), dispatch = {})
        // "me" is the current user's id and matches the admin row. Only the other two rows get the
        // overflow menu and the social button, the total is 3, and invites are offered for this
        // open club.
        model.setContent(true, true, true, "me", Club(id = "club-1", access_type = "open"), colors)

        val rows = model.state.value.members.filterIsInstance<MemberListItem.Member>().associateBy { it.id }
        assertEquals(mapOf("me" to false, "mod" to true, "reader" to true), rows.mapValues { it.value.showOverflowMenu })
        assertEquals(mapOf("me" to false, "mod" to true, "reader" to true), rows.mapValues { it.value.showSocialBtn })
        assertEquals(3, model.state.value.totalMembers)
        assertTrue(model.state.value.shouldShowInviteReaders)
    }

    @Test
    fun aLoneMemberShowsTheLonelyModeratorViewOrAGhostRow() = runBlocking {
        // A moderator who is the club's only member gets the lonely-moderator view and no invite
        // prompt.
        val asModerator = MemberListViewModel(members(ClubMember("me", role = "moderator")), dispatch = {})
        asModerator.setContent(true, false, true, "me", Club(id = "club-1"), colors)
        assertTrue(asModerator.state.value.shouldShowLonelyModView)
        assertFalse(asModerator.state.value.shouldShowInviteReaders)

        val asReader = MemberListViewModel(members(ClubMember("other", role = "moderator")), dispatch = {})
        // Here the current user "me" is not among the members, and the club is private. The list
        // is expected to end in a Ghost row, with no invite prompt.
        asReader.setContent(false, false, true, "me", Club(id = "club-1", access_type = "private"), colors)
        assertEquals(MemberListItem.Ghost, asReader.state.value.members.last())
        assertFalse(asReader.state.value.shouldShowInviteReaders)
    }

    @Test
    fun milestoneDatesAreValidInclusivelyBetweenTheBounds() {
        val validator = MilestoneDateValidator(fromDate = 1_000L, toDate = 2_000L)
        // Both bounds are inclusive: 999 and 2001 fall outside, while 1000 and 2000 are valid.
        assertEquals(listOf(false, true, true, false), listOf(999L, 1_000L, 2_000L, 2_001L).map(validator::isValid))
    }
}
