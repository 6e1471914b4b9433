/*
 * Checks the shared Common helpers: dispatching into a replaced Redux store, base URL choice for
 * the two environments, host rewriting for staging, and the two JSON setups. The store is swapped
 * inside the test, and the URL property is cleared after each test so an override cannot leak into
 * the next.
 */
package co.lanvizo.common

import co.lanvizo.core.API_BASE_URL_PROPERTY
import co.lanvizo.core.AppState
import co.lanvizo.core.Environment
import co.lanvizo.core.Settings
import co.lanvizo.core.getEnvironmentHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.reduxkotlin.createThreadSafeStore

class CommonTest {

    @After
    fun clearProperty() {
        System.clearProperty(API_BASE_URL_PROPERTY)
    }

    @Test
    fun dispatchAndTrackReachTheStore() {
        val seen = mutableListOf<Any>()
        // The reducer records every action and turns staging on only for the string "staging", so
        // the state check below proves the action went through this store.
        Common.fableReduxStore = createThreadSafeStore({ state: AppState, action: Any ->
            seen += action
            if (action == "staging") state.copy(settings = Settings(useStaging = true)) else state
        }, AppState())

        Common.dispatch("staging")

        assertEquals(true, seen.contains("staging"))
        assertEquals(true, Common.state.settings.useStaging)
        assertEquals(Common.state, Common.getState())
    }

    @Test
    fun baseUrlComesFromTheSettingElseTheGivenHost() {
        assertEquals("https://api.bookclub.example/api/", Environment.Production().baseUrl)
        assertEquals("https://staging.api.bookclub.example/api/", Environment.Staging().baseUrl)

        // Once the property is set, Production's base URL is the property's value instead of its
        // own host.
        System.setProperty(API_BASE_URL_PROPERTY, "http://127.0.0.1:8080/api/")
        assertEquals("http://127.0.0.1:8080/api/", Environment.Production().baseUrl)
        assertEquals(Environment.Staging(), Environment.Staging())
        assertNotEquals(Environment.Production(), Environment.Staging())
    }

    @Test
    fun environmentHostMovesOnlyStagingUrls() {
        val url = "https://books.example/profile/shelfie"
        assertEquals(url, url.getEnvironmentHost(false))
        // Only the true flag adds the staging. prefix to the host; the path is kept as it was.
        assertEquals("https://staging.books.example/profile/shelfie", url.getEnvironmentHost(true))
    }

    @Test
    fun jsonSkipsUnknownKeysAndNoDefaultsJsonLeavesDefaultsOut() {
        val decoded = Common.json.decodeFromString(Settings.serializer(), """{"useStaging":true,"unknown":1}""")
        assertEquals(true, decoded.useStaging)
        // noDefaultsJson leaves out fields still at their defaults, so the carousel flag, never
        // set here, is absent from the output.
        val encoded = Common.noDefaultsJson.encodeToString(Settings.serializer(), decoded.copy(lastAppReviewDialogAttempt = 0))
        assertEquals(false, encoded.contains("bookstoreValuePropCarouselClosed"))
    }
}
