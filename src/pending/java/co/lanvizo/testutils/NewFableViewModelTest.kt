package co.lanvizo.testutils

import android.content.res.Resources
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.BookListRepository
import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.core.DatabaseAnnotationRepository
import co.lanvizo.core.DatabaseBookParamsRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseClubListRepository
import co.lanvizo.core.DatabaseClubRepository
import co.lanvizo.core.DatabaseCommonRepository
import co.lanvizo.core.DatabaseGroupChatRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.DatabaseUserPostRepository
import co.lanvizo.core.DatabaseUserRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.GroupChatAblyRepository
import co.lanvizo.core.GroupChatRepository
import co.lanvizo.core.MentionRepository
import co.lanvizo.core.PostRepository
import co.lanvizo.core.ReadingLogRepository
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.database.DatabaseReviewRepository
import co.lanvizo.core.database.DatabaseSeriesRepository
import co.lanvizo.core.di.FableInjector
import co.lanvizo.core.store.ReviewCache
import co.lanvizo.core.store.UserStore
import co.lanvizo.data.FableDataStore
import co.lanvizo.utils.DeviceProvider
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.setMain
import okhttp3.OkHttpClient
import org.junit.Before
import org.junit.Rule
import org.mockito.Mock
import org.mockito.MockitoAnnotations
import org.reduxkotlin.Store

/**
 * Open base for view model tests. Subclasses inherit the mocks and the global injector setup in
 * before().
 */
open class NewFableViewModelTest {
    @get:Rule
    val mainCoroutineRule = MainCoroutineRule()

    @Mock lateinit var appStateRepository: AppStateRepository
    @Mock lateinit var bookListRepository: BookListRepository
    @Mock lateinit var chatMessageRepository: ChatMessageRepository
    @Mock lateinit var client: OkHttpClient
    @Mock lateinit var dataStore: FableDataStore
    @Mock lateinit var databaseAnnotationRepository: DatabaseAnnotationRepository
    @Mock lateinit var databaseBookListRepository: DatabaseBookListRepository
    @Mock lateinit var databaseBookParamsRepository: DatabaseBookParamsRepository
    @Mock lateinit var databaseBookRepository: DatabaseBookRepository
    @Mock lateinit var databaseClubListRepository: DatabaseClubListRepository
    @Mock lateinit var databaseClubRepository: DatabaseClubRepository
    @Mock lateinit var databaseCommonRepository: DatabaseCommonRepository
    @Mock lateinit var databaseGroupChatRepository: DatabaseGroupChatRepository
    @Mock lateinit var databaseOwnedBookRepository: DatabaseOwnedBookRepository
    @Mock lateinit var databaseReviewRepository: DatabaseReviewRepository
    @Mock lateinit var databaseSeriesRepository: DatabaseSeriesRepository
    @Mock lateinit var databaseSocialConnectionRepository: DatabaseSocialConnectionRepository
    @Mock lateinit var databaseUserPostRepository: DatabaseUserPostRepository
    @Mock lateinit var databaseUserRepository: DatabaseUserRepository
    @Mock lateinit var deviceProvider: DeviceProvider
    @Mock lateinit var fableRepository: FableRepository
    /**
     * Not a mock. before() builds a real FeatureManager over the in-memory flag sets below, so
     * openMocks leaves this field alone.
     */
    lateinit var featureManager: FeatureManager
    @Mock lateinit var flagManager: FlagManager
    @Mock lateinit var goodReadsImportRepository: GoodReadsImportRepository
    @Mock lateinit var groupChatAblyRepository: GroupChatAblyRepository
    @Mock lateinit var groupChatRepository: GroupChatRepository
    @Mock lateinit var mentionRepository: MentionRepository
    @Mock lateinit var postRepository: PostRepository
    @Mock lateinit var readingLogRepository: ReadingLogRepository
    @Mock lateinit var reduxStore: Store<AppState>
    @Mock lateinit var resources: Resources
    @Mock lateinit var reviewCache: ReviewCache
    @Mock lateinit var reviewRepository: ReviewRepository
    @Mock lateinit var userRepository: UserRepository
    @Mock lateinit var userStore: UserStore

    /**
     * Backing storage for featureManager, one set per flag key. These start empty on each test
     * instance, so flags set in one test do not carry into the next.
     */
    private var featuresOn: Set<String> = setOf()
    private var featuresOff: Set<String> = setOf()
    private var featuresRemote: Set<String> = setOf()
    private var featuresCache: Set<String> = setOf()

    /**
     * Receives every dispatched action and tracked event in call order, so tests can assert on
     * their sequence.
     */
    protected val reduxActions = mutableListOf<Any>()
    protected val analytics = mutableListOf<FableAnalytics>()

    private val mockApiModule = MockApiModule()
    val mockAppModule = MockAppModule()
    val mockDataModule = MockDataModule()
    val mockDatabaseModule = MockDatabaseComponent()
    val mockRepositoryModule = MockRepositoryModule()
    val mockStoreModule = MockStoreModule()

    @Before
    fun before() {
        // This must run before any of the assignments below. They read the lateinit @Mock fields,
        // which would throw if not yet initialized.
        MockitoAnnotations.openMocks(this)

        // Inject all ðŸ’‰ dependencies ðŸ’‰
        Dispatchers.setMain(StandardTestDispatcher())
        // FableInjector holds its modules globally. Reassigning all of them on every test replaces
        // whatever an earlier test installed.
        FableInjector.apiModule = mockApiModule
        FableInjector.appModule = mockAppModule
        FableInjector.repositoryModule = mockRepositoryModule
        FableInjector.dataModule = mockDataModule
        FableInjector.databaseModule = mockDatabaseModule
        FableInjector.storeModule = mockStoreModule

        mockAppModule.deviceProvider = deviceProvider
        mockAppModule.dispatch = { reduxActions.add(it) }
        // Tracked events go into the same reduxActions list as dispatched actions, interleaved in
        // the order they happen.
        mockAppModule.track = { reduxActions.add(it) }
        mockRepositoryModule.fableRepository = fableRepository
        mockRepositoryModule.chatMessageRepository = chatMessageRepository
        mockRepositoryModule.reviewRepository = reviewRepository
        mockRepositoryModule.mentionRepository = mentionRepository
        mockRepositoryModule.postRepository = postRepository
        mockRepositoryModule.userRepository = userRepository
        mockRepositoryModule.readingLogRepository = readingLogRepository
        mockRepositoryModule.bookListRepository = bookListRepository
        mockRepositoryModule.goodReadsImportRepository = goodReadsImportRepository
        mockRepositoryModule.groupChatRepository = groupChatRepository
        mockRepositoryModule.groupChatAblyRepository = groupChatAblyRepository
        mockDatabaseModule.databaseCommonRepository = databaseCommonRepository
        mockDatabaseModule.databaseBookRepository = databaseBookRepository
        mockDatabaseModule.databaseBookParamsRepository = databaseBookParamsRepository
        mockDatabaseModule.databaseOwnedBookRepository = databaseOwnedBookRepository
        mockDatabaseModule.databaseSeriesRepository = databaseSeriesRepository
        mockDatabaseModule.databaseBookListRepository = databaseBookListRepository
        mockDatabaseModule.databaseAnnotationRepository = databaseAnnotationRepository
        mockDatabaseModule.databaseClubRepository = databaseClubRepository
        mockDatabaseModule.databaseClubListRepository = databaseClubListRepository
        mockDatabaseModule.databaseUserRepository = databaseUserRepository
        mockDatabaseModule.databaseSocialConnectionRepository = databaseSocialConnectionRepository
        mockDatabaseModule.databaseUserPostRepository = databaseUserPostRepository
        mockDatabaseModule.databaseReviewRepository = databaseReviewRepository
        mockDataModule.fableDataStore = dataStore
        mockStoreModule.reviewCache = reviewCache
        mockStoreModule.userStore = userStore

        // The getter maps each known key to its private set and returns an empty set for any other
        // key. The setter only writes the four known keys and ignores the rest. For example,
        // writing "on_feature_flags" to setOf("x") makes a later read of that key return
        // setOf("x").
        featureManager = FeatureManager(
            { flg ->
                when (flg) {
                    "off_feature_flags" -> featuresOff
                    "on_feature_flags" -> featuresOn
                    "remote_feature_flags" -> featuresRemote
                    "cached_feature_flags" -> featuresCache
                    else -> setOf()
                }
            },
            { flgs ->
                flgs.forEach { (flg, featureFlags) ->
                    when (flg) {
                        "off_feature_flags" -> featuresOff = featureFlags
                        "on_feature_flags" -> featuresOn = featureFlags
                        "remote_feature_flags" -> featuresRemote = featureFlags
                        "cached_feature_flags" -> featuresCache = featureFlags
                    }
                }
            },
        )

        mockApiModule.client = client
        // This must come after featureManager is built above, or the lateinit read throws.
        mockAppModule.featureManager = featureManager
        mockAppModule.flagManager = flagManager
        mockAppModule.resources = resources
        mockDataModule.appStateRepository = appStateRepository
    }

    /**
     * Returns a new random UUID string on each call, 36 characters including hyphens. Tests can
     * use it for ids that will not collide.
     */
    fun randomId(): String {
        return UUID.randomUUID().toString()
    }
}
