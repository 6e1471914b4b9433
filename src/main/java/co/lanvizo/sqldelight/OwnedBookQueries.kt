/*
 * Provides reads and writes for the ownedBook table, where each row has a numeric column and a
 * text id plus status, owned_at and saved_version. Selects return lazy Query objects that map rows
 * to OwnedBook or a caller's type. Inserts, deletes and updates execute at once. Each write then
 * notifies listeners of "ownedBook", the same table name the queries subscribe to, so observers
 * reload after any change. Statements with parameters bind them by zero-based index, in the order
 * of the placeholders.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class OwnedBookQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Positions 0 to 2 are read with !!, so a NULL there throws during mapping. Positions 3 and 4
   * pass through as nullable strings.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: Long,
    id_: String,
    status: String,
    owned_at: String?,
    saved_version: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * The lambda parameters are named id_ and id__ so they do not shadow the outer id. Both values
   * go into OwnedBook in column order.
   */
  public fun selectById(id: String): Query<OwnedBook> = selectById(id) { id_, id__, status, owned_at, saved_version ->
    OwnedBook(
      id_,
      id__,
      status,
      owned_at,
      saved_version
    )
  }

  public fun <T : Any> selectAll(mapper: (
    id: Long,
    id_: String,
    status: String,
    owned_at: String?,
    saved_version: String?,
  ) -> T): Query<T> = Query(-297_611_828, arrayOf("ownedBook"), driver, "OwnedBook.sq", "selectAll",
      "SELECT * FROM ownedBook") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  public fun selectAll(): Query<OwnedBook> = selectAll { id, id_, status, owned_at, saved_version
      ->
    OwnedBook(
      id,
      id_,
      status,
      owned_at,
      saved_version
    )
  }

  public fun count(): Query<Long> = Query(-189_743_274, arrayOf("ownedBook"), driver, "OwnedBook.sq",
      "count", "SELECT COUNT(*) FROM ownedBook") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * INSERT OR IGNORE leaves an existing conflicting row untouched and raises no error, but
   * listeners are notified either way. saved_version is not set by this insert. A null owned_at is
   * bound as SQL NULL.
   */
  public fun insert(
    id: String,
    status: String,
    owned_at: String?,
  ): Unit {
    driver.execute(-1_416_290_990, """
        |INSERT OR IGNORE INTO ownedBook(id, status, owned_at)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, id)
          bindString(1, status)
          bindString(2, owned_at)
        }
    notifyQueries(-1_416_290_990) { emit ->
      emit("ownedBook")
    }
  }

  public fun deleteOwnedBook(id: String): Unit {
    driver.execute(920_982_346, """DELETE FROM ownedBook WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(920_982_346) { emit ->
      emit("ownedBook")
    }
  }

  /**
   * Each update changes only its named column, and only in the row whose id matches. If no row
   * matches, nothing changes, but the notification still goes out.
   */
  public fun updateSavedVersion(saved_version: String?, id: String): Unit {
    driver.execute(1_128_666_323, """
        |UPDATE ownedBook
        |SET saved_version = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, saved_version)
          bindString(1, id)
        }
    notifyQueries(1_128_666_323) { emit ->
      emit("ownedBook")
    }
  }

  public fun updateStatus(status: String, id: String): Unit {
    driver.execute(494_910_964, """
        |UPDATE ownedBook
        |SET status = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, status)
          bindString(1, id)
        }
    notifyQueries(494_910_964) { emit ->
      emit("ownedBook")
    }
  }

  public fun updateOwnedAt(owned_at: String?, id: String): Unit {
    driver.execute(-995_248_138, """
        |UPDATE ownedBook
        |SET owned_at = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, owned_at)
          bindString(1, id)
        }
    notifyQueries(-995_248_138) { emit ->
      emit("ownedBook")
    }
  }

  /**
   * Sets status and owned_at in one statement, so observers see both values change together
   * instead of through two separate writes and notifications.
   */
  public fun updateStatusOwnedAt(
    status: String,
    owned_at: String?,
    id: String,
  ): Unit {
    driver.execute(-356_850_396, """
        |UPDATE ownedBook
        |SET status = ?, owned_at = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          bindString(0, status)
          bindString(1, owned_at)
          bindString(2, id)
        }
    notifyQueries(-356_850_396) { emit ->
      emit("ownedBook")
    }
  }

  /**
   * Clears every row. The statement has no parameters, so the binding count is 0 and there is no
   * binder block.
   */
  public fun deleteAllOwnedBooks(): Unit {
    driver.execute(2_051_505_570, """DELETE FROM ownedBook""", 0)
    notifyQueries(2_051_505_570) { emit ->
      emit("ownedBook")
    }
  }

  /**
   * Holds id so that each execution binds it again. Listens on "ownedBook", the name that every
   * write in this class emits.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ownedBook", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ownedBook", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-635_990_777, """SELECT * FROM ownedBook WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "OwnedBook.sq:selectById"
  }
}
