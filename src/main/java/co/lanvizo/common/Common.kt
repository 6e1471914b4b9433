package co.lanvizo.common

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.MasterKey
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppState
import co.lanvizo.core.ContentfulRepository
import co.lanvizo.core.FableReaderRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ActivityObjectSubtypes
import co.lanvizo.data.ActorSubtypes
import co.lanvizo.data.Attachment
import co.lanvizo.data.ClubFilterSubtypes
import co.lanvizo.data.EomWrapMovableSubtypes
import co.lanvizo.data.FableDataStore
import co.lanvizo.data.PollDataSubtypes
import co.lanvizo.data.annotations.annotationsSubtypesModule
import co.lanvizo.network.PageDescriptorSubtypes
import co.lanvizo.redux.FableAction
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.plus
import org.reduxkotlin.Store

/**
 * App-wide holder. FableApp sets the lateinit fields in onCreate; reading one before that throws.
 * state, dispatch and track all go through fableReduxStore.
 */
object Common {
    @get:JvmName("applicationContextValue")
    lateinit var applicationContext: Context
    lateinit var fableDataStore: FableDataStore
    lateinit var fableReaderRepository: FableReaderRepository
    lateinit var fableReduxStore: Store<AppState>
    var masterKey: MasterKey? = null
    lateinit var sharedPreferences: SharedPreferences
    lateinit var contentfulRepository: ContentfulRepository
    lateinit var fableRepository: FableRepository

    /**
     * Set when the user blocks someone, so the next screen can react once and clear it.
     */
    @set:JvmName("userJustBlockedOtherUserValue")
    var userJustBlockedOtherUser: Boolean = false

    /**
     * The store's current state, read afresh on every access.
     */
    @get:JvmName("stateValue")
    val state: AppState
        get() = fableReduxStore.state

    private val subtypesModules =
        ActivityObjectSubtypes.subtypesModule +
            ActorSubtypes.subtypesModule +
            PollDataSubtypes.subtypesModule +
            Attachment.subtypesModule +
            ClubFilterSubtypes.subtypesModule +
            EomWrapMovableSubtypes.subtypesModule +
            PageDescriptorSubtypes.subtypesModule +
            FableAction.SearchAction.SearchSetSubtypes.subtypesModule +
            annotationsSubtypesModule

    /**
     * Writes default values too; unknown keys in incoming JSON are skipped.
     */
    val json: Json = Json {
        serializersModule = subtypesModules
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    /**
     * Same as json, except that properties still at their default value are left out.
     */
    val noDefaultsJson: Json = Json(json) {
        encodeDefaults = false
    }

    fun getState(): AppState = state

    fun getApplicationContext(): Context = applicationContext

    fun setUserJustBlockedOtherUser(value: Boolean) {
        userJustBlockedOtherUser = value
    }

    fun dispatch(action: Any) {
        fableReduxStore.dispatch(action)
    }

    fun track(event: FableAnalytics) {
        fableReduxStore.dispatch(event)
    }

    /**
     * Fetches the current Firebase ID token and hands it to the API instance. Without a signed-in
     * user, or when the fetch fails, the token held so far stays.
     */
    suspend fun updateToken() {
        val tokenManager = FableGraph.app.tokenManager
        tokenManager.getIdToken()?.let { tokenManager.updateToken(it) }
    }
}
