/*
 * Provides a base class that JUnit tests extend so view model code runs against mocks. before()
 * creates the Mockito mocks, points the main coroutine dispatcher at a test dispatcher, installs
 * mock modules into FableInjector's global slots and fills each module with the mocks. Dispatched
 * actions and tracked events are recorded in reduxActions instead of being executed. A real
 * FeatureManager is built over four in-memory string sets, so feature flag state lives in the test
 * instance and starts empty. A Book extension turns domain books into SQLDelight rows.
 */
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
import co.lanvizo.common.Common
import co.lanvizo.core.toLong
import co.lanvizo.data.Author
import co.lanvizo.data.CalculatedFields
import co.lanvizo.sqldelight.Book
import kotlinx.serialization.encodeToString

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
     * The only non-mock in this list: before() builds a real FeatureManager, so its flag logic
     * runs for real against the in-memory sets below.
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
     * These four sets back the reader and writer lambdas passed to FeatureManager; they start
     * empty, so every flag lookup returns an empty set until something writes through the second
     * lambda.
     */
    private var featuresOn: Set<String> = setOf()
    private var featuresOff: Set<String> = setOf()
    private var featuresRemote: Set<String> = setOf()
    private var featuresCache: Set<String> = setOf()

    /**
     * Collects whatever the dispatch and track callbacks receive, in call order, so tests can
     * assert on it after the code under test runs.
     */
    protected val reduxActions = mutableListOf<Any>()
    protected val analytics = mutableListOf<FableAnalytics>()

    /**
     * Only the API module is private; the other modules are public and reachable from tests that
     * need to set further dependencies on them.
     */
    private val mockApiModule = MockApiModule()
    val mockAppModule = MockAppModule()
    val mockDataModule = MockDataModule()
    val mockDatabaseModule = MockDatabaseComponent()
    val mockRepositoryModule = MockRepositoryModule()
    val mockStoreModule = MockStoreModule()

    @Before
    fun before() {
        // Must run first: it assigns every @Mock field, and the setters below read those lateinit
        // fields, so moving it later would throw. The AutoCloseable it returns is not kept.
        MockitoAnnotations.openMocks(this)

        // Inject all ðŸ’‰ dependencies ðŸ’‰
        Dispatchers.setMain(StandardTestDispatcher())
        // FableInjector holds these modules globally, so code that resolves dependencies through
        // it during a test gets the mocks. The modules are filled after assignment; this works
        // because the injector keeps references to the same objects.
        FableInjector.apiModule = mockApiModule
        FableInjector.appModule = mockAppModule
        FableInjector.repositoryModule = mockRepositoryModule
        FableInjector.dataModule = mockDataModule
        FableInjector.databaseModule = mockDatabaseModule
        FableInjector.storeModule = mockStoreModule

        mockAppModule.setDeviceProvider(deviceProvider)
        // Dispatch and track both append to reduxActions, so dispatched actions and tracked events
        // share one list and its size counts both.
        mockAppModule.setDispatch({ reduxActions.add(it) })
        mockAppModule.setTrack({ reduxActions.add(it) })
        mockRepositoryModule.setFableRepository(fableRepository)
        mockRepositoryModule.setChatMessageRepository(chatMessageRepository)
        mockRepositoryModule.setReviewRepository(reviewRepository)
        mockRepositoryModule.setMentionRepository(mentionRepository)
        mockRepositoryModule.setPostRepository(postRepository)
        mockRepositoryModule.setUserRepository(userRepository)
        mockRepositoryModule.setReadingLogRepository(readingLogRepository)
        mockRepositoryModule.setBookListRepository(bookListRepository)
        mockRepositoryModule.setGoodReadsImportRepository(goodReadsImportRepository)
        mockRepositoryModule.setGroupChatRepository(groupChatRepository)
        mockRepositoryModule.setGroupChatAblyRepository(groupChatAblyRepository)
        mockDatabaseModule.setDatabaseCommonRepository(databaseCommonRepository)
        mockDatabaseModule.setDatabaseBookRepository(databaseBookRepository)
        mockDatabaseModule.setDatabaseBookParamsRepository(databaseBookParamsRepository)
        mockDatabaseModule.setDatabaseOwnedBookRepository(databaseOwnedBookRepository)
        mockDatabaseModule.setDatabaseSeriesRepository(databaseSeriesRepository)
        mockDatabaseModule.setDatabaseBookListRepository(databaseBookListRepository)
        mockDatabaseModule.setDatabaseAnnotationRepository(databaseAnnotationRepository)
        mockDatabaseModule.setDatabaseClubRepository(databaseClubRepository)
        mockDatabaseModule.setDatabaseClubListRepository(databaseClubListRepository)
        mockDatabaseModule.setDatabaseUserRepository(databaseUserRepository)
        mockDatabaseModule.setDatabaseSocialConnectionRepository(databaseSocialConnectionRepository)
        mockDatabaseModule.setDatabaseUserPostRepository(databaseUserPostRepository)
        mockDatabaseModule.setDatabaseReviewRepository(databaseReviewRepository)
        mockDataModule.setFableDataStore(dataStore)
        mockStoreModule.setReviewCache(reviewCache)
        mockStoreModule.setUserStore(userStore)

        // The first lambda reads a set by key and the second takes key and set pairs and replaces
        // the matching set; an unknown key reads as empty and is ignored on write. For example,
        // writing "on_feature_flags" with setOf("x") makes the next read of that key return {"x"}
        // while the other three stay empty.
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

        // setFeatureManager has to come after the FeatureManager above is constructed; the other
        // setters here only need openMocks to have run.
        mockApiModule.setClient(client)
        mockAppModule.setFeatureManager(featureManager)
        mockAppModule.setFlagManager(flagManager)
        mockAppModule.setResources(resources)
        mockDataModule.setAppStateRepository(appStateRepository)
    }

    /**
     * Returns a fresh random UUID string on each call, so ids do not collide within a test; the
     * values change from run to run and cannot be hard-coded in assertions.
     */
    fun randomId(): String {
        return UUID.randomUUID().toString()
    }
}

/**
 * Builds a SQLDelight row for tests. Booleans become Long through toLong and structured fields are
 * stored as JSON text. Fields wrapped in let stay null when absent, but authors, subjects and
 * calculated_fields are always encoded, even when null. time_cached comes from the clock, so two
 * calls give different rows; _id is always 0.
 */
fun co.lanvizo.data.Book.toSqlBook() = Book(
  _id = 0L,
  authors = Common.json.encodeToString<List<Author>?>(authors),
  can_download = can_download.toLong(),
  cover_image = cover_image,
  has_preview = has_preview.toLong(),
  id = id,
  is_free = is_free.toLong(),
  can_purchase = can_purchase.toLong(),
  isbn = isbn,
  preview_end_cfi = preview_end_cfi,
  published_date = published_date,
  subjects = Common.json.encodeToString<List<List<String>>?>(subjects),
  subtitle = subtitle,
  title = title,
  url = url,
  cover_image_small = cover_image_small,
  description = description,
  fable_summary = fable_summary,
  price_usd = price_usd,
  background_color = background_color,
  audiobook = audiobook,
  audio_playlist = audio_playlist,
  fable_prompts_document = fable_prompts_document,
  review_average = review_average?.toDouble(),
  review_count = review_count?.toLong(),
  calculated_fields = Common.json.encodeToString<CalculatedFields?>(calculated_fields),
  chapter_count = chapter_count?.toLong(),
  page_count = page_count?.toLong(),
  time_cached = System.currentTimeMillis(),
  type = type,
  series = series?.let { Common.json.encodeToString(it) },
  reading_progress = reading_progress?.let { Common.json.encodeToString(it) },
  storygraph_tags = storygraph_tags?.let { Common.json.encodeToString(it) },
  ai_summary = ai_summary,
  finished_reading_at = finished_reading_at,
  starting_reading_at = started_reading_at,
  series_title = series_title,
  content_rating = content_rating,
  series_genres = series_genres?.let { Common.json.encodeToString(it) },
  bookseries_set = bookseries_set?.let { Common.json.encodeToString(it) },
  author_set = author_set?.let { Common.json.encodeToString(it) },
  tropes = tropes?.let { Common.json.encodeToString(it) },
  genres = genres?.let { Common.json.encodeToString(it) },
  non_fiction = non_fiction,
)
