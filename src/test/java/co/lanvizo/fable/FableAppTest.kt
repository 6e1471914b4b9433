package co.lanvizo.fable

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.core.AblyClient
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.authenticate.AuthEvent
import co.lanvizo.fable.ui.main.authenticate.AuthViewModel
import co.lanvizo.fable.ui.main.authenticate.SignInFragment
import com.google.firebase.auth.FirebaseAuth
import co.lanvizo.stubs.api.FableApiStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * Runs the app as its host does: FableApp from the manifest, talking to the API stand-in on this machine
 * (started before the app is created, so that the base-URL setting points at it), and MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class FableAppTest {

    companion object {
        lateinit var api: FableApiStandIn

        @JvmStatic
        @BeforeClass
        fun startApi() {
            api = FableApiStandIn()
            api.start()
        }

        @JvmStatic
        @AfterClass
        fun stopApi() {
            api.shutdown()
        }

        /** Serves the seed as [edit] changes it, in place of the class's API: for a test class's own @BeforeClass. */
        fun serveSeed(edit: (String) -> String) {
            runCatching { api.shutdown() }
            val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
            seed.writeText(edit(FableApiStandIn.defaultSeed().readText()))
            api = FableApiStandIn(seed).apply { start() }
        }
    }

    /** Runs [block] while the API stand-in answers the requests that [slow] picks a second late, as on a slow network. */
    protected fun <T> slowAnswers(slow: (RecordedRequest) -> Boolean, block: () -> T): T {
        val server = FableApiStandIn::class.java.getDeclaredField("server").apply { isAccessible = true }.get(api) as MockWebServer
        val answers = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (slow(request)) Thread.sleep(1_000)
                return answers.dispatch(request)
            }
        }
        try {
            return block()
        } finally {
            server.dispatcher = answers
        }
    }

    /**
     * Lets the main looper and the app's background work (network, database) run until [done] or a timeout: [timeoutMs]
     * of wall time and at least timeoutMs / 40 steps of the clock, so that a loaded machine waits as many steps as an idle one.
     */
    protected fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        var steps = 0
        while (steps++ < timeoutMs / 40 || System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // bounded: looping animations never idle
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Frames run only as the clock moves: a looping animation (a spinner) then cannot keep the looper busy forever. */
    @Before
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
    }

    /** A device has an id (Robolectric's ANDROID_ID is empty): the reader and the devices page read it. */
    @Before
    fun deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    /**
     * Compose's main-thread dispatcher outlives each test's app; when a test ends with its dispatch pending, Robolectric
     * drops the posted callback and the dispatcher, still marked "scheduled", never posts again: effects
     * (LaunchedEffect, e.g. a Compose Dialog's show) of the next test would never run.
     */
    @Before
    fun unstickComposeDispatcher() {
        val c = AndroidUiDispatcher::class.java
        @Suppress("UNCHECKED_CAST")
        val current = c.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<CoroutineContext>
        listOfNotNull(current.get(), AndroidUiDispatcher.Main).mapNotNull { it[ContinuationInterceptor] }.distinct().forEach { d ->
            listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { c.getDeclaredField(it).apply { isAccessible = true }.setBoolean(d, false) }
        }
    }

    /** Material's snackbar queue is a JVM-wide singleton too: a snackbar left showing by the last test would hold the next. */
    @Before
    fun freshSnackbarQueue() {
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /**
     * AblyClient.singleton (the open group chat's live updates) is made once per JVM, with the repository of the app
     * running then; a later test class's app has its own API stand-in: the singleton fetches its token through this app.
     */
    @Before
    fun liveUpdatesThroughThisApp() {
        AblyClient::class.java.getDeclaredField("repository").apply { isAccessible = true }
            .set(AblyClient.singleton, FableGraph.repository.fableRepository)
    }

    /** Another reader ([email]) POSTs [json] to the API's [path] from their own device, while the app runs. */
    protected fun postAs(email: String, path: String, json: String) =
        OkHttpClient().newCall(Request.Builder().url(api.baseUrl + path).header("Authorization", "JWT local-$email")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    protected fun launch(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it }

    /** Ends this test's activities, as a new process would: they leave the store's middlewares. */
    @After
    fun closeActivities() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Builds this activity anew from its saved state, as a rotation does (MainActivity takes no configuration change
     * itself); its view models stay. Robolectric ends by giving the new window focus, which needs a drawn frame: with
     * frames paused there is none yet, and the activity stays resumed and shown without focus, as launch() leaves it.
     */
    protected fun MainActivity.rotated(): MainActivity {
        val controller = launched.single { it.get() === this }
        try {
            controller.recreate()
        } catch (e: NullPointerException) {
            if (e.stackTrace.getOrNull(1)?.methodName != "windowFocusChanged") throw e
            controller.topActivityResumed(true)
        }
        return controller.get()
    }

    protected fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The view that shows [text] on the screen (shown, laid out with a size), as a person finds it. */
    protected fun View.showing(text: String): TextView? =
        if (this is TextView && this.text.toString() == text && isShown && width > 0 && height > 0) this
        else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.showing(text) }

    /** Taps the words [text] as a person does: the nearest clickable view under them takes the tap. */
    protected fun View.tap(text: String): Boolean {
        var target: View? = showing(text)
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        return target?.performClick() == true
    }

    /** The semantics nodes of the first Compose root under this view, parents first: every node, or the [merged] tree. */
    protected fun View.composeNodes(merged: Boolean = false): List<SemanticsNode> {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { root(it) }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return root(this)?.semanticsOwner?.let { all(if (merged) it.rootSemanticsNode else it.unmergedRootSemanticsNode) }.orEmpty()
    }

    /** The innermost node of [composeNodes] that takes a click and that [pick] matches. */
    protected fun View.composeButton(merged: Boolean = false, pick: (SemanticsNode) -> Boolean): SemanticsNode? {
        fun find(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { find(it) } ?: n.takeIf { SemanticsActions.OnClick in it.config && pick(it) }
        return composeNodes(merged).firstOrNull()?.let(::find)
    }

    /** The texts this node shows itself (in the merged tree, a control's label). */
    protected val SemanticsNode.words: List<String> get() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The texts of this node and of every node under it. */
    protected fun SemanticsNode.texts(): List<String> = words + children.flatMap { it.texts() }

    /** Waits for destination [id] and for the nav host's transactions that show it (posted after the destination changes). */
    protected fun MainActivity.reaches(id: Int) = waitUntil {
        navController.currentDestination?.id == id &&
            !(supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.executePendingTransactions()
    }

    /** Dispatches [action] as the app's UI does and waits for [destination]. */
    protected fun MainActivity.reach(action: Any, destination: Int) {
        Common.dispatch(action)
        check(reaches(destination)) { "did not reach $destination: ${navController.currentDestination}" }
    }

    /** Signs in as a person does, on the sign-in screen (the account exists on the sign-in service first). */
    protected fun MainActivity.signInWith(email: String, password: String) {
        waitUntil { navController.currentDestination?.id == R.id.sign_in_fragment }
        val auth = ViewModelProvider(currentFragment() as SignInFragment)[AuthViewModel::class.java]
        auth.handleEvent(AuthEvent.EmailUpdate(email))
        auth.handleEvent(AuthEvent.PasswordUpdate(password))
        auth.handleEvent(AuthEvent.SignIn)
    }

    /** Launches the app and signs in as a seeded reader; returns at the home tab. */
    protected fun launchSignedIn(email: String = "ada@example.com", password: String = "reading-1234"): MainActivity {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
        val activity = launch().get()
        activity.signInWith(email, password)
        check(waitUntil { activity.navController.currentDestination?.id == R.id.home_feed_fragment }) {
            "sign-in did not reach the home tab: ${activity.navController.currentDestination}"
        }
        return activity
    }
}
