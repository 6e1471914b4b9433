/*
 * Reads and writes rows of the SQLite review table through a SqlDriver and exposes them as
 * reactive SQLDelight queries. Each select method returns a private inner Query object that keeps
 * its bound arguments and runs SELECT * only when executed. A mapper turns each cursor row, read
 * by column position 0 to 22, into a caller-chosen type or a Review. Each insert and delete method
 * runs its statement and then calls notifyQueries with the table name review. That reaches every
 * listener a live query registered under the same name, so open queries re-run after a write, and
 * writes can be grouped with the inherited transaction support.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Keeps no state beyond the driver handed to TransacterImpl; the write methods and the inner query
 * classes all use that inherited driver.
 */
public class ReviewQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Builds a lazy query: nothing runs until the returned Query is executed, and the cursor lambda
   * is then applied once per result row. Columns are read by index, so the table's column order
   * must match the mapper's parameter order. Non-null columns are asserted with !!, so a NULL
   * stored in _id, id, user_id, book_id, rating, created_at, updated_at or time_cached throws
   * NullPointerException while mapping. Nullable String, Long and Boolean columns pass null
   * through unchanged.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    _id: Long,
    id: String,
    user_id: String,
    book_id: String,
    rating: Double,
    emoji_reaction: String?,
    spicy_level: Long?,
    labels: String?,
    attributes: String?,
    review: String?,
    clubs: String?,
    club: String?,
    url: String?,
    did_not_finish: Boolean?,
    created_at: String,
    updated_at: String,
    review_image: String?,
    import_source: String?,
    contains_spoilers: Boolean?,
    counters: String?,
    user_liked: Boolean?,
    links: String?,
    time_cached: Long
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15)!!,
      cursor.getString(16),
      cursor.getString(17),
      cursor.getBoolean(18),
      cursor.getString(19),
      cursor.getBoolean(20),
      cursor.getString(21),
      cursor.getLong(22)!!
    )
  }

  /**
   * Overload that maps each row straight into Review in the same positional order; the lambda
   * names its second value id_ so it does not shadow the id argument.
   */
  public fun selectById(id: String): Query<Review> = selectById(id) { _id, id_,
      user_id, book_id, rating, emoji_reaction, spicy_level, labels, attributes, review, clubs,
      club, url, did_not_finish, created_at, updated_at, review_image, import_source,
      contains_spoilers, counters, user_liked, links, time_cached ->
    Review(
      _id,
      id_,
      user_id,
      book_id,
      rating,
      emoji_reaction,
      spicy_level,
      labels,
      attributes,
      review,
      clubs,
      club,
      url,
      did_not_finish,
      created_at,
      updated_at,
      review_image,
      import_source,
      contains_spoilers,
      counters,
      user_liked,
      links,
      time_cached
    )
  }

  /**
   * Uses the same index-based mapping as selectById but filters on user_id, so the query can yield
   * any number of rows, including none.
   */
  public fun <T : Any> selectByUserId(user_id: String, mapper: (
    _id: Long,
    id: String,
    user_id: String,
    book_id: String,
    rating: Double,
    emoji_reaction: String?,
    spicy_level: Long?,
    labels: String?,
    attributes: String?,
    review: String?,
    clubs: String?,
    club: String?,
    url: String?,
    did_not_finish: Boolean?,
    created_at: String,
    updated_at: String,
    review_image: String?,
    import_source: String?,
    contains_spoilers: Boolean?,
    counters: String?,
    user_liked: Boolean?,
    links: String?,
    time_cached: Long
  ) -> T): Query<T> = SelectByUserIdQuery(user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15)!!,
      cursor.getString(16),
      cursor.getString(17),
      cursor.getBoolean(18),
      cursor.getString(19),
      cursor.getBoolean(20),
      cursor.getString(21),
      cursor.getLong(22)!!
    )
  }

  /**
   * The trailing underscore in user_id_ keeps the row value apart from the method argument; for
   * every returned row both hold the same string, because the WHERE clause matches on it.
   */
  public fun selectByUserId(user_id: String): Query<Review> = selectByUserId(user_id) { _id, id,
      user_id_, book_id, rating, emoji_reaction, spicy_level, labels, attributes, review, clubs,
      club, url, did_not_finish, created_at, updated_at, review_image, import_source,
      contains_spoilers, counters, user_liked, links, time_cached ->
    Review(
      _id,
      id,
      user_id_,
      book_id,
      rating,
      emoji_reaction,
      spicy_level,
      labels,
      attributes,
      review,
      clubs,
      club,
      url,
      did_not_finish,
      created_at,
      updated_at,
      review_image,
      import_source,
      contains_spoilers,
      counters,
      user_liked,
      links,
      time_cached
    )
  }

  /**
   * Same mapping as the other selects, filtered on book_id, so one row comes back for each review
   * of that book.
   */
  public fun <T : Any> selectByBookId(book_id: String, mapper: (
    _id: Long,
    id: String,
    user_id: String,
    book_id: String,
    rating: Double,
    emoji_reaction: String?,
    spicy_level: Long?,
    labels: String?,
    attributes: String?,
    review: String?,
    clubs: String?,
    club: String?,
    url: String?,
    did_not_finish: Boolean?,
    created_at: String,
    updated_at: String,
    review_image: String?,
    import_source: String?,
    contains_spoilers: Boolean?,
    counters: String?,
    user_liked: Boolean?,
    links: String?,
    time_cached: Long
  ) -> T): Query<T> = SelectByBookIdQuery(book_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15)!!,
      cursor.getString(16),
      cursor.getString(17),
      cursor.getBoolean(18),
      cursor.getString(19),
      cursor.getBoolean(20),
      cursor.getString(21),
      cursor.getLong(22)!!
    )
  }

  public fun selectByBookId(book_id: String): Query<Review> = selectByBookId(book_id) { _id, id,
      user_id, book_id_, rating, emoji_reaction, spicy_level, labels, attributes, review, clubs,
      club, url, did_not_finish, created_at, updated_at, review_image, import_source,
      contains_spoilers, counters, user_liked, links, time_cached ->
    Review(
      _id,
      id,
      user_id,
      book_id_,
      rating,
      emoji_reaction,
      spicy_level,
      labels,
      attributes,
      review,
      clubs,
      club,
      url,
      did_not_finish,
      created_at,
      updated_at,
      review_image,
      import_source,
      contains_spoilers,
      counters,
      user_liked,
      links,
      time_cached
    )
  }

  /**
   * Takes book_id before user_id, and the inner query binds them to the two placeholders in that
   * order. Both are String, so swapped arguments at a call site still compile but match different
   * rows.
   */
  public fun <T : Any> selectByBookAndUserId(
    book_id: String,
    user_id: String,
    mapper: (
      _id: Long,
      id: String,
      user_id: String,
      book_id: String,
      rating: Double,
      emoji_reaction: String?,
      spicy_level: Long?,
      labels: String?,
      attributes: String?,
      review: String?,
      clubs: String?,
      club: String?,
      url: String?,
      did_not_finish: Boolean?,
      created_at: String,
      updated_at: String,
      review_image: String?,
      import_source: String?,
      contains_spoilers: Boolean?,
      counters: String?,
      user_liked: Boolean?,
      links: String?,
      time_cached: Long
    ) -> T,
  ): Query<T> = SelectByBookAndUserIdQuery(book_id, user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15)!!,
      cursor.getString(16),
      cursor.getString(17),
      cursor.getBoolean(18),
      cursor.getString(19),
      cursor.getBoolean(20),
      cursor.getString(21),
      cursor.getLong(22)!!
    )
  }

  /**
   * Review-producing overload; the underscored names only avoid shadowing the two method
   * arguments.
   */
  public fun selectByBookAndUserId(book_id: String, user_id: String): Query<Review> =
      selectByBookAndUserId(book_id, user_id) { _id, id, user_id_, book_id_, rating,
      emoji_reaction, spicy_level, labels, attributes, review, clubs, club, url, did_not_finish,
      created_at, updated_at, review_image, import_source, contains_spoilers, counters,
      user_liked, links, time_cached ->
    Review(
      _id,
      id,
      user_id_,
      book_id_,
      rating,
      emoji_reaction,
      spicy_level,
      labels,
      attributes,
      review,
      clubs,
      club,
      url,
      did_not_finish,
      created_at,
      updated_at,
      review_image,
      import_source,
      contains_spoilers,
      counters,
      user_liked,
      links,
      time_cached
    )
  }

  /**
   * Writes a full review row; _id is not in the column list, so this method never sets it, and
   * nullable parameters are bound as SQL NULL.
   */
  public fun insert(
    id: String,
    user_id: String,
    book_id: String,
    rating: Double,
    emoji_reaction: String?,
    spicy_level: Long?,
    labels: String?,
    attributes: String?,
    review: String?,
    clubs: String?,
    club: String?,
    url: String?,
    did_not_finish: Boolean?,
    created_at: String,
    updated_at: String,
    review_image: String?,
    import_source: String?,
    contains_spoilers: Boolean?,
    counters: String?,
    user_liked: Boolean?,
    links: String?,
    time_cached: Long,
  ) {
    // INSERT OR REPLACE means that a new row colliding with an existing one on a unique or primary
    // key constraint deletes the old row and writes the new one in its place, so a repeated insert
    // replaces instead of failing. The 22 is the placeholder count and must match the binds below.
    driver.execute(603590818, """
  |INSERT OR REPLACE INTO review(
  |  id,
  |  user_id,
  |  book_id,
  |  rating,
  |  emoji_reaction,
  |  spicy_level,
  |  labels,
  |  attributes,
  |  review,
  |  clubs,
  |  club,
  |  url,
  |  did_not_finish,
  |  created_at,
  |  updated_at,
  |  review_image,
  |  import_source,
  |  contains_spoilers,
  |  counters,
  |  user_liked,
  |  links,
  |  time_cached
  |)
  |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
  |?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
  """.trimMargin(), 22) {
      // Bind indexes start at 0 and follow the column list above; because _id is absent, index 0
      // is id and index 21 is time_cached.
      bindString(0, id)
      bindString(1, user_id)
      bindString(2, book_id)
      bindDouble(3, rating)
      bindString(4, emoji_reaction)
      // spicy_level is bound as a Long and read back with getLong, so it round-trips as a nullable
      // integer.
      bindLong(5, spicy_level)
      bindString(6, labels)
      bindString(7, attributes)
      bindString(8, review)
      bindString(9, clubs)
      bindString(10, club)
      bindString(11, url)
      // did_not_finish, contains_spoilers and user_liked are bound with bindBoolean and read back
      // with getBoolean, keeping null distinct from false.
      bindBoolean(12, did_not_finish)
      bindString(13, created_at)
      bindString(14, updated_at)
      bindString(15, review_image)
      bindString(16, import_source)
      bindBoolean(17, contains_spoilers)
      bindString(18, counters)
      bindBoolean(19, user_liked)
      bindString(20, links)
      bindLong(21, time_cached)
    }
    // Runs after the write so listeners registered under review re-query and see the new row; the
    // number matches the one passed to execute above.
    notifyQueries(603590818) { emit ->
      emit("review")
    }
  }

  /**
   * Takes book_id first, then user_id, and binds them in that order. When no row matches, nothing
   * is deleted, but listeners are still notified.
   */
  public fun deleteReviewByUserAndBookId(book_id: String, user_id: String) {
    driver.execute(1732210253, """DELETE FROM review WHERE book_id = ? AND user_id = ?""", 2) {
      bindString(0, book_id)
      bindString(1, user_id)
    }
    notifyQueries(1732210253) { emit ->
      emit("review")
    }
  }

  /**
   * Deletes rows whose id equals the argument; an unknown id leaves the table unchanged but still
   * triggers notification.
   */
  public fun deleteReview(id: String) {
    driver.execute(-715933684, """DELETE FROM review WHERE id = ?""", 1) {
      bindString(0, id)
    }
    notifyQueries(-715933684) { emit ->
      emit("review")
    }
  }

  /**
   * Deletes every review for one user, whatever the book.
   */
  public fun deleteReviewsForUser(user_id: String) {
    driver.execute(-633009075, """DELETE FROM review WHERE user_id = ?""", 1) {
      bindString(0, user_id)
    }
    notifyQueries(-633009075) { emit ->
      emit("review")
    }
  }

  public fun deleteAllReviews() {
    // The statement has no placeholders, so the count is 0 and no binder lambda is passed.
    driver.execute(453472750, """DELETE FROM review""", 0)
    notifyQueries(453472750) { emit ->
      emit("review")
    }
  }

  /**
   * Evicts rows cached strictly before the cutoff: with time_cached = 1000, a row stamped 999 is
   * deleted and a row stamped 1000 is kept. The unit is whatever callers store in time_cached on
   * insert.
   */
  public fun deleteOlderThan(time_cached: Long) {
    driver.execute(1970730913, """DELETE FROM review WHERE time_cached < ?""", 1) {
      bindLong(0, time_cached)
    }
    notifyQueries(1970730913) { emit ->
      emit("review")
    }
  }

  /**
   * Keeps the bound id so execute can re-run the same statement whenever a listener fires.
   * Listeners are keyed by table name, so every write method in this class reaches them.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      // Registers under review, the name every write method emits; that shared name is what links
      // writes to re-execution of this query.
      driver.addListener("review", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      // Must use the same table name as addListener, otherwise the listener stays attached to the
      // driver.
      driver.removeListener("review", listener = listener)
    }

    /**
     * SELECT * returns columns in table order, which the index-based mapping depends on; the
     * driver hands the cursor to mapper and returns its QueryResult.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-449685417, """SELECT * FROM review WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    /**
     * Gives the query a readable name when it is printed.
     */
    override fun toString(): String = "Review.sq:selectById"
  }

  /**
   * Same listener and execution pattern as SelectByIdQuery, with user_id as the bound value.
   */
  private inner class SelectByUserIdQuery<out T : Any>(
    public val user_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("review", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("review", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-292717694, """SELECT * FROM review WHERE user_id = ?""", mapper, 1) {
      bindString(0, user_id)
    }

    /**
     * Readable name for the user filter when printed.
     */
    override fun toString(): String = "Review.sq:selectByUserId"
  }

  /**
   * Same pattern again, with book_id as the bound value.
   */
  private inner class SelectByBookIdQuery<out T : Any>(
    public val book_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("review", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("review", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-840074464, """SELECT * FROM review WHERE book_id = ?""", mapper, 1) {
      bindString(0, book_id)
    }

    override fun toString(): String = "Review.sq:selectByBookId"
  }

  /**
   * Carries both filter values, so re-execution after a write always uses the pair given at
   * creation.
   */
  private inner class SelectByBookAndUserIdQuery<out T : Any>(
    public val book_id: String,
    public val user_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("review", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("review", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-129021608, """SELECT * FROM review WHERE book_id = ? AND user_id = ?""",
        mapper, 2) {
      // Index 0 fills the first ? in the WHERE clause, book_id, and index 1 fills user_id; the 2
      // above is the placeholder count.
      bindString(0, book_id)
      bindString(1, user_id)
    }

    /**
     * Readable name for the combined book and user filter when printed.
     */
    override fun toString(): String = "Review.sq:selectByBookAndUserId"
  }
}
