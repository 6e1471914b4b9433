/*
 * Reads and writes rows of the book_params table, which are keyed by book and user, through a
 * SqlDriver. Each write runs one statement and then notifies listeners registered on book_params.
 * Those listeners include the ones attached to a Query from selectById, so observers learn of any
 * insert, update or delete. The generic selectById hands the cursor columns, by position, to a
 * caller-supplied mapper, and the other overload builds Book_params from them.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class BookParamsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column positions 0 to 6 must match the table's column order, because the query selects *.
   * book_id, user_id and time_cached are read with !!, so a NULL in any of them throws.
   */
  public fun <T : Any> selectById(
    book_id: String,
    user_id: String,
    mapper: (
      book_id: String,
      user_id: String,
      starting_reading_at: String?,
      finished_reading_at: String?,
      time_cached: Long,
      reading_status: String?,
      user_rating: Double?,
    ) -> T,
  ): Query<T> = SelectByIdQuery(book_id, user_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getString(5),
      cursor.getDouble(6)
    )
  }

  public fun selectById(book_id: String, user_id: String): Query<Book_params> =
      selectById(book_id, user_id) { book_id_, user_id_, starting_reading_at, finished_reading_at,
          time_cached, reading_status, user_rating ->
    Book_params(
      book_id_,
      user_id_,
      starting_reading_at,
      finished_reading_at,
      time_cached,
      reading_status,
      user_rating
    )
  }

  /**
   * INSERT OR IGNORE skips a row that breaks a table constraint without raising an error, so an
   * existing row keeps its old values and time_cached.
   */
  public fun insert(
    book_id: String,
    user_id: String,
    starting_reading_at: String?,
    finished_reading_at: String?,
    time_cached: Long,
    reading_status: String?,
    user_rating: Double?,
  ) {
    driver.execute(801395929,
        """
    |INSERT OR IGNORE INTO book_params(
    |  book_id,
    |  user_id,
    |  starting_reading_at,
    |  finished_reading_at,
    |  time_cached,
    |  reading_status,
    |  user_rating
    |)
    |VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7) {
      bindString(0, book_id)
      bindString(1, user_id)
      bindString(2, starting_reading_at)
      bindString(3, finished_reading_at)
      bindLong(4, time_cached)
      bindString(5, reading_status)
      bindDouble(6, user_rating)
    }
    // The notification runs whether or not the insert was ignored, so listeners may be told even
    // though nothing changed.
    notifyQueries(801395929) { emit ->
      emit("book_params")
    }
  }

  /**
   * The argument order follows the ? marks: the two dates come first, then the WHERE keys.
   * time_cached is left unchanged, so deleteOlderThan still sees the row's original cache time.
   */
  public fun updateStartFinishedDates(
    starting_reading_at: String?,
    finished_reading_at: String?,
    book_id: String,
    user_id: String,
  ) {
    driver.execute(-1690704198,
        """UPDATE book_params SET starting_reading_at = ?, finished_reading_at = ? WHERE book_id = ? AND user_id = ?""",
        4) {
      bindString(0, starting_reading_at)
      bindString(1, finished_reading_at)
      bindString(2, book_id)
      bindString(3, user_id)
    }
    notifyQueries(-1690704198) { emit ->
      emit("book_params")
    }
  }

  public fun updateReadingStatus(
    reading_status: String?,
    book_id: String,
    user_id: String,
  ) {
    driver.execute(-997287627,
        """UPDATE book_params SET reading_status = ? WHERE book_id = ? AND user_id = ?""", 3) {
      bindString(0, reading_status)
      bindString(1, book_id)
      bindString(2, user_id)
    }
    notifyQueries(-997287627) { emit ->
      emit("book_params")
    }
  }

  /**
   * Passing a null rating binds SQL NULL and clears the column.
   */
  public fun updateUserRating(
    user_rating: Double?,
    book_id: String,
    user_id: String,
  ) {
    driver.execute(79568145,
        """UPDATE book_params SET user_rating = ? WHERE book_id = ? AND user_id = ?""", 3) {
      bindDouble(0, user_rating)
      bindString(1, book_id)
      bindString(2, user_id)
    }
    notifyQueries(79568145) { emit ->
      emit("book_params")
    }
  }

  /**
   * Removes the rows of every user, not only one user's.
   */
  public fun deleteAllBookParams() {
    driver.execute(-1212389307, """DELETE FROM book_params""", 0)
    notifyQueries(-1212389307) { emit ->
      emit("book_params")
    }
  }

  /**
   * The comparison is strict: with a cutoff of 1000, a row cached at 999 is deleted and a row
   * cached at 1000 is kept.
   */
  public fun deleteOlderThan(time_cached: Long) {
    driver.execute(180388170, """DELETE FROM book_params WHERE time_cached < ?""", 1) {
      bindLong(0, time_cached)
    }
    notifyQueries(180388170) { emit ->
      emit("book_params")
    }
  }

  /**
   * Listeners attach to the whole book_params table, not to this book and user pair, so a change
   * to any row notifies them.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val book_id: String,
    public val user_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("book_params", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("book_params", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1119770354,
        """SELECT * FROM book_params WHERE book_id = ? AND user_id = ?""", mapper, 2) {
      bindString(0, book_id)
      bindString(1, user_id)
    }

    override fun toString(): String = "BookParams.sq:selectById"
  }
}
