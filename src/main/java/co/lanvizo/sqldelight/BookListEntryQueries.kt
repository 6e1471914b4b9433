/*
 * Wraps SQL statements over the book_list_entry table, some of which join book_list, on top of a
 * SqlDriver. Read methods return lazy Query objects whose cursor lambdas turn each row into a
 * value by column index; each has a generic overload taking a mapper and a convenience overload
 * that builds a fixed row type. Queries with arguments are private inner classes that keep those
 * arguments, bind them on every execution and register listeners on the tables they read. Write
 * methods run at once and then call notifyQueries with their own statement identifier, emitting
 * "book_list_entry" so listeners on that table re-run.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class BookListEntryQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 4 in the order id, list_id, book_id, sequence_number,
   * hidden_as_private; the first three are forced with !! and throw NullPointerException if null,
   * while the last two pass null through.
   */
  public fun <T : Any> selectBookListEntriesByListId(list_id: String, mapper: (
    id: Long,
    list_id: String,
    book_id: String,
    sequence_number: Long?,
    hidden_as_private: Boolean?,
  ) -> T): Query<T> = SelectBookListEntriesByListIdQuery(list_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3),
      cursor.getBoolean(4)
    )
  }

  /**
   * The lambda names the row's column list_id_ so it does not shadow the function's own list_id
   * argument; the value stored is the row's column.
   */
  public fun selectBookListEntriesByListId(list_id: String): Query<Book_list_entry> =
      selectBookListEntriesByListId(list_id) { id, list_id_, book_id, sequence_number,
      hidden_as_private ->
    Book_list_entry(
      id,
      list_id_,
      book_id,
      sequence_number,
      hidden_as_private
    )
  }

  public fun <T : Any> selectBookListEntriesByBookId(book_id: String, mapper: (
    id: Long,
    list_id: String,
    book_id: String,
    sequence_number: Long?,
    hidden_as_private: Boolean?,
  ) -> T): Query<T> = SelectBookListEntriesByBookIdQuery(book_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3),
      cursor.getBoolean(4)
    )
  }

  /**
   * Same shape as the list-id overload; here book_id_ is the renamed column to avoid shadowing the
   * book_id argument.
   */
  public fun selectBookListEntriesByBookId(book_id: String): Query<Book_list_entry> =
      selectBookListEntriesByBookId(book_id) { id, list_id, book_id_, sequence_number,
      hidden_as_private ->
    Book_list_entry(
      id,
      list_id,
      book_id_,
      sequence_number,
      hidden_as_private
    )
  }

  /**
   * With nothing to bind, the Query is built directly instead of through an inner class; it
   * listens on book_list_entry, and the negative integer is the statement identifier handed to the
   * driver.
   */
  public fun <T : Any> selectAllBookListEntries(mapper: (
    id: Long,
    list_id: String,
    book_id: String,
    sequence_number: Long?,
    hidden_as_private: Boolean?,
  ) -> T): Query<T> = Query(-242_003_366, arrayOf("book_list_entry"), driver, "BookListEntry.sq",
      "selectAllBookListEntries", "SELECT * FROM book_list_entry") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3),
      cursor.getBoolean(4)
    )
  }

  public fun selectAllBookListEntries(): Query<Book_list_entry> = selectAllBookListEntries { id,
      list_id, book_id, sequence_number, hidden_as_private ->
    Book_list_entry(
      id,
      list_id,
      book_id,
      sequence_number,
      hidden_as_private
    )
  }

  /**
   * One String per joined row; the SQL has no DISTINCT, so a list holding the same book twice
   * yields its id twice.
   */
  public fun selectBookListEntryListIdsByBookAndOwner(book_id: String, owner_id: String):
      Query<String> = SelectBookListEntryListIdsByBookAndOwnerQuery(book_id, owner_id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * The SQL drops lists whose system_type is null, yet the mapper still types it as String?
   * because getString returns a nullable value.
   */
  public fun <T : Any> selectBookListEntryListStatusesByBookAndOwner(
    book_id: String,
    owner_id: String,
    mapper: (id: String, system_type: String?) -> T
  ): Query<T> = SelectBookListEntryListStatusesByBookAndOwnerQuery(book_id, owner_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  public fun selectBookListEntryListStatusesByBookAndOwner(book_id: String, owner_id: String):
      Query<SelectBookListEntryListStatusesByBookAndOwner> =
      selectBookListEntryListStatusesByBookAndOwner(book_id, owner_id) { id, system_type ->
    SelectBookListEntryListStatusesByBookAndOwner(
      id,
      system_type
    )
  }

  /**
   * COUNT(*) always yields exactly one row, so !! cannot fail; a list with no entries gives 0.
   */
  public fun countListEntries(list_id: String): Query<Long> = CountListEntriesQuery(list_id) { cursor ->
    cursor.getLong(0)!!
  }

  public fun count(): Query<Long> = Query(-577_789_927, arrayOf("book_list_entry"), driver,
      "BookListEntry.sq", "count", "SELECT COUNT(*) FROM book_list_entry") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * INSERT OR REPLACE means a row that violates a uniqueness constraint on the table is deleted
   * and a new one inserted, so values in columns not listed here are not carried over.
   */
  public fun insert(list_id: String, book_id: String) {
    driver.execute(-560_835_345, """
        |INSERT OR REPLACE INTO book_list_entry(
        |    list_id,
        |    book_id
        |)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          // Bind indices are zero-based and follow the order of the ? placeholders; the 2 passed
          // to execute is that placeholder count.
          bindString(0, list_id)
          bindString(1, book_id)
        }
    // Notifying after the statement has run lets listeners re-query and see the new row.
    notifyQueries(-560_835_345) { emit ->
      emit("book_list_entry")
    }
  }

  public fun deleteSpecific(list_id: String, book_id: String) {
    // Both keys must match; zero, one or several rows may be removed.
    driver.execute(-933_235_661, """DELETE FROM book_list_entry WHERE list_id = ? AND book_id = ?""",
        2) {
      bindString(0, list_id)
      bindString(1, book_id)
    }
    notifyQueries(-933_235_661) { emit ->
      emit("book_list_entry")
    }
  }

  /**
   * Removes every entry of the list but leaves the book_list row itself untouched.
   */
  public fun deleteByListId(list_id: String) {
    driver.execute(-1_808_519_023, """DELETE FROM book_list_entry WHERE list_id = ?""", 1) {
      bindString(0, list_id)
    }
    notifyQueries(-1_808_519_023) { emit ->
      emit("book_list_entry")
    }
  }

  public fun deleteByBookId(book_id: String) {
    driver.execute(-2_089_397_220, """DELETE FROM book_list_entry WHERE book_id = ?""", 1) {
      bindString(0, book_id)
    }
    notifyQueries(-2_089_397_220) { emit ->
      emit("book_list_entry")
    }
  }

  /**
   * Removes entries whose list_id has no matching book_list row; with no placeholders the bind
   * count is 0 and no binder lambda is passed.
   */
  public fun cleanDanglingEntries() {
    driver.execute(543_222_065, """
        |DELETE FROM book_list_entry
        |WHERE NOT EXISTS(SELECT NULL FROM book_list list WHERE list.id = list_id)
        """.trimMargin(), 0)
    notifyQueries(543_222_065) { emit ->
      emit("book_list_entry")
    }
  }

  /**
   * Empties the table unconditionally; listeners on book_list_entry are still notified afterwards.
   */
  public fun deleteAll() {
    driver.execute(-397_159_936, """DELETE FROM book_list_entry""", 0)
    notifyQueries(-397_159_936) { emit ->
      emit("book_list_entry")
    }
  }

  /**
   * Inner so it can reach the outer driver; list_id is kept so each execution binds it again,
   * giving fresh results after a notification.
   */
  private inner class CountListEntriesQuery<out T : Any>(
    public val list_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("book_list_entry", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("book_list_entry", listener = listener)
    }

    /**
     * This mapper is the cursor handler supplied when the Query is executed, distinct from the row
     * mapper passed to the constructor.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_105_939_513, """
    |SELECT COUNT(*)
    |FROM book_list_entry
    |WHERE list_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, list_id)
    }

    /**
     * Used only as a readable label in the form file name plus query name.
     */
    override fun toString(): String = "BookListEntry.sq:countListEntries"
  }

  /**
   * Same pattern as CountListEntriesQuery, filtering on book_id instead of list_id.
   */
  private inner class SelectBookListEntriesByBookIdQuery<out T : Any>(
    public val book_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("book_list_entry", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("book_list_entry", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_795_890_194, """SELECT * FROM book_list_entry WHERE book_id = ?""",
        mapper, 1) {
      bindString(0, book_id)
    }

    override fun toString(): String = "BookListEntry.sq:selectBookListEntriesByBookId"
  }

  /**
   * Same pattern again, returning whole rows for one list_id.
   */
  private inner class SelectBookListEntriesByListIdQuery<out T : Any>(
    public val list_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("book_list_entry", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("book_list_entry", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2_076_768_391, """SELECT * FROM book_list_entry WHERE list_id = ?""",
        mapper, 1) {
      bindString(0, list_id)
    }

    override fun toString(): String = "BookListEntry.sq:selectBookListEntriesByListId"
  }

  private inner class SelectBookListEntryListIdsByBookAndOwnerQuery<out T : Any>(
    public val book_id: String,
    public val owner_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The join reads book_list too, so the listener is registered on both tables; a book_list
     * change notifies it even though no write in this class emits that table name.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("book_list", "book_list_entry", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("book_list", "book_list_entry", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(531_839_229, """
    |SELECT list.id FROM book_list list
    |INNER JOIN book_list_entry entry ON list.id = entry.list_id
    |WHERE entry.book_id = ? AND list.owner_id = ?
    """.trimMargin(), mapper, 2) {
      // book_id fills the first placeholder (entry.book_id) and owner_id the second
      // (list.owner_id); swapping them would silently match nothing.
      bindString(0, book_id)
      bindString(1, owner_id)
    }

    override fun toString(): String =
        "BookListEntry.sq:selectBookListEntryListIdsByBookAndOwner"
  }

  /**
   * Like the list-id query but also returns system_type, restricted to lists where it is set.
   */
  private inner class SelectBookListEntryListStatusesByBookAndOwnerQuery<out T : Any>(
    public val book_id: String,
    public val owner_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("book_list", "book_list_entry", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("book_list", "book_list_entry", listener = listener)
    }

    /**
     * NOT NULL here is SQLite's postfix form of IS NOT NULL, applied after the join and the two
     * key filters.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(159_918_067, """
    |SELECT list.id, list.system_type FROM book_list list
    |INNER JOIN book_list_entry entry ON list.id = entry.list_id
    |WHERE entry.book_id = ? AND list.owner_id = ? AND list.system_type NOT NULL
    """.trimMargin(), mapper, 2) {
      bindString(0, book_id)
      bindString(1, owner_id)
    }

    override fun toString(): String =
        "BookListEntry.sq:selectBookListEntryListStatusesByBookAndOwner"
  }
}
