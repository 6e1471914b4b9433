/*
 * Reads and writes rows of the social_connection table through one SqlDriver, pairing each read
 * with a mapper so callers can build their own type or take a ready-made row class. Read methods
 * return Query objects that run their SQL only when executed and run again when listeners
 * registered on social_connection are told the table changed. Every write method executes one
 * statement and then calls notifyQueries with that same table name, which is what makes those
 * Query objects refresh. Parameterised reads use private inner Query subclasses that keep their
 * arguments and bind them on each execution.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * NAME_SHADOWING is suppressed because several lambdas reuse parameter names from the enclosing
 * scope, such as the id inside forEachIndexed in SelectManyByIdQuery. TransacterImpl supplies
 * notifyQueries, and the driver passed here serves every query and statement in the class.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
public class SocialConnectionQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 8, so the mapper's parameter order must match the column
   * order of SELECT *. Columns read with !! must hold a value in every row, or mapping throws a
   * NullPointerException. The other columns pass through as nullable.
   */
  public fun <T : Any> selectAll(mapper: (
    rowId: Long,
    id: String,
    display_name: String?,
    pronouns: String?,
    pic: String?,
    followingIndex: Long?,
    followersIndex: Long?,
    follow_requested: Long?,
    time_cached: Long,
  ) -> T): Query<T> = Query(-1932433335, arrayOf("social_connection"), driver,
      "SocialConnection.sq", "selectAll", """SELECT * FROM social_connection""") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8)!!
    )
  }

  /**
   * Builds a Social_connection from the same nine positional values, in the same order as the
   * generic overload.
   */
  public fun selectAll(): Query<Social_connection> = selectAll { rowId, id, display_name,
      pronouns, pic, followingIndex, followersIndex, follow_requested, time_cached ->
    Social_connection(
      rowId,
      id,
      display_name,
      pronouns,
      pic,
      followingIndex,
      followersIndex,
      follow_requested,
      time_cached
    )
  }

  /**
   * following_index is returned under the alias bug_capture and read as non-null, which holds
   * because the WHERE clause drops rows where it is NULL. Example: rows with following_index 3,
   * NULL and 1 give two results, the row with 1 first and then the row with 3.
   */
  public fun <T : Any> selectAllFollowing(mapper: (
    id: String,
    display_name: String?,
    pronouns: String?,
    pic: String?,
    bug_capture: Long,
    followers_index: Long?,
    follow_requested: Long?,
    time_cached: Long,
  ) -> T): Query<T> = Query(1917709384, arrayOf("social_connection"), driver, "SocialConnection.sq",
      "selectAllFollowing", """
  |SELECT id, display_name, pronouns, pic, following_index AS bug_capture, followers_index,
  |follow_requested, time_cached FROM social_connection
  |WHERE following_index IS NOT NULL ORDER BY following_index ASC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)!!
    )
  }

  /**
   * bug_capture reaches SelectAllFollowing in the fifth position, matching column 4 of the SELECT
   * list.
   */
  public fun selectAllFollowing(): Query<SelectAllFollowing> = selectAllFollowing { id,
      display_name, pronouns, pic, bug_capture, followers_index, follow_requested, time_cached ->
    SelectAllFollowing(
      id,
      display_name,
      pronouns,
      pic,
      bug_capture,
      followers_index,
      follow_requested,
      time_cached
    )
  }

  /**
   * Mirrors selectAllFollowing for the other index. Here followers_index is the aliased, non-null
   * column at position 5, while following_index stays nullable.
   */
  public fun <T : Any> selectAllFollowers(mapper: (
    id: String,
    display_name: String?,
    pronouns: String?,
    pic: String?,
    following_index: Long?,
    bug_capture: Long,
    follow_requested: Long?,
    time_cached: Long,
  ) -> T): Query<T> = Query(1917705676, arrayOf("social_connection"), driver, "SocialConnection.sq",
      "selectAllFollowers", """
  |SELECT id, display_name, pronouns, pic, following_index, followers_index AS bug_capture,
  |follow_requested, time_cached  FROM social_connection
  |WHERE followers_index IS NOT NULL ORDER BY followers_index ASC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getLong(7)!!
    )
  }

  public fun selectAllFollowers(): Query<SelectAllFollowers> = selectAllFollowers { id,
      display_name, pronouns, pic, following_index, bug_capture, follow_requested, time_cached ->
    SelectAllFollowers(
      id,
      display_name,
      pronouns,
      pic,
      following_index,
      bug_capture,
      follow_requested,
      time_cached
    )
  }

  /**
   * Returns a row only if it matches the id and also has a following_index. A row with that id but
   * a NULL following_index yields no result, which is why column 5 can be read as non-null. The id
   * is bound later, inside GetFollowingQuery.
   */
  public fun <T : Any> getFollowing(id: String, mapper: (
    rowId: Long,
    id: String,
    display_name: String?,
    pronouns: String?,
    pic: String?,
    followingIndex: Long,
    followersIndex: Long?,
    follow_requested: Long?,
    time_cached: Long,
  ) -> T): Query<T> = GetFollowingQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8)!!
    )
  }

  /**
   * The lambda parameter is named id_ so it does not shadow the id argument of this method.
   */
  public fun getFollowing(id: String): Query<GetFollowing> = getFollowing(
      id
  ) { rowId, id_, display_name, pronouns, pic, followingIndex, followersIndex,
      follow_requested, time_cached ->
    GetFollowing(
      rowId,
      id_,
      display_name,
      pronouns,
      pic,
      followingIndex,
      followersIndex,
      follow_requested,
      time_cached
    )
  }

  /**
   * Mirrors getFollowing, but filters on followers_index, so here column 6 is the one read as
   * non-null.
   */
  public fun <T : Any> getFollower(id: String, mapper: (
    rowId: Long,
    id: String,
    display_name: String?,
    pronouns: String?,
    pic: String?,
    followingIndex: Long?,
    followersIndex: Long,
    follow_requested: Long?,
    time_cached: Long,
  ) -> T): Query<T> = GetFollowerQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8)!!
    )
  }

  public fun getFollower(id: String): Query<GetFollower> = getFollower(
      id
  ) { rowId, id_, display_name, pronouns, pic, followingIndex, followersIndex,
      follow_requested, time_cached ->
    GetFollower(
      rowId,
      id_,
      display_name,
      pronouns,
      pic,
      followingIndex,
      followersIndex,
      follow_requested,
      time_cached
    )
  }

  /**
   * max() returns exactly one row even when the table is empty or every following_index is NULL;
   * in that case the mapper receives null rather than no row at all. Example: indexes 2, 7 and
   * NULL give 7.
   */
  public fun <T : Any> greatestFollowingIndex(mapper: (followingIndex: Long?) -> T): Query<T> =
      Query(-525268426, arrayOf("social_connection"), driver, "SocialConnection.sq",
      "greatestFollowingIndex", """SELECT max(following_index) FROM social_connection""") {
      cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun greatestFollowingIndex(): Query<GreatestFollowingIndex> = greatestFollowingIndex { followingIndex ->
    GreatestFollowingIndex(
      followingIndex
    )
  }

  /**
   * Same one-row, possibly-null behaviour as greatestFollowingIndex, applied to followers_index.
   */
  public fun <T : Any> greatestFollowersIndex(mapper: (followers_index: Long?) -> T): Query<T> =
      Query(692022066, arrayOf("social_connection"), driver, "SocialConnection.sq",
      "greatestFollowersIndex", """SELECT max(followers_index) FROM social_connection""") {
      cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun greatestFollowersIndex(): Query<GreatestFollowersIndex> = greatestFollowersIndex { followers_index ->
    GreatestFollowersIndex(
      followers_index
    )
  }

  /**
   * Ascending order with LIMIT 1 yields the smallest time_cached. On an empty table no row comes
   * back, so there is no value to map.
   */
  public fun leastRecentUpdate(): Query<Long> = Query(-658157231, arrayOf("social_connection"),
      driver, "SocialConnection.sq", "leastRecentUpdate",
      """SELECT time_cached FROM social_connection ORDER BY time_cached ASC LIMIT 1""") {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Descending order with LIMIT 1 yields the largest time_cached, and an empty table yields no
   * row.
   */
  public fun mostRecentUpdate(): Query<Long> = Query(-1769071517, arrayOf("social_connection"),
      driver, "SocialConnection.sq", "mostRecentUpdate",
      """SELECT time_cached FROM social_connection ORDER BY time_cached DESC LIMIT 1""") {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the whole row with the largest time_cached, using the same positional mapping as
   * selectAll, or no row when the table is empty.
   */
  public fun <T : Any> getMostRecentlyUpdated(mapper: (
    rowId: Long,
    id: String,
    display_name: String?,
    pronouns: String?,
    pic: String?,
    followingIndex: Long?,
    followersIndex: Long?,
    follow_requested: Long?,
    time_cached: Long,
  ) -> T): Query<T> = Query(763614838, arrayOf("social_connection"), driver, "SocialConnection.sq",
      "getMostRecentlyUpdated",
      """SELECT * FROM social_connection ORDER BY time_cached DESC LIMIT 1""") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8)!!
    )
  }

  public fun getMostRecentlyUpdated(): Query<Social_connection> = getMostRecentlyUpdated {
      rowId, id, display_name, pronouns, pic, followingIndex, followersIndex, follow_requested,
      time_cached ->
    Social_connection(
      rowId,
      id,
      display_name,
      pronouns,
      pic,
      followingIndex,
      followersIndex,
      follow_requested,
      time_cached
    )
  }

  /**
   * Filters on id only, with no index condition, so it returns a row whether or not either index
   * is set.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    rowId: Long,
    id: String,
    display_name: String?,
    pronouns: String?,
    pic: String?,
    followingIndex: Long?,
    followersIndex: Long?,
    follow_requested: Long?,
    time_cached: Long,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8)!!
    )
  }

  public fun selectById(id: String): Query<Social_connection> = selectById(id) { rowId, id_,
      display_name, pronouns, pic, followingIndex, followersIndex, follow_requested, time_cached ->
    Social_connection(
      rowId,
      id_,
      display_name,
      pronouns,
      pic,
      followingIndex,
      followersIndex,
      follow_requested,
      time_cached
    )
  }

  /**
   * Each element of the collection is bound to its own placeholder. Because IN tests membership, a
   * repeated id in the collection still returns the matching row only once.
   */
  public fun <T : Any> selectManyById(id: Collection<String>, mapper: (
    rowId: Long,
    id: String,
    display_name: String?,
    pronouns: String?,
    pic: String?,
    followingIndex: Long?,
    followersIndex: Long?,
    follow_requested: Long?,
    time_cached: Long,
  ) -> T): Query<T> = SelectManyByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8)!!
    )
  }

  public fun selectManyById(id: Collection<String>): Query<Social_connection> = selectManyById(id) {
      rowId, id_, display_name, pronouns, pic, followingIndex, followersIndex, follow_requested,
      time_cached ->
    Social_connection(
      rowId,
      id_,
      display_name,
      pronouns,
      pic,
      followingIndex,
      followersIndex,
      follow_requested,
      time_cached
    )
  }

  /**
   * COUNT(*) always returns one row, so the !! read holds; an empty table gives 0.
   */
  public fun count(): Query<Long> = Query(-855498669, arrayOf("social_connection"), driver,
      "SocialConnection.sq", "count",
      "SELECT COUNT(*) FROM social_connection") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(
    id: String,
    display_name: String?,
    pronouns: String?,
    pic: String?,
    following_index: Long?,
    followers_index: Long?,
    follow_requested: Long?,
    time_cached: Long,
  ) {
    // INSERT OR REPLACE means a row that conflicts with this one under a uniqueness constraint of
    // the table is replaced instead of raising an error. The 8 passed here is the placeholder
    // count and must match the VALUES list.
    driver.execute(-579871755, """
        |INSERT OR REPLACE INTO social_connection(
        |  id,
        |  display_name,
        |  pronouns,
        |  pic,
        |  following_index,
        |  followers_index,
        |  follow_requested,
        |  time_cached
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?,?)
        """.trimMargin(), 8) {
          // Bind indexes are zero-based and follow the column list order. Shifting any index would
          // store a value in the wrong column.
          bindString(0, id)
          bindString(1, display_name)
          bindString(2, pronouns)
          bindString(3, pic)
          bindLong(4, following_index)
          bindLong(5, followers_index)
          bindLong(6, follow_requested)
          bindLong(7, time_cached)
        }
    // Emitting the table name wakes every Query whose listener is registered on social_connection,
    // so open reads re-run and see the new row.
    notifyQueries(-579871755) { emit ->
      emit("social_connection")
    }
  }

  public fun deleteById(id: String) {
    // Deletes every row with this id. When nothing matches, nothing is removed, but the
    // notification below still fires.
    driver.execute(-650271911, """DELETE FROM social_connection WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(-650271911) { emit ->
      emit("social_connection")
    }
  }

  public fun deleteOlderThan(time_cached: Long) {
    // The comparison is strict. Example: with cached times 100, 200 and 300, passing 200 deletes
    // only the row at 100.
    driver.execute(2439598, """DELETE FROM social_connection WHERE time_cached < ?""", 1) {
          bindLong(0, time_cached)
        }
    notifyQueries(2439598) { emit ->
      emit("social_connection")
    }
  }

  public fun deleteAll() {
    // No placeholders, so the parameter count is 0 and no binder is given.
    driver.execute(-575167174, """DELETE FROM social_connection""", 0)
    notifyQueries(-575167174) { emit ->
      emit("social_connection")
    }
  }

  /**
   * Keeps the id so that every re-execution after a table notification binds the same value. Its
   * listeners use the table name "social_connection", which must match the name the write methods
   * emit, or this query would never refresh.
   */
  private inner class GetFollowingQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("social_connection", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("social_connection", listener = listener)
    }

    /**
     * executeQuery receives the mapper that Query supplies and a count of one parameter. The
     * binder block runs on each execution.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-141385705,
        """SELECT * FROM social_connection WHERE id = ? AND following_index IS NOT NULL""", mapper,
        1) {
      bindString(0, id)
    }

    /**
     * The text names the source file and query, which helps identify this query in logs.
     */
    override fun toString(): String = "SocialConnection.sq:getFollowing"
  }

  /**
   * Same structure as GetFollowingQuery, but its SQL requires followers_index instead of
   * following_index.
   */
  private inner class GetFollowerQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("social_connection", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("social_connection", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(549628376,
        """SELECT * FROM social_connection WHERE id = ? AND followers_index IS NOT NULL""", mapper,
        1) {
      bindString(0, id)
    }

    override fun toString(): String = "SocialConnection.sq:getFollower"
  }

  /**
   * Same listener wiring as the other inner queries, with a single id condition and no index
   * filter.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("social_connection", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("social_connection", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(224150058,
        """SELECT * FROM social_connection WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "SocialConnection.sq:selectById"
  }

  /**
   * Holds the whole collection, and its size decides both the placeholder list and the number of
   * bindings.
   */
  private inner class SelectManyByIdQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("social_connection", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("social_connection", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds one parenthesised placeholder list sized to the collection; three
      // ids give a list of three placeholders.
      val parameters = createArguments(id.size)
      // The SQL text changes with the collection size, so this call passes null where the other
      // queries pass a fixed number. The id.size passed as the parameter count must equal the
      // number of placeholders.
      return driver.executeQuery(null,
        """SELECT * FROM social_connection WHERE id IN $parameters""", mapper, id.size) {
        // The forEachIndexed position matches each element to its placeholder, in the collection's
        // iteration order.
        id.forEachIndexed { index, id ->
          bindString(index, id)
        }
      }
    }

    override fun toString(): String = "SocialConnection.sq:selectManyById"
  }
}
