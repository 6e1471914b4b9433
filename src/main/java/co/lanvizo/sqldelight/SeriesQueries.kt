/*
 * Caches series metadata in the series table, with one row per series id and a time_cached stamp
 * used for expiry. A lookup by id returns a lazy Query whose private subclass binds the id on each
 * execution. The same subclass registers its listener on "series". insertOrReplace and the three
 * deletes each run their statement through the driver and then emit "series" through
 * notifyQueries. That notification makes the lookup and count queries re-run. Callers choose
 * either the mapper overload, which receives raw column values, or the one that builds a Series.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class SeriesQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Reads all 16 columns by position from SELECT *, so the mapper's order must match the table's
   * column order. Only pk_id, id and time_cached use !!, so a NULL in any of them throws. The
   * other columns pass NULL through as Kotlin null.
   */
  public fun <T : Any> selectSeriesBySeriesId(id: String, mapper: (
    pk_id: Long,
    id: String,
    authors: String?,
    title: String?,
    item_count: Long?,
    content_rating: String?,
    first_published_date: String?,
    media_type: String?,
    cover_image: String?,
    background_color: String?,
    description: String?,
    genres: String?,
    trailers: String?,
    all_seasons_book: String?,
    networks: String?,
    time_cached: Long,
  ) -> T): Query<T> = SelectSeriesBySeriesIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15)!!
    )
  }

  /**
   * Delegates to the mapper overload. The lambda parameter id_ avoids shadowing the id argument.
   */
  public fun selectSeriesBySeriesId(id: String): Query<Series> = selectSeriesBySeriesId(id) { pk_id, id_, authors, title, item_count, content_rating, first_published_date, media_type, cover_image, background_color, description, genres, trailers, all_seasons_book, networks, time_cached ->
    Series(
      pk_id,
      id_,
      authors,
      title,
      item_count,
      content_rating,
      first_published_date,
      media_type,
      cover_image,
      background_color,
      description,
      genres,
      trailers,
      all_seasons_book,
      networks,
      time_cached
    )
  }

  /**
   * Returns the row count and is invalidated whenever a write in this class emits "series".
   */
  public fun count(): Query<Long> = Query(1541516743, arrayOf("series"), driver, "Series.sq", "count", "SELECT COUNT(*) FROM series") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * pk_id is not a parameter here, so its value is left to the table definition. Only id and
   * time_cached are non-null.
   */
  public fun insertOrReplace(
    id: String,
    authors: String?,
    title: String?,
    item_count: Long?,
    content_rating: String?,
    first_published_date: String?,
    media_type: String?,
    cover_image: String?,
    background_color: String?,
    description: String?,
    genres: String?,
    trailers: String?,
    all_seasons_book: String?,
    networks: String?,
    time_cached: Long,
  ) {
    // The 15 placeholders match the 15 listed columns and the count of 15 passed to execute.
    // Adding a column means updating all three, plus the bind block.
    driver.execute(1200462672, """
        |INSERT OR REPLACE INTO series(
        |    id,
        |    authors,
        |    title,
        |    item_count,
        |    content_rating,
        |    first_published_date,
        |    media_type,
        |    cover_image,
        |    background_color,
        |    description,
        |    genres,
        |    trailers,
        |    all_seasons_book,
        |    networks,
        |    time_cached
        |)
        |VALUES (?, ?, ?,  ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?)
        """.trimMargin(), 15) {
          bindString(0, id)
          bindString(1, authors)
          bindString(2, title)
          // bindLong and bindString accept null for the nullable columns, which stores SQL NULL.
          bindLong(3, item_count)
          bindString(4, content_rating)
          bindString(5, first_published_date)
          bindString(6, media_type)
          bindString(7, cover_image)
          bindString(8, background_color)
          bindString(9, description)
          bindString(10, genres)
          bindString(11, trailers)
          bindString(12, all_seasons_book)
          bindString(13, networks)
          bindLong(14, time_cached)
        }
    // Emitting "series" after the write lets active queries on this table reload.
    notifyQueries(1200462672) { emit ->
      emit("series")
    }
  }

  public fun deleteSeriesBySeriesId(id: String) {
    driver.execute(-265969837, """DELETE FROM series WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(-265969837) { emit ->
      emit("series")
    }
  }

  public fun deleteSeriesOlderThan(time_cached: Long) {
    // The comparison is strict: with a cutoff of 500, a row whose time_cached is 499 is removed
    // and one at 500 stays.
    driver.execute(-594669653, """DELETE FROM series WHERE time_cached < ?""", 1) {
          bindLong(0, time_cached)
        }
    notifyQueries(-594669653) { emit ->
      emit("series")
    }
  }

  public fun deleteAllSeries() {
    // There are no placeholders, so the count is 0 and no binder is passed.
    driver.execute(-1637054267, """DELETE FROM series""", 0)
    notifyQueries(-1637054267) { emit ->
      emit("series")
    }
  }

  /**
   * Holds the id for binding. It adds and removes listeners on "series", the same name the writes
   * emit, so notifications reach it.
   */
  private inner class SelectSeriesBySeriesIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("series", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("series", listener = listener)
    }

    /**
     * Runs on every execution rather than once, so refreshed results reflect the latest rows. The
     * id is bound at index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(2118093988, """SELECT * FROM series WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Series.sq:selectSeriesBySeriesId"
  }
}
