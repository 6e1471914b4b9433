/*
 * Wraps SQL on the flag table, where each row holds an id, a key and a value. Reads return Query
 * objects that run only when executed and map each row to Flag or a caller-supplied type. Writes
 * run at once through the driver. Every write ends by notifying listeners of the "flag" table.
 * Every read registers its listeners under that same table name, so any insert, update or delete
 * makes live queries re-run.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class FlagQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0, 1 and 2 and forced non-null with !!, so a NULL in any of them
   * throws while the row is being mapped.
   */
  public fun <T : Any> selectByKey(key: String, mapper: (id: Long, key: String, value: Long) -> T):
      Query<T> = SelectByKeyQuery(key) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  public fun selectByKey(key: String): Query<Flag> = selectByKey(key) { id, key_, value ->
    Flag(
      id,
      key_,
      value
    )
  }

  public fun <T : Any> selectAll(mapper: (id: Long, key: String, value: Long) -> T): Query<T> =
      Query(-67_232_728, arrayOf("flag"), driver, "Flag.sq", "selectAll", "SELECT * FROM flag") {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  public fun selectAll(): Query<Flag> = selectAll { id, key, value ->
    Flag(
      id,
      key,
      value
    )
  }

  public fun count(): Query<Long> = Query(-584_475_726, arrayOf("flag"), driver, "Flag.sq", "count",
      "SELECT COUNT(*) FROM flag") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * INSERT OR REPLACE means that if the new row breaks a uniqueness constraint, the old row is
   * replaced instead of the call failing.
   */
  public fun insert(key: String, value_: Long): Unit {
    driver.execute(-768_095_114, """
        |INSERT OR REPLACE INTO flag(
        |  key,
        |  value)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(0, key)
          bindLong(1, value_)
        }
    notifyQueries(-768_095_114) { emit ->
      emit("flag")
    }
  }

  /**
   * A key that matches no row updates nothing, but listeners are still notified.
   */
  public fun updateStatus(value_: Long, key: String): Unit {
    driver.execute(360_940_056, """
        |UPDATE flag
        |SET value = ?
        |WHERE key = ?
        """.trimMargin(), 2) {
          bindLong(0, value_)
          bindString(1, key)
        }
    notifyQueries(360_940_056) { emit ->
      emit("flag")
    }
  }

  public fun deleteAllFlags(): Unit {
    driver.execute(799_108_334, """DELETE FROM flag""", 0)
    notifyQueries(799_108_334) { emit ->
      emit("flag")
    }
  }

  /**
   * Keeps key so that each execution binds the same value again. Listeners attach to the "flag"
   * table, which is the name that every write in this class emits.
   */
  private inner class SelectByKeyQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("flag", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("flag", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-184_859_825, """SELECT * FROM flag WHERE key = ?""", mapper, 1) {
      bindString(0, key)
    }

    override fun toString(): String = "Flag.sq:selectByKey"
  }
}
