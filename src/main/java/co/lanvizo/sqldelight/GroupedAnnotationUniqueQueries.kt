/*
 * Reads and writes rows of the grouped_annotation_unique table through a SqlDriver, wrapping reads
 * as observable Query objects and following every write with a change notification. Each select
 * comes as a pair: a generic form that hands the fourteen cursor columns, by position, to a
 * caller's mapper, and an overload that builds a Grouped_annotation_unique from them. Selects with
 * parameters use private Query subclasses that keep their arguments and bind them again on each
 * execute, so a query re-run after a notification applies the same filter. Listeners attach by
 * table name, which is also the name each write emits.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The driver used by every method is the inherited one built from this constructor argument;
 * notifyQueries also comes from TransacterImpl.
 */
public class GroupedAnnotationUniqueQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Positions 0 through 13 follow SELECT * column order. The !! on positions 0, 1, 2, 4, 8, 10 and
   * 11 throws a NullPointerException if that column holds NULL, while the other columns pass null
   * through to the mapper. Nothing runs until the returned Query is executed.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: Long,
    id_: String,
    book_id: String,
    club_book_id: String?,
    cfi: String,
    annotated_text: String?,
    key: String?,
    color: String?,
    participant_count: Long,
    is_participant: Long?,
    type: String,
    updated_at: String,
    user_annotation_id: String?,
    extra: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9),
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)
    )
  }

  /**
   * The lambda names its first argument _id because id already names this method's parameter; the
   * string key arrives as id_.
   */
  public fun selectById(id: String): Query<Grouped_annotation_unique> = selectById(id) { _id, id_, book_id, club_book_id, cfi, annotated_text, key, color, participant_count, is_participant, type, updated_at, user_annotation_id, extra ->
    Grouped_annotation_unique(
      _id,
      id_,
      book_id,
      club_book_id,
      cfi,
      annotated_text,
      key,
      color,
      participant_count,
      is_participant,
      type,
      updated_at,
      user_annotation_id,
      extra
    )
  }

  /**
   * This select has no parameters, so it uses the library Query factory with the table list
   * instead of a private subclass. The fixed number identifies the statement to the driver.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    id_: String,
    book_id: String,
    club_book_id: String?,
    cfi: String,
    annotated_text: String?,
    key: String?,
    color: String?,
    participant_count: Long,
    is_participant: Long?,
    type: String,
    updated_at: String,
    user_annotation_id: String?,
    extra: String?,
  ) -> T): Query<T> = Query(-1982874020, arrayOf("grouped_annotation_unique"), driver,
      "GroupedAnnotationUnique.sq", "selectAll",
      "SELECT * FROM grouped_annotation_unique") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9),
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)
    )
  }

  /**
   * Maps every row in table order to a Grouped_annotation_unique, with the same column-to-argument
   * order as the other overloads.
   */
  public fun selectAll(): Query<Grouped_annotation_unique> = selectAll { _id, id, book_id,
      club_book_id, cfi, annotated_text, key, color, participant_count, is_participant, type,
      updated_at, user_annotation_id, extra ->
    Grouped_annotation_unique(
      _id,
      id,
      book_id,
      club_book_id,
      cfi,
      annotated_text,
      key,
      color,
      participant_count,
      is_participant,
      type,
      updated_at,
      user_annotation_id,
      extra
    )
  }

  public fun <T : Any> selectByBookId(book_id: String, mapper: (
    id: Long,
    id_: String,
    book_id: String,
    club_book_id: String?,
    cfi: String,
    annotated_text: String?,
    key: String?,
    color: String?,
    participant_count: Long,
    is_participant: Long?,
    type: String,
    updated_at: String,
    user_annotation_id: String?,
    extra: String?,
  ) -> T): Query<T> = SelectByBookIdQuery(book_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9),
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)
    )
  }

  /**
   * book_id_ keeps the row value apart from the book_id parameter of this method.
   */
  public fun selectByBookId(book_id: String): Query<Grouped_annotation_unique> =
      selectByBookId(book_id) { _id, id, book_id_, club_book_id, cfi, annotated_text, key, color,
      participant_count, is_participant, type, updated_at, user_annotation_id, extra ->
    Grouped_annotation_unique(
      _id,
      id,
      book_id_,
      club_book_id,
      cfi,
      annotated_text,
      key,
      color,
      participant_count,
      is_participant,
      type,
      updated_at,
      user_annotation_id,
      extra
    )
  }

  /**
   * A null club_book_id is allowed and selects the rows whose club_book_id is NULL;
   * SelectByClubBookIdQuery does the switch.
   */
  public fun <T : Any> selectByClubBookId(club_book_id: String?, mapper: (
    id: Long,
    id_: String,
    book_id: String,
    club_book_id: String?,
    cfi: String,
    annotated_text: String?,
    key: String?,
    color: String?,
    participant_count: Long,
    is_participant: Long?,
    type: String,
    updated_at: String,
    user_annotation_id: String?,
    extra: String?,
  ) -> T): Query<T> = SelectByClubBookIdQuery(club_book_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9),
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)
    )
  }

  public fun selectByClubBookId(club_book_id: String?): Query<Grouped_annotation_unique> =
      selectByClubBookId(club_book_id) { _id, id, book_id, club_book_id_, cfi, annotated_text, key,
      color, participant_count, is_participant, type, updated_at, user_annotation_id, extra ->
    Grouped_annotation_unique(
      _id,
      id,
      book_id,
      club_book_id_,
      cfi,
      annotated_text,
      key,
      color,
      participant_count,
      is_participant,
      type,
      updated_at,
      user_annotation_id,
      extra
    )
  }

  /**
   * Matches on both the string key and club_book_id, with the same null handling for club_book_id
   * as selectByClubBookId.
   */
  public fun <T : Any> selectByIdAndClubBookId(id: String, club_book_id: String?, mapper: (
    id: Long,
    id_: String,
    book_id: String,
    club_book_id: String?,
    cfi: String,
    annotated_text: String?,
    key: String?,
    color: String?,
    participant_count: Long,
    is_participant: Long?,
    type: String,
    updated_at: String,
    user_annotation_id: String?,
    extra: String?,
  ) -> T): Query<T> = SelectByIdAndClubBookIdQuery(id, club_book_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9),
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)
    )
  }

  public fun selectByIdAndClubBookId(id: String, club_book_id: String?):
      Query<Grouped_annotation_unique> = selectByIdAndClubBookId(id, club_book_id) { _id, id_,
      book_id, club_book_id_, cfi, annotated_text, key, color, participant_count, is_participant,
      type, updated_at, user_annotation_id, extra ->
    Grouped_annotation_unique(
      _id,
      id_,
      book_id,
      club_book_id_,
      cfi,
      annotated_text,
      key,
      color,
      participant_count,
      is_participant,
      type,
      updated_at,
      user_annotation_id,
      extra
    )
  }

  /**
   * COUNT(*) always yields one non-null row, so the !! holds even for an empty table, where the
   * result is 0.
   */
  public fun count(): Query<Long> = Query(-51611674, arrayOf("grouped_annotation_unique"), driver,
      "GroupedAnnotationUnique.sq", "count",
      "SELECT COUNT(*) FROM grouped_annotation_unique") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Writes twelve of the fourteen columns the selects read; the leading Long column and extra are
   * not listed, so they take whatever the table gives them. With OR REPLACE, a row that clashes on
   * a unique constraint is removed before the new one goes in, so its unlisted values are not
   * carried over.
   */
  public fun insert(
    id: String,
    book_id: String,
    club_book_id: String?,
    cfi: String,
    annotated_text: String?,
    key: String?,
    color: String?,
    participant_count: Long,
    is_participant: Long?,
    type: String,
    updated_at: String,
    user_annotation_id: String?,
  ) {
    // The trailing 12 is the parameter count; it must match the question marks and the binds
    // below.
    driver.execute(-1429178686,
        """
        |INSERT OR REPLACE INTO grouped_annotation_unique(
        |    id,
        |    book_id,
        |    club_book_id,
        |    cfi,
        |    annotated_text,
        |    key,
        |    color,
        |    participant_count,
        |    is_participant,
        |    type,
        |    updated_at,
        |    user_annotation_id)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
          // Bind indexes are zero-based and follow the column list order; nullable arguments bind
          // as SQL NULL.
          bindString(0, id)
          bindString(1, book_id)
          bindString(2, club_book_id)
          bindString(3, cfi)
          bindString(4, annotated_text)
          bindString(5, key)
          bindString(6, color)
          bindLong(7, participant_count)
          bindLong(8, is_participant)
          bindString(9, type)
          bindString(10, updated_at)
          bindString(11, user_annotation_id)
        }
    // Notifying after the statement means listeners that re-run their queries see the new row;
    // emitting the table name reaches every query registered on it.
    notifyQueries(-1429178686) { emit ->
      emit("grouped_annotation_unique")
    }
  }

  /**
   * A string with no matching row deletes nothing, but listeners are still notified.
   */
  public fun deleteAnnotationById(id: String) {
    driver.execute(848594549, """DELETE FROM grouped_annotation_unique WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(848594549) { emit ->
      emit("grouped_annotation_unique")
    }
  }

  public fun deleteAllAnnotations() {
    // The statement has zero parameters, so no binder is passed.
    driver.execute(2044003735, """DELETE FROM grouped_annotation_unique""", 0)
    notifyQueries(2044003735) { emit ->
      emit("grouped_annotation_unique")
    }
  }

  public fun deleteByIdAndClubBookId(id: String, club_book_id: String?) {
    // The identifier is null because the SQL text changes with club_book_id, so one cached
    // statement cannot serve both forms. Example: id "a" with club_book_id null gives WHERE id = ?
    // AND club_book_id IS ?, binding null so a row with NULL matches; with "c1" it uses = instead,
    // since = NULL never matches in SQL.
    driver.execute(null,
        """DELETE FROM grouped_annotation_unique WHERE id = ? AND club_book_id ${ if (club_book_id == null) "IS" else "=" } ?""",
        2) {
          bindString(0, id)
          bindString(1, club_book_id)
        }
    notifyQueries(215634283) { emit ->
      emit("grouped_annotation_unique")
    }
  }

  public fun deleteAllClubBookAnnotations(club_book_id: String?) {
    // Uses the same IS/= switch as deleteByIdAndClubBookId; passing null clears only the rows
    // whose club_book_id is NULL, not the whole table.
    driver.execute(null,
        """DELETE FROM grouped_annotation_unique WHERE club_book_id ${ if (club_book_id == null) "IS" else "=" } ?""",
        1) {
          bindString(0, club_book_id)
        }
    notifyQueries(-1366891432) { emit ->
      emit("grouped_annotation_unique")
    }
  }

  /**
   * Keeps id so that each execute binds it again. Listeners are registered with the driver under
   * the table name, so any write that emits grouped_annotation_unique tells this query to re-run.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("grouped_annotation_unique", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("grouped_annotation_unique", listener = listener)
    }

    /**
     * Takes the cursor mapper from the Query machinery and returns the driver's result as is; the
     * fixed number names this statement for the driver.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1339511177,
        """SELECT * FROM grouped_annotation_unique WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "GroupedAnnotationUnique.sq:selectById"
  }

  /**
   * Same pattern as SelectByIdQuery, filtering on book_id, which cannot be null here, so plain =
   * is always used.
   */
  private inner class SelectByBookIdQuery<out T : Any>(
    public val book_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("grouped_annotation_unique", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("grouped_annotation_unique", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-343162560,
        """SELECT * FROM grouped_annotation_unique WHERE book_id = ?""", mapper, 1) {
      bindString(0, book_id)
    }

    override fun toString(): String = "GroupedAnnotationUnique.sq:selectByBookId"
  }

  /**
   * Keeps a nullable club_book_id, which decides the SQL text at each execute, not at
   * construction.
   */
  private inner class SelectByClubBookIdQuery<out T : Any>(
    public val club_book_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("grouped_annotation_unique", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("grouped_annotation_unique", listener = listener)
    }

    /**
     * The identifier is null because the text differs between IS and =. Null yields club_book_id
     * IS ? bound to NULL; "c1" yields club_book_id = ? bound to "c1".
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT * FROM grouped_annotation_unique WHERE club_book_id ${ if (club_book_id == null) "IS" else "=" } ?""",
        mapper, 1) {
      bindString(0, club_book_id)
    }

    override fun toString(): String = "GroupedAnnotationUnique.sq:selectByClubBookId"
  }

  /**
   * Binds two parameters in order, the string key first and club_book_id second, matching the two
   * placeholders.
   */
  private inner class SelectByIdAndClubBookIdQuery<out T : Any>(
    public val id: String,
    public val club_book_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("grouped_annotation_unique", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("grouped_annotation_unique", listener = listener)
    }

    /**
     * Only the club_book_id half of the WHERE clause varies; id always uses =, since it cannot be
     * null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT * FROM grouped_annotation_unique WHERE id = ? AND club_book_id ${ if (club_book_id == null) "IS" else "=" } ?""",
        mapper, 2) {
      bindString(0, id)
      bindString(1, club_book_id)
    }

    /**
     * Gives the source file and query label, so a logged query can be told apart from the others.
     */
    override fun toString(): String = "GroupedAnnotationUnique.sq:selectByIdAndClubBookId"
  }
}
