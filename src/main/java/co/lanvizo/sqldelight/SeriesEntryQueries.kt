/*
 * Reads and writes the series_entry table, which pairs a series id with a book id and a cache
 * time. Lookups return lazy Query objects, and their SQL runs only when a result is asked for.
 * Every write first calls driver.execute and then calls notifyQueries with the table name
 * "series_entry". Any query listening on that table is then told to refresh, whether it is the
 * lookup by series id or count.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class SeriesEntryQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position because the SQL is SELECT *, so the table's column order must
   * stay series_id, book_id, time_cached. The !! calls throw if any of these columns holds NULL.
   */
  public fun <T : Any> selectBooksBySeriesId(series_id: String, mapper: (
    series_id: String,
    book_id: String,
    time_cached: Long,
  ) -> T): Query<T> = SelectBooksBySeriesIdQuery(series_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  /**
   * Delegates to the mapper overload and packs each row into a Series_entry.
   */
  public fun selectBooksBySeriesId(series_id: String): Query<Series_entry> = selectBooksBySeriesId(series_id) { series_id_, book_id, time_cached ->
    Series_entry(
      series_id_,
      book_id,
      time_cached
    )
  }

  /**
   * Returns one row holding the table size. Its table list is "series_entry", so it re-runs after
   * any write in this class.
   */
  public fun count(): Query<Long> = Query(-2000749527, arrayOf("series_entry"), driver, "SeriesEntry.sq", "count", "SELECT COUNT(*) FROM series_entry") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(
    series_id: String,
    book_id: String,
    time_cached: Long,
  ) {
    // If the new row collides with a unique key of the table, OR REPLACE deletes the old row
    // instead of failing the insert.
    driver.execute(-1722909985, """
        |INSERT OR REPLACE INTO series_entry(
        |    series_id,
        |    book_id,
        |    time_cached
        |)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, series_id)
          bindString(1, book_id)
          bindLong(2, time_cached)
        }
    // This must come after the execute call. Without it, live queries on series_entry would keep
    // showing stale rows.
    notifyQueries(-1722909985) { emit ->
      emit("series_entry")
    }
  }

  public fun deleteSpecificSeriesEntry(series_id: String, book_id: String) {
    driver.execute(1606641176, """DELETE FROM series_entry WHERE series_id = ? AND book_id = ?""", 2) {
          bindString(0, series_id)
          bindString(1, book_id)
        }
    notifyQueries(1606641176) { emit ->
      emit("series_entry")
    }
  }

  public fun deleteSeriesEntriesBySeriesId(series_id: String) {
    driver.execute(-898098863, """DELETE FROM series_entry WHERE series_id = ?""", 1) {
          bindString(0, series_id)
        }
    notifyQueries(-898098863) { emit ->
      emit("series_entry")
    }
  }

  public fun deleteSeriesEntriesOlderThan(time_cached: Long) {
    // The comparison is strict: with a cutoff of 100, a row cached at 99 is deleted and a row
    // cached at 100 is kept.
    driver.execute(354770413, """DELETE FROM series_entry WHERE time_cached < ?""", 1) {
          bindLong(0, time_cached)
        }
    notifyQueries(354770413) { emit ->
      emit("series_entry")
    }
  }

  public fun deleteAllSeriesEntries() {
    // The statement has no placeholders, so the parameter count is 0 and no bind block is passed.
    driver.execute(1611537897, """DELETE FROM series_entry""", 0)
    notifyQueries(1611537897) { emit ->
      emit("series_entry")
    }
  }

  /**
   * Keeps series_id so that each execution binds the same value. It listens on the same table name
   * that the writes emit.
   */
  private inner class SelectBooksBySeriesIdQuery<out T : Any>(
    public val series_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("series_entry", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("series_entry", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-443464655, """
    |SELECT * FROM series_entry entry
    |WHERE entry.series_id = ?
    """.trimMargin(), mapper, 1) {
      // Bind indexes start at 0, so this fills the single ? in the WHERE clause.
      bindString(0, series_id)
    }

    override fun toString(): String = "SeriesEntry.sq:selectBooksBySeriesId"
  }
}
