package co.lanvizo.fable.ui.main.book

import androidx.lifecycle.ViewModelProvider
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.book.details.BookDetailsViewModel
import co.lanvizo.fable.ui.main.bookstore.ExploreFragment
import co.lanvizo.fable.ui.main.folio.FolioDetailsFragment
import co.lanvizo.fable.ui.main.pastfolios.PastFoliosFragment
import co.lanvizo.fable.ui.main.search.ContentSearchEvent
import co.lanvizo.fable.ui.main.search.ContentSearchFragment
import co.lanvizo.fable.ui.main.search.ContentSearchState
import co.lanvizo.fable.ui.main.search.ContentSearchViewModel
import co.lanvizo.fable.ui.main.series.SeriesDetailsFragment
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Each job of book details, series, download, search, explore and folios from the app's start, signed in as Ada. */
class BooksJobsTest : FableAppTest() {

    private val glassOrchard = "33333333-3333-4333-8333-000000000001"

    private fun MainActivity.reaches(id: Int) = waitUntil { navController.currentDestination?.id == id }

    @Test
    fun theExploreTabShowsTheFeaturedListsAndFolios() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToExplore(isTabNavigation = true, tabPosition = null))

        assertTrue(activity.reaches(R.id.explore_fragment))
        assertTrue(activity.currentFragment() is ExploreFragment)
        assertTrue(waitUntil { Common.state.featuredBookLists.lists.any { it.name == "Books for long nights" } })
        assertTrue(waitUntil { Common.state.folios.folios.values.any { it.name == "The Sea Shelf" } })
    }

    @Test
    fun aBooksPageShowsTheBook() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToBookDetail(glassOrchard))

        assertTrue(activity.reaches(R.id.book_details_fragment))
        val model = ViewModelProvider(activity.currentFragment()!!)[BookDetailsViewModel::class.java]
        assertTrue(waitUntil { model.state.value.book?.title == "The Glass Orchard" })
    }

    @Test
    fun searchFindsASeededBook() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToContentSearch(AnalyticsOrigin.BookStore))

        assertTrue(activity.reaches(R.id.content_search_fragment))
        val search = activity.currentFragment() as ContentSearchFragment
        val model = ViewModelProvider(search)[ContentSearchViewModel::class.java]
        model.onEvent(ContentSearchEvent.QueryEdited("Lighthouse"))

        assertTrue(waitUntil {
            (model.stateFlow.value as? ContentSearchState.ContentQuery)?.books?.any { it.title == "Letters to the Lighthouse" } == true
        })
    }

    @Test
    fun aSeriesPageOpens() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToBookSeriesDetail("series-1"))

        assertTrue(activity.reaches(R.id.series_details_fragment))
        assertTrue(activity.currentFragment() is SeriesDetailsFragment)
    }

    @Test
    fun aFolioAndThePastFoliosOpen() {
        val activity = launchSignedIn()
        Common.dispatch(FableAction.FoliosAction.Get)
        assertTrue(waitUntil { Common.state.folios.folios.isNotEmpty() })
        Common.dispatch(FableNavigation.GoToFolioDetail(Common.state.folios.folios.values.first()))

        assertTrue(activity.reaches(R.id.folio_details_fragment))
        assertTrue(activity.currentFragment() is FolioDetailsFragment)

        Common.dispatch(FableNavigation.GoToPastFolios)
        assertTrue(activity.reaches(R.id.past_folios_fragment))
        assertTrue(activity.currentFragment() is PastFoliosFragment)
    }

    @Test
    fun downloadingWithoutALicenceEndsInTheLicenceError() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToBookDownload(glassOrchard, origin = AnalyticsOrigin.Unknown))

        assertTrue(activity.reaches(R.id.book_download_fragment))
        val download = activity.currentFragment() as BookDownloadFragment
        assertTrue(waitUntil { download.viewModel.bookDownloadScreenStateFlow.value?.uiState is BookDownloadUiState.Error })
        assertEquals(
            TextResource.fromStringId(R.string.failed_to_create_device_license),
            (download.viewModel.bookDownloadScreenStateFlow.value!!.uiState as BookDownloadUiState.Error).error
        )
    }
}
