/*
 * Boots the application process. It skips all setup in a ProcessPhoenix restart process, then
 * builds the dependency modules into FableInjector and copies shared objects into Common and Core.
 * After that it wires logging, token refresh, notification channels and the third-party SDKs.
 * Later modules read earlier ones through FableGraph, so the assignment order in onCreate matters.
 * The class is also a main-thread coroutine scope and Coil's image loader factory.
 */
package co.lanvizo.fable

import android.app.Application
import android.os.Build
import android.util.Log
import co.lanvizo.common.Common
import co.lanvizo.core.FableContentfulRepository
import co.lanvizo.core.FableReaderRepository
import co.lanvizo.core.di.ApiModule
import co.lanvizo.core.di.DataModule
import co.lanvizo.core.di.DatabaseModule
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.di.FableInjector
import co.lanvizo.core.di.RepositoryModule
import co.lanvizo.core.di.StoreModule
import co.lanvizo.core.reader.Core
import co.lanvizo.fable.deps.AppModule
import co.lanvizo.fable.notifications.FableFirebaseCloudMessagingService
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.FinalWidthUrlTransformer
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.helpscout.beacon.Beacon
import com.jakewharton.processphoenix.ProcessPhoenix
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class FableApp : Application(), CoroutineScope, ImageLoaderFactory {

    /**
     * Parent of every coroutine launched from this scope; cancelling it cancels the token-refresh
     * coroutines started in onCreate.
     */
    var job: CompletableJob = Job()

    /**
     * Coroutines launched here run on the main thread as children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private var beacon: Beacon? = null

    /**
     * Coil calls this to build the app-wide loader, which registers the width URL transformer plus
     * animated-image and SVG decoders.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(applicationContext).components {
            add(FinalWidthUrlTransformer())

            // On API 28 (P) and above, the platform ImageDecoder handles animated images; older
            // versions fall back to GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
            add(SvgDecoder.Factory())
        }.build()
    }

    override fun onCreate() {
        val context = this
        if (ProcessPhoenix.isPhoenixProcess(context)) return // This is required for other processes to avoid creating the app instance
        super.onCreate()
        FirebaseApp.initializeApp(context) // the manifest's FirebaseInitProvider does this where the host runs providers
        // Created first because AppModule and RepositoryModule below read
        // FableGraph.api.apiInstance.
        FableInjector.apiModule = ApiModule(19653, false)

        val application = this

        FableInjector.dataModule = DataModule(application)
        FableInjector.databaseModule = DatabaseModule(application)
        // Needs dataModule to be assigned already, since it reads shared preferences from
        // FableGraph.data.
        FableInjector.appModule = AppModule(context, FableGraph.api.apiInstance, FableGraph.data.sharedPreferences)

        Common.applicationContext = context
        Common.fableDataStore = FableGraph.data.dataStore
        // An empty anonymous implementation that overrides nothing.
        Common.fableReaderRepository = object : FableReaderRepository {}
        Common.fableReduxStore = FableGraph.data.reduxStore
        Common.masterKey = FableGraph.data.masterKey
        Common.sharedPreferences = FableGraph.data.sharedPreferences
        Common.contentfulRepository = FableContentfulRepository()

        Core.app = application

        FableInjector.repositoryModule = RepositoryModule(context, FableGraph.api.apiInstance)
        Common.fableRepository = FableGraph.repository.fableRepository

        // Built after the other modules because it takes the data, database and repository graphs
        // assigned above.
        FableInjector.storeModule = StoreModule(FableGraph.data, FableGraph.database, FableGraph.repository)

        // Only this tree is planted, so Timber output goes to crash reporting rather than logcat.
        Timber.plant(CrashReportingTree())

        // Routes FableLog's hooks to Crashlytics: recorded exceptions, custom keys and breadcrumb
        // logs.
        FableLog.sendEvent = { throwable: Throwable -> FirebaseCrashlytics.getInstance().recordException(throwable) }
        FableLog.setupKey = { key: String, value: String -> FirebaseCrashlytics.getInstance().setCustomKey(key, value) }
        FableLog.sendLog = { message: String -> FirebaseCrashlytics.getInstance().log(message) }

        // Each ID token change launches a coroutine in this main-thread scope. The coroutine
        // fetches the current token and stores it only when it is non-null.
        FableGraph.app.firebaseAuth.addIdTokenListener { _ ->
            launch {
                val idToken = FableGraph.app.tokenManager.getIdToken()
                if (idToken != null) {
                    FableGraph.app.tokenManager.updateToken(idToken)
                }
            }
        }

        FableFirebaseCloudMessagingService.setupNotificationChannels(context)

        initializeHelpscout()
        initializeRevenueCat()
        // The Segment key comes from the R.string.segment resource.
        FableGraph.app.tracking.initializeSegment(getString(R.string.segment), this)
    }

    /**
     * Keeps the built Beacon in the beacon field, with Beacon logging disabled.
     */
    private fun initializeHelpscout() {
        beacon = Beacon.Builder()
            .withBeaconId("YOUR_HELPSCOUT_BEACON_ID")
            .withLogsEnabled(false)
            .build()
    }

    private fun initializeRevenueCat() {
        // Set before configure, so only errors are logged from setup onward.
        Purchases.logLevel = LogLevel.ERROR

        Purchases.configure(
            PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY")
                .build()
        )
    }

    private class CrashReportingTree : Timber.Tree() {
        /**
         * Warnings become Crashlytics breadcrumbs via FableLog, and errors become recorded
         * exceptions; every other priority is dropped.
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority == Log.WARN) FableLog.log(message)

            if (priority == Log.ERROR) {
                // When an error is logged without a throwable, the message is wrapped so
                // Crashlytics still gets a stack trace from this point.
                val throwable = t ?: Throwable(message)
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
    }

    private class CrashTree : Timber.DebugTree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            super.log(priority, tag, message, t)
        }
    }
}
