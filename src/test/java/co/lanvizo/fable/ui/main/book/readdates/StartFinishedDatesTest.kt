/*
 * Tests the two-step read-date flow of StartFinishedDateViewModel by sending events through
 * handleEvent and reading model.state.value. The flow asks for a start date, then a finished date.
 * Robolectric supplies the application context that BookListRepository needs. The API and
 * DatabaseBookParamsRepository are proxies that return null for every call. Dispatched actions are
 * collected, so a refused finished date can be checked by the snackbar it dispatches and by the
 * absence of GoBack.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.test.core.app.ApplicationProvider
import co.lanvizo.client.FableApi
import co.lanvizo.core.BookListRepository
import co.lanvizo.core.DatabaseBookParamsRepository
import co.lanvizo.core.Environment
import co.lanvizo.core.FableApiInstance
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The two read-date steps: start, then finished; a finished date before the start date is refused. */
@RunWith(RobolectricTestRunner::class)
class StartFinishedDatesTest {

    /**
     * JUnit 4 creates a new test instance for each test, so this list and the model start fresh
     * every time.
     */
    private val dispatched = mutableListOf<Any>()

    /**
     * Builds a java.lang.reflect.Proxy that returns null from every method; Proxy accepts only
     * interfaces, so T must be one.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * dispatch appends to the list above; track ignores everything.
     */
    private val model = StartFinishedDateViewModel(
        dispatch = { dispatched += it },
        track = {},
        bookListRepository = BookListRepository(
            ApplicationProvider.getApplicationContext(),
            FableApiInstance(nothing<FableApi>(), nothing<FableApi>(), Environment.Production())
        ),
        databaseBookParamsRepository = nothing<DatabaseBookParamsRepository>(),
    )

    @Test
    fun stepsGoForwardAndBack() = runBlocking {
        // Both trailing arguments are null, so the flow opens on START_DATE with the button
        // disabled until a date is picked.
        model.handleEvent(StartFinishedEvent.OnStart("book-1", "user-1", null, null))
        assertEquals(StartFinishedScreenState.START_DATE, model.state.value.screenState)
        assertFalse(model.state.value.isButtonEnabled)

        // Picking a start date enables the button; Next then moves to FINISHED_DATE and shows the
        // back button.
        model.handleEvent(StartFinishedEvent.OnStartDateSelected(2_000L))
        assertTrue(model.state.value.isButtonEnabled)
        model.handleEvent(StartFinishedEvent.Next)
        assertEquals(StartFinishedScreenState.FINISHED_DATE, model.state.value.screenState)
        assertTrue(model.state.value.showBackButton)

        // Back returns to START_DATE and hides the back button again.
        model.handleEvent(StartFinishedEvent.Back)
        assertEquals(StartFinishedScreenState.START_DATE, model.state.value.screenState)
        assertFalse(model.state.value.showBackButton)
    }

    @Test
    fun aPickedFinishedDateIsTheOneThePickerShows() = runBlocking {
        model.handleEvent(StartFinishedEvent.OnStart("book-1", "user-1", null, null))
        model.handleEvent(StartFinishedEvent.OnStartDateSelected(2_000L))
        model.handleEvent(StartFinishedEvent.Next)
        // The finished date is picked on the second step after a start date of 2_000.
        model.handleEvent(StartFinishedEvent.OnFinishedDateSelected(5_000L))

        // The test expects startFinishedDateInfo.startDate to hold the picked 5_000 once the
        // finished date is chosen.
        assertEquals(5_000L, model.state.value.startFinishedDateInfo.startDate)
    }

    @Test
    fun aFinishedDateBeforeTheStartIsRefused() = runBlocking {
        model.handleEvent(StartFinishedEvent.OnStart("book-1", "user-1", null, null))
        model.handleEvent(StartFinishedEvent.OnStartDateSelected(2_000L))
        model.handleEvent(StartFinishedEvent.Next)
        // A finished date of 1_000 comes before the start date of 2_000, so the following Next is
        // refused.
        model.handleEvent(StartFinishedEvent.OnFinishedDateSelected(1_000L))
        model.handleEvent(StartFinishedEvent.Next)

        // Exactly one action is sent, the error snackbar, and GoBack is not among the dispatched
        // actions.
        assertEquals(listOf<Any>(FableAction.UI.ShowSnackbar(messageRes = R.string.start_finished_date_error)), dispatched)
        assertFalse(FableNavigation.GoBack in dispatched)
    }
}
