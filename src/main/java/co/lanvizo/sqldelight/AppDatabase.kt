/*
 * Entry point to the database. As a Transacter, it lets callers group calls on its per-table query
 * objects into one transaction. The companion gets the schema and builds instances through
 * extensions on AppDatabase::class.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import co.lanvizo.sqldelight.data.getSchema
import co.lanvizo.sqldelight.data.newInstance

interface AppDatabase : Transacter {
  val bookQueries: BookQueries

  val bookParamsQueries: BookParamsQueries

  val postQueries: PostQueries

  val seriesQueries: SeriesQueries

  val seriesEntryQueries: SeriesEntryQueries

  val userQueries: UserQueries

  val clubQueries: ClubQueries

  val clubListQueries: ClubListQueries

  val dataValueQueries: DataValueQueries

  val bookListQueries: BookListQueries

  val bookListEntryQueries: BookListEntryQueries

  val reviewQueries: ReviewQueries

  val flagQueries: FlagQueries

  val groupedAnnotationUniqueQueries: GroupedAnnotationUniqueQueries

  val unsyncedAnnotationQueries: UnsyncedAnnotationQueries

  val featureTimestampQueries: FeatureTimestampQueries

  val ownedBookQueries: OwnedBookQueries

  val socialConnectionQueries: SocialConnectionQueries

  val groupChatQueries: GroupChatQueries

  companion object {
    /**
     * This is a getter, not a stored value, so each access calls getSchema again.
     */
    val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = AppDatabase::class.getSchema()

    /**
     * Operator invoke lets callers write AppDatabase(driver) as if the interface had a
     * constructor.
     */
    operator fun invoke(driver: SqlDriver): AppDatabase =
        AppDatabase::class.newInstance(driver)
  }
}
