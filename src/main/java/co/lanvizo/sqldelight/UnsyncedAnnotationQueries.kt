/*
 * Gives typed access to the unsynced_annotation table through a SQLDelight SqlDriver. Reads return
 * Query objects whose cursor lambdas read columns 0 to 11 by position and hand them either to a
 * caller's mapper or to the Unsynced_annotation constructor. The unfiltered reads use the library
 * Query factory, while the two filtered reads use private inner Query subclasses that hold the
 * bound argument. Each write executes its statement and then calls notifyQueries with
 * "unsynced_annotation", which makes queries listening on that table name re-run.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Extends TransacterImpl, which supplies notifyQueries and transaction support over the same
 * driver.
 */
class UnsyncedAnnotationQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Columns are read by position, so the mapper depends on SELECT * returning the table's columns
   * in this order; a NULL in a column read with !! throws NullPointerException instead of reaching
   * the mapper.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    annotation_type: String,
    club_book_ids: String?,
    book_id: String,
    cfi: String,
    annotated_text: String?,
    key: String?,
    temp_id: String,
    color: String?,
    sync_type: String,
    updated_at: String,
    extra: String?,
  ) -> T): Query<T> = Query(-1760809806, arrayOf("unsynced_annotation"), driver, "UnsyncedAnnotation.sq",
      "selectAll", "SELECT * FROM unsynced_annotation") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)
    )
  }

  /**
   * Same query as the generic overload, with each row passed straight into Unsynced_annotation.
   */
  public fun selectAll(): Query<Unsynced_annotation> = selectAll { id, annotation_type, club_book_ids, book_id, cfi, annotated_text, key, temp_id, color, sync_type, updated_at, extra ->
    Unsynced_annotation(
      id,
      annotation_type,
      club_book_ids,
      book_id,
      cfi,
      annotated_text,
      key,
      temp_id,
      color,
      sync_type,
      updated_at,
      extra
    )
  }

  public fun <T : Any> selectByTempId(temp_id: String, mapper: (
    id: Long,
    annotation_type: String,
    club_book_ids: String?,
    book_id: String,
    cfi: String,
    annotated_text: String?,
    key: String?,
    temp_id: String,
    color: String?,
    sync_type: String,
    updated_at: String,
    extra: String?,
  ) -> T): Query<T> = SelectByTempIdQuery(temp_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)
    )
  }

  /**
   * The lambda names its eighth parameter temp_id_ so it does not shadow the function's temp_id
   * argument.
   */
  public fun selectByTempId(temp_id: String): Query<Unsynced_annotation> = selectByTempId(temp_id) { id, annotation_type, club_book_ids, book_id, cfi, annotated_text, key, temp_id_, color, sync_type, updated_at, extra ->
    Unsynced_annotation(
      id,
      annotation_type,
      club_book_ids,
      book_id,
      cfi,
      annotated_text,
      key,
      temp_id_,
      color,
      sync_type,
      updated_at,
      extra
    )
  }

  /**
   * The argument is matched with LIKE, so % and _ act as wildcards: passing "%42%" matches any
   * club_book_ids containing 42. A value without wildcards behaves like equality (case-insensitive
   * for ASCII in SQLite). Rows with NULL club_book_ids never match.
   */
  public fun <T : Any> selectByClubBookId(club_book_ids: String, mapper: (
    id: Long,
    annotation_type: String,
    club_book_ids_: String?,
    book_id: String,
    cfi: String,
    annotated_text: String?,
    key: String?,
    temp_id: String,
    color: String?,
    sync_type: String,
    updated_at: String,
    extra: String?,
  ) -> T): Query<T> = SelectByClubBookIdQuery(club_book_ids) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)
    )
  }

  public fun selectByClubBookId(club_book_ids: String): Query<Unsynced_annotation> = selectByClubBookId(club_book_ids) { id, annotation_type, club_book_ids_, book_id, cfi, annotated_text, key, temp_id, color, sync_type, updated_at, extra ->
    Unsynced_annotation(
      id,
      annotation_type,
      club_book_ids_,
      book_id,
      cfi,
      annotated_text,
      key,
      temp_id,
      color,
      sync_type,
      updated_at,
      extra
    )
  }

  /**
   * COUNT(*) yields exactly one non-NULL row, so the !! cannot fail; an empty table gives 0.
   */
  public fun count(): Query<Long> = Query(1696170300, arrayOf("unsynced_annotation"), driver, "UnsyncedAnnotation.sq",
      "count", "SELECT COUNT(*) FROM unsynced_annotation") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(
    annotation_type: String,
    club_book_ids: String?,
    book_id: String,
    cfi: String,
    annotated_text: String?,
    key: String?,
    temp_id: String,
    color: String?,
    sync_type: String,
    updated_at: String,
  ) {
    // OR REPLACE deletes any row that conflicts on a uniqueness constraint and inserts the new one
    // instead of failing. id and extra are not listed, so they take whatever the table defines for
    // them.
    driver.execute(1212454956, """
        |INSERT OR REPLACE INTO unsynced_annotation(
        |  annotation_type,
        |  club_book_ids,
        |  book_id,
        |  cfi,
        |  annotated_text,
        |  key,
        |  temp_id,
        |  color,
        |  sync_type,
        |  updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
          // Indices are zero-based and follow the placeholder order; nullable arguments bind SQL
          // NULL.
          bindString(0, annotation_type)
          bindString(1, club_book_ids)
          bindString(2, book_id)
          bindString(3, cfi)
          bindString(4, annotated_text)
          bindString(5, key)
          bindString(6, temp_id)
          bindString(7, color)
          bindString(8, sync_type)
          bindString(9, updated_at)
        }
    // Uses the same identifier as the execute call above, then emits the table name so listeners
    // on unsynced_annotation are told to re-query.
    notifyQueries(1212454956) { emit ->
      emit("unsynced_annotation")
    }
  }

  public fun deleteByTempId(temp_id: String) {
    // If no row has this temp_id, nothing is deleted, but listeners are still notified.
    driver.execute(1991083140, """DELETE FROM unsynced_annotation WHERE temp_id = ?""", 1) {
          bindString(0, temp_id)
        }
    notifyQueries(1991083140) { emit ->
      emit("unsynced_annotation")
    }
  }

  public fun deleteAllUnsyncedAnnotations() {
    // The parameter count is 0, so no binder lambda is needed.
    driver.execute(276994606, """DELETE FROM unsynced_annotation""", 0)
    notifyQueries(276994606) { emit ->
      emit("unsynced_annotation")
    }
  }

  /**
   * An inner class, so it shares the outer driver. It registers listeners under the table name,
   * which is the key that notifyQueries emits.
   */
  private inner class SelectByClubBookIdQuery<out T : Any>(
    public val club_book_ids: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("unsynced_annotation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("unsynced_annotation", listener = listener)
    }

    /**
     * Binds club_book_ids anew on every execute, so each re-run after a notification uses the
     * value captured at construction.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1180481024, """SELECT  * FROM unsynced_annotation WHERE club_book_ids LIKE ?""", mapper, 1) {
      bindString(0, club_book_ids)
    }

    override fun toString(): String = "UnsyncedAnnotation.sq:selectByClubBookId"
  }

  private inner class SelectByTempIdQuery<out T : Any>(
    public val temp_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("unsynced_annotation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("unsynced_annotation", listener = listener)
    }

    /**
     * Exact equality on temp_id. The identifier passed here differs from the one in
     * deleteByTempId.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(701387477, """SELECT * FROM unsynced_annotation WHERE temp_id = ?""", mapper, 1) {
      bindString(0, temp_id)
    }

    override fun toString(): String = "UnsyncedAnnotation.sq:selectByTempId"
  }
}
