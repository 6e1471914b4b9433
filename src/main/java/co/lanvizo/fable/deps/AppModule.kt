/*
 * Supplies the app-wide services required by AppComponent from one Context, API instance and
 * SharedPreferences given at construction. Each service is built once on first access and then
 * reused, so Android lookups wait until a caller needs them. The dispatch and track functions
 * forward into the redux store reached through FableGraph.data, so that graph must be filled
 * before either is called.
 */
package co.lanvizo.fable.deps

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.FableTokenManager
import co.lanvizo.common.FirebaseService
import co.lanvizo.core.AblyClient
import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.FableFlagManager
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.NavigationSaverInterface
import co.lanvizo.core.PushService
import co.lanvizo.core.Tracking
import co.lanvizo.core.di.AppComponent
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.navigation.NavigationSaver
import co.lanvizo.fable.R
import co.lanvizo.utils.AndroidFileService
import co.lanvizo.utils.DeviceProvider
import co.lanvizo.utils.FileService
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class AppModule(
    private val context: Context,
    private val apiInstance: FableApiInstance,
    private val sharedPreferences: SharedPreferences
) : AppComponent {

    override val tokenManager: FableTokenManager by lazy { FableTokenManager(apiInstance) }
    override val phoneNumberUtil: PhoneNumberUtil by lazy {
        PhoneNumberUtil.createInstance(context)
    }

    override val fileService: FileService by lazy { AndroidFileService(context) }
    override val deviceProvider: DeviceProvider by lazy { DeviceProvider(context) }

    /**
     * Builds default sign-in options that also request an ID token for the web client ID in string
     * resources and the user's email.
     */
    override val gso: GoogleSignInOptions by lazy {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
    }

    override val featureManager: FeatureManager by lazy {
        // The reader returns an empty set when a key has no stored set; the writer puts every map
        // entry into one editor and commits synchronously, so {"a" to {"x"}} stores key "a" as
        // {"x"}.
        FeatureManager({
            sharedPreferences.getStringSet(it, null) ?: emptySet()
        }, { sets: Map<String, Set<String>> ->
            val editor = sharedPreferences.edit()
            sets.forEach { (featureKey, values) ->
                editor.putStringSet(featureKey, values)
            }
            editor.commit()
        })
    }

    override val firebaseAuth: FirebaseAuth by lazy { FirebaseAuth.getInstance() }
    override val firebaseService: FirebaseService by lazy { FirebaseService() }
    override val flagManager: FlagManager by lazy { FableFlagManager() }

    override val tracking: Tracking by lazy { Tracking(context) }

    override val resources: Resources by lazy { context.resources }

    /**
     * FableGraph.data is read on each call, not when the lambda is built.
     */
    override val dispatch: (Any) -> Unit by lazy { { FableGraph.data.reduxStore.dispatch(it) } }
    override val track: (FableAnalytics) -> Unit by lazy { { FableGraph.data.reduxStore.dispatch(it) } }

    override val pushService: PushService by lazy {
        AblyClient()
    }

    private val _navigationSaver: NavigationSaver by lazy {
        NavigationSaver()
    }

    /**
     * Exposes the private NavigationSaver only through its interface type.
     */
    override val navigationSaver: NavigationSaverInterface
        get() = _navigationSaver

}
