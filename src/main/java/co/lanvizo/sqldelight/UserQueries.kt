/*
 * Reads and writes rows of the SQLite "user" table through a SqlDriver. Reads come back as Query
 * objects: nothing runs until the query is executed, and then a cursor lambda maps each row by
 * column position, either into a caller's mapper or into User. Each write runs one statement and
 * then calls notifyQueries for "user". That tells every Query listening on that table that the
 * data changed. Transaction support comes from the TransacterImpl superclass.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

public class UserQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Maps each row by position, so index 0 is the first column SELECT * returns. The indexes must
   * match the table's column order. Columns 0, 1 and 24 are read with !!, so a NULL in _id, id or
   * time_cached throws NullPointerException instead of reaching the mapper. Every other column
   * passes through as nullable.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    _id: Long,
    id: String,
    display_name: String?,
    pronouns: String?,
    email: String?,
    pic: String?,
    bio: String?,
    title: String?,
    username: String?,
    website: String?,
    phone_number: String?,
    following_count: Long?,
    followers_count: Long?,
    url: String?,
    goodreads_url: String?,
    instagram_url: String?,
    linkedin_url: String?,
    tiktok_url: String?,
    twitter_url: String?,
    youtube_url: String?,
    capabilities_json: String?,
    push_channel: String?,
    referral_id: String?,
    subscription_tier: String?,
    time_cached: Long,
    pic_resize: String?,
    birthday: String?,
    age: Long?,
    is_editor: Boolean?,
    is_moderator: Boolean?,
    similarity_score: Double?,
    is_following: Boolean?,
    is_blocked: Boolean?,
    blocked_you: Boolean?,
    is_stats_public: Boolean?,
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
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getLong(24)!!,
      cursor.getString(25),
      cursor.getString(26),
      cursor.getLong(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getDouble(30),
      cursor.getBoolean(31),
      cursor.getBoolean(32),
      cursor.getBoolean(33),
      cursor.getBoolean(34),
    )
  }

  /**
   * Passes the constructor of User as the mapper. The second lambda parameter is named id_ so it
   * does not shadow this method's id argument.
   */
  public fun selectById(id: String): Query<User> = selectById(id) { _id, id_, display_name,
      pronouns, email, pic, bio, title, username, website, phone_number, following_count,
      followers_count, url, goodreads_url, instagram_url, linkedin_url, tiktok_url, twitter_url,
      youtube_url, capabilities_json, push_channel, referral_id, subscription_tier, time_cached,
      pic_resize, birthday, age, is_editor, is_moderator, similarity_score, is_following,
      is_blocked, blocked_you, is_stats_public ->
    User(
      _id,
      id_,
      display_name,
      pronouns,
      email,
      pic,
      bio,
      title,
      username,
      website,
      phone_number,
      following_count,
      followers_count,
      url,
      goodreads_url,
      instagram_url,
      linkedin_url,
      tiktok_url,
      twitter_url,
      youtube_url,
      capabilities_json,
      push_channel,
      referral_id,
      subscription_tier,
      time_cached,
      pic_resize,
      birthday,
      age,
      is_editor,
      is_moderator,
      similarity_score,
      is_following,
      is_blocked,
      blocked_you,
      is_stats_public
    )
  }

  /**
   * Uses the same positional mapping as selectById, but over every row whose id is in the
   * collection. A change to one column list has to be made in both places.
   */
  public fun <T : Any> selectManyById(id: Collection<String>, mapper: (
    _id: Long,
    id: String,
    display_name: String?,
    pronouns: String?,
    email: String?,
    pic: String?,
    bio: String?,
    title: String?,
    username: String?,
    website: String?,
    phone_number: String?,
    following_count: Long?,
    followers_count: Long?,
    url: String?,
    goodreads_url: String?,
    instagram_url: String?,
    linkedin_url: String?,
    tiktok_url: String?,
    twitter_url: String?,
    youtube_url: String?,
    capabilities_json: String?,
    push_channel: String?,
    referral_id: String?,
    subscription_tier: String?,
    time_cached: Long,
    pic_resize: String?,
    birthday: String?,
    age: Long?,
    is_editor: Boolean?,
    is_moderator: Boolean?,
    similarity_score: Double?,
    is_following: Boolean?,
    is_blocked: Boolean?,
    blocked_you: Boolean?,
    is_stats_public: Boolean?,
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
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getLong(24)!!,
      cursor.getString(25),
      cursor.getString(26),
      cursor.getLong(27),
      cursor.getBoolean(28),
      cursor.getBoolean(29),
      cursor.getDouble(30),
      cursor.getBoolean(31),
      cursor.getBoolean(32),
      cursor.getBoolean(33),
      cursor.getBoolean(34),
    )
  }

  /**
   * Same mapping as the single-id overload. Here too, id_ avoids shadowing the collection
   * parameter.
   */
  public fun selectManyById(id: Collection<String>): Query<User> = selectManyById(id) { _id,
      id_, display_name, pronouns, email, pic, bio, title, username, website, phone_number,
      following_count, followers_count, url, goodreads_url, instagram_url, linkedin_url,
      tiktok_url, twitter_url, youtube_url, capabilities_json, push_channel, referral_id,
      subscription_tier, time_cached, pic_resize, birthday, age, is_editor, is_moderator,
      similarity_score, is_following, is_blocked, blocked_you, is_stats_public ->
    User(
      _id,
      id_,
      display_name,
      pronouns,
      email,
      pic,
      bio,
      title,
      username,
      website,
      phone_number,
      following_count,
      followers_count,
      url,
      goodreads_url,
      instagram_url,
      linkedin_url,
      tiktok_url,
      twitter_url,
      youtube_url,
      capabilities_json,
      push_channel,
      referral_id,
      subscription_tier,
      time_cached,
      pic_resize,
      birthday,
      age,
      is_editor,
      is_moderator,
      similarity_score,
      is_following,
      is_blocked,
      blocked_you,
      is_stats_public
    )
  }

  /**
   * COUNT(*) always yields exactly one non-null row, so the !! on column 0 cannot fail. Passing
   * "user" in the table list lets this query hear about every write below.
   */
  public fun count(): Query<Long> = Query(-546493901, arrayOf("user"), driver, "User.sq", "count",
      "SELECT COUNT(*) FROM user") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Takes every column except _id, which is never bound, so its value comes from the table itself.
   * time_cached is the only non-null value besides id.
   */
  public fun insert(
    id: String,
    display_name: String?,
    pronouns: String?,
    email: String?,
    pic: String?,
    bio: String?,
    title: String?,
    username: String?,
    website: String?,
    phone_number: String?,
    following_count: Long?,
    followers_count: Long?,
    url: String?,
    goodreads_url: String?,
    instagram_url: String?,
    linkedin_url: String?,
    tiktok_url: String?,
    twitter_url: String?,
    youtube_url: String?,
    capabilities_json: String?,
    push_channel: String?,
    referral_id: String?,
    subscription_tier: String?,
    time_cached: Long,
    pic_resize: String?,
    birthday: String?,
    age: Long?,
    is_editor: Boolean?,
    is_moderator: Boolean?,
    similarity_score: Double?,
    is_following: Boolean?,
    is_blocked: Boolean?,
    blocked_you: Boolean?,
    is_stats_public: Boolean?,
  ) {
    // With INSERT OR REPLACE, SQLite first deletes any existing row that breaks a uniqueness
    // constraint, then inserts. The number passed to execute must match the 34 placeholders, and
    // notifyQueries below reuses the same statement identifier.
    driver.execute(409341461, """
    |INSERT OR REPLACE INTO user(
    |  id,
    |  display_name,
    |  pronouns,
    |  email,
    |  pic,
    |  bio,
    |  title,
    |  username,
    |  website,
    |  phone_number,
    |  following_count,
    |  followers_count,
    |  url,
    |  goodreads_url,
    |  instagram_url,
    |  linkedin_url,
    |  tiktok_url,
    |  twitter_url,
    |  youtube_url,
    |  capabilities_json,
    |  push_channel,
    |  referral_id,
    |  subscription_tier,
    |  time_cached,
    |  pic_resize,
    |  birthday,
    |  age,
    |  is_editor,
    |  is_moderator,
    |  similarity_score,
    |  is_following,
    |  is_blocked,
    |  blocked_you,
    |  is_stats_public
    |)
    |VALUES (?, ?, ?, ?, ?, ?, ?,
    |?, ?, ?, ?, ?, ?,
    |?, ?, ?, ?, ?, ?,
    |?, ?, ?, ?, ?, ?,
    |?, ?, ?, ?, ?, ?,
    |?, ?, ?)
    """.trimMargin(), 34) {
          // Bind indexes are zero-based and follow the column list in the SQL. For example,
          // is_stats_public is the 34th column and binds at 33. Reordering the column list without
          // renumbering these calls would store values in the wrong columns.
          bindString(0, id)
          bindString(1, display_name)
          bindString(2, pronouns)
          bindString(3, email)
          bindString(4, pic)
          bindString(5, bio)
          bindString(6, title)
          bindString(7, username)
          bindString(8, website)
          bindString(9, phone_number)
          bindLong(10, following_count)
          bindLong(11, followers_count)
          bindString(12, url)
          bindString(13, goodreads_url)
          bindString(14, instagram_url)
          bindString(15, linkedin_url)
          bindString(16, tiktok_url)
          bindString(17, twitter_url)
          bindString(18, youtube_url)
          bindString(19, capabilities_json)
          bindString(20, push_channel)
          bindString(21, referral_id)
          bindString(22, subscription_tier)
          // Each bind call is chosen by Kotlin type. Long columns use bindLong, the Double score
          // uses bindDouble, and Boolean flags use bindBoolean, which the driver stores as
          // integers.
          bindLong(23, time_cached)
          bindString(24, pic_resize)
          bindString(25, birthday)
          bindLong(26, age)
          bindBoolean(27, is_editor)
          bindBoolean(28, is_moderator)
          bindDouble(29, similarity_score)
          bindBoolean(30, is_following)
          bindBoolean(31, is_blocked)
          bindBoolean(32, blocked_you)
          bindBoolean(33, is_stats_public)
        }
    // Notification runs only after the statement returns. A listener that re-queries therefore
    // sees the new row, and a statement that throws skips the notification.
    notifyQueries(409341461) { emit ->
      emit("user")
    }
  }

  /**
   * Writes 18 of the columns. Because REPLACE deletes the old row instead of updating it, a
   * conflicting existing row loses the columns not listed here, such as email, username, age or
   * is_blocked. Those columns end up with their column defaults, not their previous values.
   */
  public fun insertPartial(
    id: String,
    display_name: String?,
    pronouns: String?,
    pic: String?,
    bio: String?,
    title: String?,
    url: String?,
    goodreads_url: String?,
    instagram_url: String?,
    linkedin_url: String?,
    tiktok_url: String?,
    twitter_url: String?,
    youtube_url: String?,
    referral_id: String?,
    time_cached: Long,
    pic_resize: String?,
    is_following: Boolean?,
    is_stats_public: Boolean?,
  ) {
    // There are 18 placeholders here, matching both the count argument and the 18 bind calls.
    // Adding a column means changing all three.
    driver.execute(-759414356, """
    |INSERT OR REPLACE INTO user(
    |  id,
    |  display_name,
    |  pronouns,
    |  pic,
    |  bio,
    |  title,
    |  url,
    |  goodreads_url,
    |  instagram_url,
    |  linkedin_url,
    |  tiktok_url,
    |  twitter_url,
    |  youtube_url,
    |  referral_id,
    |  time_cached,
    |  pic_resize,
    |  is_following,
    |  is_stats_public
    |)
    |VALUES (?, ?, ?, ?, ?, ?, ?,
    |?, ?, ?, ?, ?, ?,
    |?, ?, ?, ?, ?)
    """.trimMargin(), 18) {
          bindString(0, id)
          bindString(1, display_name)
          bindString(2, pronouns)
          bindString(3, pic)
          bindString(4, bio)
          bindString(5, title)
          bindString(6, url)
          bindString(7, goodreads_url)
          bindString(8, instagram_url)
          bindString(9, linkedin_url)
          bindString(10, tiktok_url)
          bindString(11, twitter_url)
          bindString(12, youtube_url)
          bindString(13, referral_id)
          bindLong(14, time_cached)
          bindString(15, pic_resize)
          bindBoolean(16, is_following)
          bindBoolean(17, is_stats_public)
        }
    notifyQueries(-759414356) { emit ->
      emit("user")
    }
  }

  /**
   * Deleting an id with no matching row changes nothing, but listeners are still notified.
   */
  public fun deleteUser(id: String) {
    driver.execute(1805014386, "DELETE FROM user WHERE id = ?", 1) {
          bindString(0, id)
        }
    notifyQueries(1805014386) { emit ->
      emit("user")
    }
  }

  public fun deleteOlderThan(time_cached: Long) {
    // The comparison is strict. With a cutoff of 100, a row cached at 99 is removed and one cached
    // at 100 is kept.
    driver.execute(-1690997874, "DELETE FROM user WHERE time_cached < ?", 1) {
          bindLong(0, time_cached)
        }
    notifyQueries(-1690997874) { emit ->
      emit("user")
    }
  }

  /**
   * This statement takes no parameters, so the count is 0 and there is no binder block. Listeners
   * are still notified, so cached queries can empty themselves.
   */
  public fun deleteAllUsers() {
    driver.execute(-547995890, "DELETE FROM user", 0)
    notifyQueries(-547995890) { emit ->
      emit("user")
    }
  }

  /**
   * Keeps the id so that each execution rebinds it. Being an inner class gives it the enclosing
   * driver.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are keyed by table name, so any write that emits "user" reaches this query, not
     * only writes to its own id.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("user", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("user", listener = listener)
    }

    /**
     * The driver hands the cursor to the mapper supplied by Query. With one parameter, the id
     * binds at index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1616092086, """SELECT * FROM user WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    /**
     * This name, built from the source file and query label, is what shows up when the query is
     * logged or printed.
     */
    override fun toString(): String = "User.sq:selectById"
  }

  /**
   * Holds the collection and reads it again on every execute. A caller that mutates the collection
   * changes what later executions bind.
   */
  private inner class SelectManyByIdQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("user", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("user", listener = listener)
    }

    /**
     * The SQL text is rebuilt on every call, because the number of placeholders follows the
     * collection's size at that moment.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments(count = 3) produces "(?, ?, ?)". Interpolated into the SQL, that gives one
      // placeholder per id.
      val idIndexes = createArguments(count = id.size)
      // The identifier is null because the SQL text changes with the collection size, so the
      // driver gets no stable identifier to cache one prepared statement under. The parameter
      // count is id.size, which matches the placeholders.
      return driver.executeQuery(null, "SELECT * FROM user WHERE id IN $idIndexes", mapper, id.size) {
              // The ids bind in iteration order to indexes 0 through size minus one. Duplicate ids
              // simply repeat in the IN list and do not duplicate rows.
              id.forEachIndexed { index, id_ ->
          bindString(index, id_)
        }
      }
    }

    /**
     * The label mirrors the one used by SelectByIdQuery, with the query name after the colon.
     */
    override fun toString(): String = "User.sq:selectManyById"
  }
}
