/*
 * Opens the app's SQLite database through SQLDelight and implements DatabaseComponent by handing
 * out database-backed repositories. The AppDatabase is built as soon as the module is constructed.
 * Each repository is built on the first read of its matching override property, and that same
 * instance is returned afterwards. All repositories share the one AppDatabase, and some also
 * receive this module itself.
 */
package co.lanvizo.core.di

import android.app.Application

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import co.lanvizo.core.DatabaseAnnotationRepository
import co.lanvizo.core.DatabaseBookParamsRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseClubListRepository
import co.lanvizo.core.DatabaseClubRepository
import co.lanvizo.core.DatabaseCommonRepository
import co.lanvizo.core.DatabaseDataRepository
import co.lanvizo.core.DatabaseGroupChatRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.DatabaseUserPostRepository
import co.lanvizo.core.DatabaseUserRepository
import co.lanvizo.core.FableDatabaseAnnotationRepository
import co.lanvizo.core.FableDatabaseBookParamsRepository
import co.lanvizo.core.FableDatabaseBookRepository
import co.lanvizo.core.FableDatabaseClubListRepository
import co.lanvizo.core.FableDatabaseClubRepository
import co.lanvizo.core.FableDatabaseCommonRepository
import co.lanvizo.core.FableDatabaseDataRepository
import co.lanvizo.core.FableDatabaseGroupChatGroupRepository
import co.lanvizo.core.FableDatabaseOwnedBookRepository
import co.lanvizo.core.FableDatabaseSocialConnectionRepository
import co.lanvizo.core.FableDatabaseUserPostRepository
import co.lanvizo.core.FableDatabaseUserRepository
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.database.DatabaseReviewRepository
import co.lanvizo.core.database.FableDatabaseBookListRepository
import co.lanvizo.core.database.FableDatabaseReviewRepository
import co.lanvizo.core.database.FableDatabaseSeriesRepository
import co.lanvizo.sqldelight.AppDatabase

/**
 * The Application serves as the Android Context the SQLite driver needs to locate and open the
 * database file.
 */
class DatabaseModule(
  val application: Application,
) : DatabaseComponent {

  /**
   * This getter builds a new AndroidSqliteDriver on every read, but only the appDatabase
   * initializer reads it, so the module holds a single driver. The driver works on the file app.db
   * and uses AppDatabase.Schema to create or migrate its tables when the database is opened.
   */
  private val sqlDriver: SqlDriver
    get() = AndroidSqliteDriver(AppDatabase.Schema, application, "app.db")

  /**
   * This is built eagerly in the constructor, so the driver is set up before any repository is
   * requested.
   */
  private val appDatabase: AppDatabase = AppDatabase(sqlDriver)

  /**
   * Every repository below sits behind lazy, so it is built on first use and then kept. Lazy's
   * default synchronized mode means that concurrent first reads still produce one instance.
   */
  private val annotationQueries by lazy {
    FableDatabaseAnnotationRepository(appDatabase)
  }
  private val bookListQueries by lazy {
    // Repositories passed `this` receive the module itself. Lazy defers their construction until
    // first access, which comes after this constructor has finished, so they never receive a
    // partly built module.
    FableDatabaseBookListRepository(appDatabase, this)
  }
  private val bookQueries by lazy {
    FableDatabaseBookRepository(appDatabase)
  }
  private val bookParamQueries by lazy {
    FableDatabaseBookParamsRepository(appDatabase)
  }
  private val clubListQueries by lazy {
    FableDatabaseClubListRepository(appDatabase, this)
  }
  private val clubQueries by lazy {
    FableDatabaseClubRepository(appDatabase, this)
  }
  private val commonQueries by lazy {
    FableDatabaseCommonRepository(appDatabase)
  }
  private val groupChatQueries by lazy {
    FableDatabaseGroupChatGroupRepository(appDatabase)
  }
  private val ownedBookQueries by lazy {
    FableDatabaseOwnedBookRepository(appDatabase)
  }
  private val reviewQueries by lazy {
    FableDatabaseReviewRepository(appDatabase, this)
  }
  private val seriesQueries by lazy {
    FableDatabaseSeriesRepository(appDatabase, this)
  }
  private val userQueries by lazy {
    FableDatabaseUserRepository(appDatabase)
  }
  private val socialConnectionQueries by lazy {
    FableDatabaseSocialConnectionRepository(appDatabase)
  }
  private val userPostQueries by lazy {
    FableDatabaseUserPostRepository(appDatabase)
  }
  private val dataQueries by lazy {
    FableDatabaseDataRepository(appDatabase)
  }

  /**
   * Each override returns its lazy backing field, so repeated reads yield the same repository
   * object.
   */
  override val annotationRepository: DatabaseAnnotationRepository get() = annotationQueries

  override val bookListRepository: DatabaseBookListRepository get() = bookListQueries

  override val bookRepository: DatabaseBookRepository get() = bookQueries

  override val bookParamsRepository: DatabaseBookParamsRepository get() = bookParamQueries

  override val clubListRepository: DatabaseClubListRepository get() = clubListQueries

  override val clubRepository: DatabaseClubRepository get() = clubQueries

  override val commonRepository: DatabaseCommonRepository get() = commonQueries

  override val groupChatRepository: DatabaseGroupChatRepository get() = groupChatQueries

  override val ownedBookRepository: DatabaseOwnedBookRepository get() = ownedBookQueries

  override val reviewRepository: DatabaseReviewRepository get() = reviewQueries

  /**
   * This property's declared type is the concrete class FableDatabaseSeriesRepository rather than
   * an interface like its neighbours, matching the type of seriesQueries.
   */
  override val seriesRepository: FableDatabaseSeriesRepository get() = seriesQueries

  override val userRepository: DatabaseUserRepository get() = userQueries

  override val socialConnectionRepository: DatabaseSocialConnectionRepository get() = socialConnectionQueries

  override val userPostRepository: DatabaseUserPostRepository get() = userPostQueries

  override val dataRepository: DatabaseDataRepository get() = dataQueries
}
