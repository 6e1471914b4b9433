/*
 * Wraps a SqlDriver with typed reads and writes on the book_list table, plus one read that joins
 * book_list_entry. Each read builds a Query whose mapper turns a cursor row into either a
 * caller-supplied type or a matching row class, and whose listeners are registered on the driver
 * under the table names the statement reads. Each write runs one statement through the driver and
 * then calls notifyQueries with "book_list", so every live query listening on that table is told
 * to re-run. Reads whose WHERE clause takes a collection or a nullable value build their SQL text
 * when they execute, inside a private inner Query class. Fixed-text reads use either the Query
 * factory or an inner class with a constant statement.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * The driver handed to the TransacterImpl base is the one every query and statement below runs on,
 * and the base also supplies the notifyQueries and createArguments helpers used here.
 */
class BookListQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column 0 (id) is read with !!, so a NULL id would throw while mapping; column 1 passes through
   * as nullable, so a list never viewed gives last_viewed = null. Only ids present in book_list
   * yield rows: asking for ["a", "z"] when only "a" exists gives one result.
   */
  public fun <T : Any> getViewedTimes(id: Collection<String>, mapper: (id: String, last_viewed: Long?) -> T): Query<T> =
      GetViewedTimesQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)
    )
  }

  /**
   * The lambda's first parameter is named id_ so it does not shadow the id collection argument.
   */
  public fun getViewedTimes(id: Collection<String>): Query<GetViewedTimes> = getViewedTimes(id) { id_, last_viewed ->
    GetViewedTimes(
      id_,
      last_viewed
    )
  }

  /**
   * Columns are read by position from SELECT *, so the mapper's parameter order must match the
   * table's column order. Positions 0–8 and 10–12 use !! and throw on a NULL, while 9 and 13–18
   * may be null. There is no ORDER BY, so row order is whatever SQLite returns. The query is
   * registered only against book_list.
   */
  public fun <T : Any> selectAllBookLists(mapper: (
    index: Long,
    id: String,
    name: String,
    description: String,
    cover_image: String,
    background_color: Long,
    book_count: Long,
    type: String,
    privacy: String,
    share_url: String?,
    owner_id: String,
    updated_at: Long,
    time_cached: Long,
    media_type: String?,
    system_type: String?,
    last_viewed: Long?,
    user_liked: Boolean?,
    comments_count: Long?,
    likes_count: Long?,
  ) -> T): Query<T> = Query(670645983, arrayOf("book_list"), driver, "BookList.sq",
      "selectAllBookLists", "SELECT * FROM book_list", { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15),
      cursor.getBoolean(16),
      cursor.getLong(17),
      cursor.getLong(18)
    )
  })

  /**
   * Every column goes straight into Book_list in the same positional order that the generic
   * overload reads them.
   */
  public fun selectAllBookLists(): Query<Book_list> = selectAllBookLists { index, id, name, description,
      cover_image, background_color, book_count, type, privacy, share_url, owner_id,
      updated_at, time_cached, media_type, system_type, last_viewed, user_liked, comments_count,
      likes_count ->
    Book_list(
      index,
      id,
      name,
      description,
      cover_image,
      background_color,
      book_count,
      type,
      privacy,
      share_url,
      owner_id,
      updated_at,
      time_cached,
      media_type,
      system_type,
      last_viewed,
      user_liked,
      comments_count,
      likes_count
    )
  }

  /**
   * Uses the same 19-column mapping as selectAllBookLists. An id that is not in the table yields
   * an empty result rather than an error.
   */
  public fun <T : Any> selectBookListById(id: String, mapper: (
    index: Long,
    id: String,
    name: String,
    description: String,
    cover_image: String,
    background_color: Long,
    book_count: Long,
    type: String,
    privacy: String,
    share_url: String?,
    owner_id: String,
    updated_at: Long,
    time_cached: Long,
    media_type: String?,
    system_type: String?,
    last_viewed: Long?,
    user_liked: Boolean?,
    comments_count: Long?,
    likes_count: Long?,
  ) -> T): Query<T> = SelectBookListByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15),
      cursor.getBoolean(16),
      cursor.getLong(17),
      cursor.getLong(18)
    )
  }

  public fun selectBookListById(id: String): Query<Book_list> = selectBookListById(id) { index, id_, name,
      description, cover_image, background_color, book_count, type, privacy, share_url, owner_id,
      updated_at, time_cached, media_type, system_type, last_viewed, user_liked, comments_count,
      likes_count ->
    Book_list(
      index,
      id_,
      name,
      description,
      cover_image,
      background_color,
      book_count,
      type,
      privacy,
      share_url,
      owner_id,
      updated_at,
      time_cached,
      media_type,
      system_type,
      last_viewed,
      user_liked,
      comments_count,
      likes_count
    )
  }

  /**
   * Matches any number of ids in one statement. The SQL is assembled on each execution with one
   * placeholder per element, so ids ["a", "b", "c"] produce WHERE id IN (?, ?, ?).
   */
  public fun <T : Any> selectBookListsById(id: Collection<String>, mapper: (
    index: Long,
    id: String,
    name: String,
    description: String,
    cover_image: String,
    background_color: Long,
    book_count: Long,
    type: String,
    privacy: String,
    share_url: String?,
    owner_id: String,
    updated_at: Long,
    time_cached: Long,
    media_type: String?,
    system_type: String?,
    last_viewed: Long?,
    user_liked: Boolean?,
    comments_count: Long?,
    likes_count: Long?,
  ) -> T): Query<T> = SelectBookListsByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15),
      cursor.getBoolean(16),
      cursor.getLong(17),
      cursor.getLong(18)
    )
  }

  public fun selectBookListsById(id: Collection<String>): Query<Book_list> = selectBookListsById(id) { index,
      id_, name, description, cover_image, background_color, book_count, type, privacy, share_url,
      owner_id, updated_at, time_cached, media_type, system_type, last_viewed, user_liked,
      comments_count, likes_count ->
    Book_list(
      index,
      id_,
      name,
      description,
      cover_image,
      background_color,
      book_count,
      type,
      privacy,
      share_url,
      owner_id,
      updated_at,
      time_cached,
      media_type,
      system_type,
      last_viewed,
      user_liked,
      comments_count,
      likes_count
    )
  }

  /**
   * Rows come back sorted by last_viewed descending. SQLite sorts NULL lowest, so lists viewed at
   * 300, at 100 and never come back as 300, 100, then the unviewed one.
   */
  public fun <T : Any> selectBookListsByUser(owner_id: String, mapper: (
    index: Long,
    id: String,
    name: String,
    description: String,
    cover_image: String,
    background_color: Long,
    book_count: Long,
    type: String,
    privacy: String,
    share_url: String?,
    owner_id: String,
    updated_at: Long,
    time_cached: Long,
    media_type: String?,
    system_type: String?,
    last_viewed: Long?,
    user_liked: Boolean?,
    comments_count: Long?,
    likes_count: Long?,
  ) -> T): Query<T> = SelectBookListsByUserQuery(owner_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15),
      cursor.getBoolean(16),
      cursor.getLong(17),
      cursor.getLong(18)
    )
  }

  /**
   * The owner column is renamed owner_id_ so it does not shadow the owner_id argument.
   */
  public fun selectBookListsByUser(owner_id: String): Query<Book_list> = selectBookListsByUser(owner_id) { index,
      id, name, description, cover_image, background_color, book_count, type, privacy, share_url,
      owner_id_, updated_at, time_cached, media_type, system_type, last_viewed, user_liked,
      comments_count, likes_count ->
    Book_list(
      index,
      id,
      name,
      description,
      cover_image,
      background_color,
      book_count,
      type,
      privacy,
      share_url,
      owner_id_,
      updated_at,
      time_cached,
      media_type,
      system_type,
      last_viewed,
      user_liked,
      comments_count,
      likes_count
    )
  }

  /**
   * SELECT * over the join returns the 19 book_list columns first (positions 0–18), then the
   * book_list_entry columns (19–23). That is why the entry's own index and book_id arrive as
   * index_ and book_id_. A list holding the same book in two entries yields two rows.
   */
  public fun <T : Any> selectBookListsByBookId(book_id: String, mapper: (
    index: Long,
    id: String,
    name: String,
    description: String,
    cover_image: String,
    background_color: Long,
    book_count: Long,
    type: String,
    privacy: String,
    share_url: String?,
    owner_id: String,
    updated_at: Long,
    time_cached: Long,
    media_type: String?,
    system_type: String?,
    last_viewed: Long?,
    user_liked: Boolean?,
    comments_count: Long?,
    likes_count: Long?,
    index_: Long,
    list_id: String,
    book_id_: String,
    order: Long?,
    added_at: Boolean?,
  ) -> T): Query<T> = SelectBookListsByBookIdQuery(book_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15),
      cursor.getBoolean(16),
      cursor.getLong(17),
      cursor.getLong(18),
      cursor.getLong(19)!!,
      cursor.getString(20)!!,
      cursor.getString(21)!!,
      cursor.getLong(22),
      cursor.getBoolean(23)
    )
  }

  /**
   * The row class constructor is passed as the mapper, so its parameter order must match the 24
   * positions read by the generic overload.
   */
  public fun selectBookListsByBookId(book_id: String): Query<SelectBookListsByBookId> =
      selectBookListsByBookId(book_id, ::SelectBookListsByBookId)

  /**
   * Returns the id of at most one list. When several lists match, which one comes back is not
   * fixed, because the statement has LIMIT 1 but no ORDER BY.
   */
  public fun selectListIdByOwnerAndStatus(owner_id: String, system_type: String?): Query<String>
      = SelectListIdByOwnerAndStatusQuery(owner_id, system_type) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * COUNT(*) always yields exactly one row, and its value is 0 for an empty table.
   */
  public fun count(): Query<Long> = Query(1867928535, arrayOf("book_list"), driver, "BookList.sq",
      "count", "SELECT COUNT(*) FROM book_list", { cursor ->
    cursor.getLong(0)!!
  })

  /**
   * Parameters follow the insert's column order, which puts system_type before media_type and
   * leaves out the index column. That differs from the SELECT * order the mappers read, so keep
   * the bind positions below aligned with this column list, not with the mapper positions.
   */
  public fun insertOrReplace(
    id: String,
    name: String,
    description: String,
    cover_image: String,
    background_color: Long,
    book_count: Long,
    type: String,
    system_type: String?,
    media_type: String?,
    privacy: String,
    share_url: String?,
    owner_id: String,
    last_viewed: Long?,
    updated_at: Long,
    time_cached: Long,
    user_liked: Boolean?,
    comments_count: Long?,
    likes_count: Long?,
  ) {
    // With INSERT OR REPLACE, a row that conflicts on a uniqueness constraint is deleted and the
    // new row inserted in its place. Columns not listed here then take their defaults on the new
    // row.
    driver.execute(875949408, """
        |INSERT OR REPLACE INTO book_list(
        |    id,
        |    name,
        |    description,
        |    cover_image,
        |    background_color,
        |    book_count,
        |    type,
        |    system_type,
        |    media_type,
        |    privacy,
        |    share_url,
        |    owner_id,
        |    last_viewed,
        |    updated_at,
        |    time_cached,
        |    user_liked,
        |    comments_count,
        |    likes_count
        |)
        |VALUES (?, ?, ?,  ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?)
        """.trimMargin(), 18) {
          // Bind positions are zero-based and follow the column list. Passing null to bindString,
          // bindLong or bindBoolean stores SQL NULL in that column.
          bindString(0, id)
          bindString(1, name)
          bindString(2, description)
          bindString(3, cover_image)
          bindLong(4, background_color)
          bindLong(5, book_count)
          bindString(6, type)
          bindString(7, system_type)
          bindString(8, media_type)
          bindString(9, privacy)
          bindString(10, share_url)
          bindString(11, owner_id)
          bindLong(12, last_viewed)
          bindLong(13, updated_at)
          bindLong(14, time_cached)
          bindBoolean(15, user_liked)
          bindLong(16, comments_count)
          bindLong(17, likes_count)
        }
    // Emitting book_list after the write makes every Query registered on that table re-run,
    // including selectBookListsByBookId.
    notifyQueries(875949408) { emit ->
      emit("book_list")
    }
  }

  /**
   * Adds 1 to updated_at on each listed row, so a row at 1000 becomes 1001. Ids missing from the
   * table are ignored, and an empty collection binds nothing.
   */
  public fun updateBookListImages(id: Collection<String>) {
    val idIndexes = createArguments(count = id.size)
    // The identifier is null because the SQL text changes with the collection size, so the driver
    // does not cache a prepared statement for it.
    driver.execute(null, """UPDATE book_list SET updated_at = updated_at + 1 WHERE id IN $idIndexes""",
        id.size) {
          // Values bind in collection order at positions 0 to size-1, matching the placeholders
          // built by createArguments.
          id.forEachIndexed { index, parameter ->
            bindString(index, parameter)
          }
        }
    notifyQueries(224034272) { emit ->
      emit("book_list")
    }
  }

  /**
   * Sets last_viewed to the given value, or to NULL when null is passed. A NULL value places the
   * list after viewed ones in selectBookListsByUser.
   */
  public fun markListViewed(last_viewed: Long?, id: String) {
    driver.execute(1011582247, """UPDATE book_list SET last_viewed = ? WHERE id = ?""", 2) {
          bindLong(0, last_viewed)
          bindString(1, id)
        }
    notifyQueries(1011582247) { emit ->
      emit("book_list")
    }
  }

  /**
   * Overwrites book_count with an absolute value, whereas decrementListCount changes it relative
   * to the stored count.
   */
  public fun updateListCount(book_count: Long, id: String) {
    driver.execute(1951941904, """UPDATE book_list SET book_count = ? WHERE id = ?""", 2) {
          bindLong(0, book_count)
          bindString(1, id)
        }
    notifyQueries(1951941904) { emit ->
      emit("book_list")
    }
  }

  public fun decrementListCount(id: String) {
    // The book_count > 0 guard keeps the count from going negative: a row at 1 becomes 0 and a row
    // at 0 stays 0. notifyQueries still fires when no row changed.
    driver.execute(-1568346634, """UPDATE book_list SET book_count = book_count - 1 WHERE id = ? AND book_count > 0""", 1) {
          bindString(0, id)
        }
    notifyQueries(-1568346634) { emit ->
      emit("book_list")
    }
  }

  public fun deleteById(id: String) {
    driver.execute(1943077461, """DELETE FROM book_list WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(1943077461) { emit ->
      emit("book_list")
    }
  }

  public fun deleteOlderThan(time_cached: Long) {
    // The comparison is strictly less-than. With a cutoff of 500, a row cached at 499 is deleted
    // and one cached at exactly 500 is kept.
    driver.execute(520214578, """DELETE FROM book_list WHERE time_cached < ?""", 1) {
          bindLong(0, time_cached)
        }
    notifyQueries(520214578) { emit ->
      emit("book_list")
    }
  }

  public fun deleteByUserOlderThan(owner_id: String, time_cached: Long) {
    // Applies the same strict cutoff as deleteOlderThan, but only to one owner's lists; other
    // owners' rows are left as they are.
    driver.execute(-1171943472, """DELETE FROM book_list WHERE owner_id = ? AND time_cached < ?""", 2) {
          bindString(0, owner_id)
          bindLong(1, time_cached)
        }
    notifyQueries(-1171943472) { emit ->
      emit("book_list")
    }
  }

  public fun deleteNotByUser(owner_id: String) {
    // Leaves only the given owner's lists in the table and deletes those of every other owner.
    driver.execute(-714192686, """DELETE FROM book_list WHERE owner_id != ?""", 1) {
          bindString(0, owner_id)
        }
    notifyQueries(-714192686) { emit ->
      emit("book_list")
    }
  }

  public fun deleteAll() {
    // The statement takes no parameters, so the bind count is 0 and no binder block is passed.
    driver.execute(201225918, """DELETE FROM book_list""", 0)
    notifyQueries(201225918) { emit ->
      emit("book_list")
    }
  }

  /**
   * Holds the id collection so the placeholder list can be sized at execution time. Each re-run
   * rebuilds the SQL from this collection.
   */
  private inner class GetViewedTimesQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are attached under book_list, the same name the write methods emit, which is what
     * ties those writes to re-runs of this query.
     */
    public override fun addListener(listener: Listener) {
      driver.addListener("book_list", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("book_list", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val idIndexes = createArguments(count = id.size)
      // The identifier is null because the text varies with id.size, so no single cached statement
      // fits every call.
      return driver.executeQuery(null, """SELECT id, last_viewed FROM book_list WHERE id IN $idIndexes""",
          mapper, id.size) {
            id.forEachIndexed { index, parameter ->
              bindString(index, parameter)
            }
          }
    }

    public override fun toString(): String = "BookList.sq:getViewedTimes"
  }

  private inner class SelectBookListByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("book_list", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("book_list", listener = listener)
    }

    /**
     * The statement text is fixed, so it carries a non-null identifier and the driver may reuse a
     * prepared statement for it.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(684021997, """
    |SELECT * FROM book_list
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    public override fun toString(): String = "BookList.sq:selectBookListById"
  }

  private inner class SelectBookListsByIdQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("book_list", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("book_list", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val idIndexes = createArguments(count = id.size)
      // As in getViewedTimes, the IN list is rebuilt on every execution, so the identifier stays
      // null.
      return driver.executeQuery(null, """
          |SELECT * FROM book_list
          |WHERE id IN $idIndexes
          """.trimMargin(), mapper, id.size) {
            id.forEachIndexed { index, parameter ->
              bindString(index, parameter)
            }
          }
    }

    public override fun toString(): String = "BookList.sq:selectBookListsById"
  }

  private inner class SelectBookListsByUserQuery<out T : Any>(
    public val owner_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("book_list", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("book_list", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1381860410, """
    |SELECT * FROM book_list
    |WHERE owner_id = ?
    |ORDER BY last_viewed DESC
    """.trimMargin(), mapper, 1) {
      bindString(0, owner_id)
    }

    public override fun toString(): String = "BookList.sq:selectBookListsByUser"
  }

  private inner class SelectBookListsByBookIdQuery<out T : Any>(
    public val book_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering under both tables means a change announced under book_list_entry also makes this
     * join re-run. The writes in this class emit only book_list.
     */
    public override fun addListener(listener: Listener) {
      driver.addListener("book_list", "book_list_entry", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("book_list", "book_list_entry", listener = listener)
    }

    /**
     * The list and entry aliases let the join condition name each table's columns without
     * ambiguity.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(275605139, """
    |SELECT * FROM book_list list
    |INNER JOIN book_list_entry entry ON list.id = entry.list_id
    |WHERE entry.book_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, book_id)
    }

    public override fun toString(): String = "BookList.sq:selectBookListsByBookId"
  }

  private inner class SelectListIdByOwnerAndStatusQuery<out T : Any>(
    public val owner_id: String,
    public val system_type: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("book_list", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("book_list", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // A null system_type has to be matched with IS, since "= NULL" never matches
      val query = if (system_type == null) "IS" else "="
      // The SQL text depends on whether system_type is null, so the identifier is null and the
      // statement is not cached under one text.
      return driver.executeQuery(null, """
    |SELECT id FROM book_list
    |WHERE owner_id = ? AND system_type $query ?
    |LIMIT 1
    """.trimMargin(), mapper, 2) {
        bindString(0, owner_id)
        // For a null system_type this binds NULL against IS. A non-null value such as "x" is
        // compared with =.
        bindString(1, system_type)
      }
    }

    public override fun toString(): String = "BookList.sq:selectListIdByOwnerAndStatus"
  }

  /**
   * The binder needs no instance state, so it lives in the companion and can bind a statement
   * without a BookListQueries object.
   */
  public companion object {
    /**
     * Binds the insert's values to a prepared statement in the order insert binds them.
     */
    public fun bindParameters(
      id: String,
      name: String,
      description: String,
      cover_image: String,
      background_color: Long,
      book_count: Long,
      type: String,
      system_type: String?,
      media_type: String?,
      privacy: String,
      share_url: String?,
      owner_id: String,
      last_viewed: Long?,
      updated_at: Long,
      time_cached: Long,
      user_liked: Boolean?,
      comments_count: Long?,
      likes_count: Long?,
      statement: SqlPreparedStatement,
    ) {
      // Positions 0–17 mirror insertOrReplace's bind block one for one. Changing the order in one
      // place without the other would write values into the wrong columns.
      statement.bindString(0, id)
      statement.bindString(1, name)
      statement.bindString(2, description)
      statement.bindString(3, cover_image)
      statement.bindLong(4, background_color)
      statement.bindLong(5, book_count)
      statement.bindString(6, type)
      statement.bindString(7, system_type)
      statement.bindString(8, media_type)
      statement.bindString(9, privacy)
      statement.bindString(10, share_url)
      statement.bindString(11, owner_id)
      statement.bindLong(12, last_viewed)
      statement.bindLong(13, updated_at)
      statement.bindLong(14, time_cached)
      statement.bindBoolean(15, user_liked)
      statement.bindLong(16, comments_count)
      statement.bindLong(17, likes_count)
    }
  }
}
