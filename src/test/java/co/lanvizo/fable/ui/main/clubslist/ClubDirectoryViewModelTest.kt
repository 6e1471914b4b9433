/*
 * Checks that ClubDirectoryViewModel builds its directory lists from a stubbed FableApi, a stubbed
 * list cache and a Contentful repository object. The API and the cache are dynamic proxies that
 * answer by method name, so only the calls this path makes need answers. onFragmentInit runs under
 * an unconfined main dispatcher, and the test then reads the finished lists from curatedListsFlow.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.lanvizo.client.FableApi
import co.lanvizo.common.Common
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.ContentfulRepository
import co.lanvizo.core.DatabaseClubListRepository
import co.lanvizo.core.Environment
import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Club
import co.lanvizo.data.ClubList
import co.lanvizo.data.ClubSlugListRequest
import co.lanvizo.data.ContentfulClubList
import co.lanvizo.fable.R
import co.lanvizo.testutils.MainCoroutineRule
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The find-clubs directory: recommended, starting soon, then the curated lists, with the career list left out. */
@RunWith(RobolectricTestRunner::class)
class ClubDirectoryViewModelTest {

    /**
     * Main-dispatcher work runs on an unconfined test dispatcher, so curatedListsFlow can be read
     * right after onFragmentInit returns.
     */
    @get:Rule
    val main = MainCoroutineRule(UnconfinedTestDispatcher())

    /**
     * Builds a java.lang.reflect.Proxy for interface T that hands every call's method name and
     * arguments to answer. A call with no arguments gets an empty array instead of null, and
     * whatever answer returns becomes the call's result, so T must be an interface.
     */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    @Test
    fun directoryListsComeInOrderAndSkipTheCareerList() = runBlocking {
        // getClubsBySlug echoes back one club per requested slug, read from the second argument.
        // Every method not listed returns null.
        val api = answering<FableApi> { name, args ->
            when (name) {
                "getRecommendedClubs" -> NetworkResponse.Success(listOf(Club(id = "r1")))
                "getClubsStartingSoon" -> NetworkResponse.Success(emptyList<Club>())
                "getClubsBySlug" -> NetworkResponse.Success((args[1] as ClubSlugListRequest).clubs.map { Club(id = it) })
                else -> null
            }
        }
        // The cache reports no stored lists for the area and answers every other call with Unit.
        val cache = answering<DatabaseClubListRepository> { name, _ -> if (name == "getClubListsForArea") emptyList<ClubList>() else Unit }
        Common.contentfulRepository = object : ContentfulRepository {
            override suspend fun fetchClubListSummaries() = listOf(
                ContentfulClubList("Career Development Clubs", listOf("c1")),
                ContentfulClubList("Mysteries", listOf("m1", "m2")),
            )
            override fun cancelAnyRequests() {}
        }
        // dispatch is a no-op, so nothing this view model dispatches reaches a store.
        val model = ClubDirectoryViewModel(ClubRepository(FableApiInstance(api, api, Environment.Production())), cache, dispatch = {})
        val resources = ApplicationProvider.getApplicationContext<Application>().resources

        model.onFragmentInit(resources)

        // Expected order is recommended (r1), then starting soon (empty but still present), then
        // Mysteries. The career list is dropped even though its slug c1 would resolve through
        // getClubsBySlug.
        val lists = model.curatedListsFlow.value!!
        assertEquals(
            listOf(resources.getString(R.string.recommended_clubs_list_title), resources.getString(R.string.clubs_starting_soon_list_title), "Mysteries"),
            lists.map { it.title }
        )
        assertEquals(listOf(listOf("r1"), emptyList(), listOf("m1", "m2")), lists.map { l -> l.clubs.map { it.id } })
    }
}
