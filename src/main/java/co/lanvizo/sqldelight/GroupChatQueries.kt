/*
 * Reads and writes the group_chat table through a SqlDriver. Each select returns a Query whose
 * mapper turns a cursor row into a caller-chosen type, or into Group_chat through the plain
 * overload. Each write runs one statement and then calls notifyQueries for "group_chat". Queries
 * register listeners on that table name, so a write made here tells listening queries to re-run.
 * Reads map columns by position, so the mapper order must match the table's column order.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class GroupChatQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns 0 and 1 are forced non-null with !!, so a row with a null group_chat_id or
   * chat_participants throws while mapping. is_read is read as a nullable Long from index 7, and
   * push_channel comes last at index 8.
   */
  public fun <T : Any> selectById(group_chat_id: String, mapper: (
    group_chat_id: String,
    chat_participants: String,
    message_id: String?,
    message_text: String?,
    message_created_at: String?,
    status: String?,
    last_read_at: String?,
    is_read: Long?,
    push_channel: String?,
  ) -> T): Query<T> = SelectByIdQuery(group_chat_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)
    )
  }

  /**
   * Runs the same query and packs each row into Group_chat in column order; the trailing
   * underscore keeps the row value apart from the parameter.
   */
  public fun selectById(group_chat_id: String): Query<Group_chat> = selectById(group_chat_id) { group_chat_id_, chat_participants, message_id, message_text, message_created_at, status, last_read_at, is_read, push_channel ->
    Group_chat(
      group_chat_id_,
      chat_participants,
      message_id,
      message_text,
      message_created_at,
      status,
      last_read_at,
      is_read,
      push_channel
    )
  }

  /**
   * message_created_at is a String column, so DESC compares text, and newest-first order holds
   * only when stored values sort as text in time order.
   */
  public fun <T : Any> selectAll(mapper: (
    group_chat_id: String,
    chat_participants: String,
    message_id: String?,
    message_text: String?,
    message_created_at: String?,
    status: String?,
    last_read_at: String?,
    is_read: Long?,
    push_channel: String?,
  ) -> T): Query<T> = Query(-1599091421, arrayOf("group_chat"), driver, "GroupChat.sq",
      "selectAll", "SELECT * FROM group_chat ORDER BY message_created_at DESC") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)
    )
  }

  public fun selectAll(): Query<Group_chat> = selectAll { group_chat_id, chat_participants,
      message_id, message_text, message_created_at, status, last_read_at, is_read, push_channel ->
    Group_chat(
      group_chat_id,
      chat_participants,
      message_id,
      message_text,
      message_created_at,
      status,
      last_read_at,
      is_read,
      push_channel
    )
  }

  /**
   * A row with a null is_read does not equal 0 in SQL, so it is left out along with read rows.
   */
  public fun <T : Any> selectAllUnreadMessages(mapper: (
    group_chat_id: String,
    chat_participants: String,
    message_id: String?,
    message_text: String?,
    message_created_at: String?,
    status: String?,
    last_read_at: String?,
    is_read: Long?,
    push_channel: String?,
  ) -> T): Query<T> = Query(1219107358, arrayOf("group_chat"), driver, "GroupChat.sq",
      "selectAllUnreadMessages", "SELECT * FROM group_chat WHERE is_read = 0 AND status = \"joined\"")
      { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)
    )
  }

  public fun selectAllUnreadMessages(): Query<Group_chat> = selectAllUnreadMessages { group_chat_id,
      chat_participants, message_id, message_text, message_created_at, status, last_read_at,
      is_read, push_channel ->
    Group_chat(
      group_chat_id,
      chat_participants,
      message_id,
      message_text,
      message_created_at,
      status,
      last_read_at,
      is_read,
      push_channel
    )
  }

  /**
   * Here is_read comes last, unlike in the select mappers, because bind indexes follow the INSERT
   * column list rather than the table order.
   */
  public fun insert(
    group_chat_id: String,
    chat_participants: String,
    message_id: String?,
    message_text: String?,
    message_created_at: String?,
    status: String?,
    last_read_at: String?,
    push_channel: String?,
    is_read: Long?,
  ) {
    // With OR REPLACE, a row that clashes on a unique or primary key is replaced rather than the
    // insert failing.
    driver.execute(873805147, """
        |INSERT OR REPLACE INTO group_chat(
        |  group_chat_id,
        |  chat_participants,
        |  message_id,
        |  message_text,
        |  message_created_at,
        |  status,
        |  last_read_at,
        |  push_channel,
        |  is_read
        |)
        |VALUES (?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 9) {
          bindString(0, group_chat_id)
          bindString(1, chat_participants)
          bindString(2, message_id)
          bindString(3, message_text)
          bindString(4, message_created_at)
          bindString(5, status)
          bindString(6, last_read_at)
          bindString(7, push_channel)
          bindLong(8, is_read)
        }
    // Notifying after the execute lets listening queries re-run against the written row; without
    // it, observers of group_chat would stay stale.
    notifyQueries(873805147) { emit ->
      emit("group_chat")
    }
  }

  /**
   * An unknown group_chat_id updates zero rows without error, yet listeners are still notified.
   */
  public fun updateIsRead(is_read: Long?, group_chat_id: String) {
    driver.execute(-1501540053, """
        |UPDATE group_chat
        |SET is_read = ?
        |WHERE group_chat_id = ?
        """.trimMargin(), 2) {
          bindLong(0, is_read)
          bindString(1, group_chat_id)
        }
    notifyQueries(-1501540053) { emit ->
      emit("group_chat")
    }
  }

  public fun deleteAllGroupChats() {
    driver.execute(-1063090672, """DELETE FROM group_chat""", 0)
    notifyQueries(-1063090672) { emit ->
      emit("group_chat")
    }
  }

  public fun deleteGroupChat(group_chat_id: String) {
    driver.execute(1592317098, """DELETE FROM group_chat WHERE group_chat_id = ?""", 1) {
          bindString(0, group_chat_id)
        }
    notifyQueries(1592317098) { emit ->
      emit("group_chat")
    }
  }

  public fun deleteGroupChatByStatus(status: String?) {
    // A null status switches the operator to IS, because status = NULL never matches in SQL. For
    // example, null gives WHERE status IS ? and deletes rows with no status, while "left" gives
    // WHERE status = ?. Since the SQL text varies, the identifier passed is null, so the driver
    // prepares a fresh statement.
    driver.execute(null, """DELETE FROM group_chat WHERE status ${ if (status == null)
        "IS" else "=" } ?""", 1) {
          bindString(0, status)
        }
    notifyQueries(1968757235) { emit ->
      emit("group_chat")
    }
  }

  /**
   * Kept as an inner class so it reaches the outer driver. It listens on the group_chat table, so
   * any notifyQueries emitting that name marks it for re-run, and each execute binds the stored
   * group_chat_id afresh.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val group_chat_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("group_chat", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("group_chat", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1967814800, """SELECT * FROM group_chat WHERE group_chat_id = ?""",
        mapper, 1) {
      bindString(0, group_chat_id)
    }

    public override fun toString(): String = "GroupChat.sq:selectById"
  }
}
