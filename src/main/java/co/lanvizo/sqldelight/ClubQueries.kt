/*
 * Gives typed read, count, insert and delete access to the club table through a SqlDriver. Reads
 * return Query objects that run their SQL only when executed. Those queries map each row's 26
 * columns by position into a caller-supplied mapper or into Club. Queries listen on the "club"
 * table. Every write runs its statement and then notifies that table, so observers of those
 * queries get a refresh. Mapper argument order must follow the table's SELECT * column order, and
 * bind indexes must follow each statement's placeholder order.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ClubQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Reads each column by position. Indexes 0, 1 and 20 are forced non-null with !!, so a NULL in
   * one of those columns throws while mapping. Every other column passes through as nullable, and
   * column 23 is read as a Boolean.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    _id: Long,
    id_: String,
    title: String?,
    creator_id: String?,
    current_book_id: String?,
    date_created: String?,
    last_update: String?,
    hero_image: String?,
    about_us: String?,
    rules: String?,
    access_type: String?,
    membership_required: Long?,
    featured: Long?,
    feature_text: String?,
    invite_url: String?,
    theme: String?,
    member_count: Long?,
    genres_json: String?,
    labels_json: String?,
    member_pics_snapshot_json: String?,
    time_cached: Long,
    member_date: String?,
    rooms_enabled: Long?,
    is_moderator: Boolean?,
    moderator_ids: String?,
    moderator_count: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getLong(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getLong(20)!!,
      cursor.getString(21),
      cursor.getLong(22),
      cursor.getBoolean(23),
      cursor.getString(24),
      cursor.getLong(25)
    )
  }

  /**
   * Passes the Club constructor as the mapper, so Club's constructor parameters must follow the
   * same 26-column order.
   */
  public fun selectById(id: String): Query<Club> = selectById(id, ::Club)

  /**
   * Uses the same positional mapping as selectById but matches any id in the collection. An id
   * with no row contributes nothing, and an id repeated in the collection still matches its row
   * only once.
   */
  public fun <T : Any> selectManyById(id: Collection<String>, mapper: (
    _id: Long,
    id_: String,
    title: String?,
    creator_id: String?,
    current_book_id: String?,
    date_created: String?,
    last_update: String?,
    hero_image: String?,
    about_us: String?,
    rules: String?,
    access_type: String?,
    membership_required: Long?,
    featured: Long?,
    feature_text: String?,
    invite_url: String?,
    theme: String?,
    member_count: Long?,
    genres_json: String?,
    labels_json: String?,
    member_pics_snapshot_json: String?,
    time_cached: Long,
    member_date: String?,
    rooms_enabled: Long?,
    is_moderator: Boolean?,
    moderator_ids: String?,
    moderator_count: Long?,
  ) -> T): Query<T> = SelectManyByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getLong(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getLong(20)!!,
      cursor.getString(21),
      cursor.getLong(22),
      cursor.getBoolean(23),
      cursor.getString(24),
      cursor.getLong(25)
    )
  }

  public fun selectManyById(id: Collection<String>): Query<Club> = selectManyById(id, ::Club)

  /**
   * COUNT(*) always yields exactly one non-null row, including 0 for an empty table, which is why
   * column 0 is taken with !!.
   */
  public fun count(): Query<Long> = Query(-300987992, arrayOf("club"), driver, "Club.sq", "count",
      "SELECT COUNT(*) FROM club") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Takes 25 values, omitting _id, so that column gets whatever the table supplies on insert.
   * INSERT OR REPLACE means a row clashing with an existing row on a uniqueness constraint
   * replaces that row instead of failing.
   */
  public fun insert(
    id: String,
    title: String?,
    creator_id: String?,
    current_book_id: String?,
    date_created: String?,
    last_update: String?,
    hero_image: String?,
    about_us: String?,
    rules: String?,
    access_type: String?,
    membership_required: Long?,
    featured: Long?,
    feature_text: String?,
    invite_url: String?,
    theme: String?,
    member_count: Long?,
    genres_json: String?,
    labels_json: String?,
    member_pics_snapshot_json: String?,
    time_cached: Long,
    member_date: String?,
    rooms_enabled: Long?,
    is_moderator: Boolean?,
    moderator_ids: String?,
    moderator_count: Long?,
  ) {
    driver.execute(-569909952,
        """
        |INSERT OR REPLACE INTO club(
        |  id,
        |  title,
        |  creator_id,
        |  current_book_id,
        |  date_created,
        |  last_update,
        |  hero_image,
        |  about_us,
        |  rules,
        |  access_type,
        |  membership_required,
        |  featured,
        |  feature_text,
        |  invite_url,
        |  theme,
        |  member_count,
        |  genres_json,
        |  labels_json,
        |  member_pics_snapshot_json,
        |  time_cached,
        |  member_date,
        |  rooms_enabled,
        |  is_moderator,
        |  moderator_ids,
        |  moderator_count
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?,
        |?, ?, ?, ?, ?, ?, ?, ?, ?,
        |?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 25) {
          // Bind indexes are zero-based and follow the column list: the 25 values go to indexes 0
          // to 24, matching the 25 placeholders and the count argument 25.
          bindString(0, id)
          bindString(1, title)
          bindString(2, creator_id)
          bindString(3, current_book_id)
          bindString(4, date_created)
          bindString(5, last_update)
          bindString(6, hero_image)
          bindString(7, about_us)
          bindString(8, rules)
          bindString(9, access_type)
          bindLong(10, membership_required)
          bindLong(11, featured)
          bindString(12, feature_text)
          bindString(13, invite_url)
          bindString(14, theme)
          bindLong(15, member_count)
          bindString(16, genres_json)
          bindString(17, labels_json)
          bindString(18, member_pics_snapshot_json)
          bindLong(19, time_cached)
          bindString(20, member_date)
          bindLong(21, rooms_enabled)
          bindBoolean(22, is_moderator)
          bindString(23, moderator_ids)
          bindLong(24, moderator_count)
        }
    // Runs only after the statement returns. A write that throws therefore notifies no one.
    notifyQueries(-569909952) { emit ->
      emit("club")
    }
  }

  /**
   * Removes the row whose id matches; an unknown id deletes nothing but still notifies listeners.
   */
  public fun deleteClub(id: String) {
    driver.execute(-535932920, """DELETE FROM club WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(-535932920) { emit ->
      emit("club")
    }
  }

  /**
   * The comparison is strict: passing 1000 deletes rows cached at 999 and keeps rows cached at
   * exactly 1000.
   */
  public fun deleteOlderThan(time_cached: Long) {
    driver.execute(92437699, """DELETE FROM club WHERE time_cached < ?""", 1) {
          bindLong(0, time_cached)
        }
    notifyQueries(92437699) { emit ->
      emit("club")
    }
  }

  public fun deleteAllClubs() {
    // With zero parameters no binder block is needed.
    driver.execute(-1338566738, """DELETE FROM club""", 0)
    notifyQueries(-1338566738) { emit ->
      emit("club")
    }
  }

  /**
   * Captures the id at creation, so each execution, including re-runs after a notification, binds
   * that same id.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listening on "club" is what makes every write method in this class trigger a re-run of this
     * query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("club", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("club", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(338470389, """SELECT * FROM club WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Club.sq:selectById"
  }

  private inner class SelectManyByIdQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("club", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("club", listener = listener)
    }

    /**
     * The SQL text is rebuilt on every execution from the collection's current size.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Builds one placeholder per element, e.g. three ids give "(?, ?, ?)", yielding WHERE id IN
      // (?, ?, ?).
      val idIndexes = createArguments(count = id.size)
      // Passes null rather than a fixed identifier because the statement text varies with the
      // collection size.
      return driver.executeQuery(null, """SELECT * FROM club WHERE id IN $idIndexes""", mapper,
          id.size) {
        // Binds each element at its own position, so the third id goes to index 2, matching the
        // third placeholder.
        id.forEachIndexed { index, id_ ->
          bindString(index, id_)
        }
      }
    }

    /**
     * Names the query by its source file and label, the same pattern selectById's query uses.
     */
    override fun toString(): String = "Club.sq:selectManyById"
  }
}
