/*
 * Reads and writes data_value rows through a SqlDriver, looked up by id. Each write runs its SQL
 * and then notifies listeners on the data_value table. GetQuery registers such listeners, so a
 * Query returned by get can re-run after a write, binding its id on each execution.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class DataValueQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Each column is read with getString and asserted with !!, so a NULL value throws while the row
   * is being mapped.
   */
  public fun <T : Any> get(id: String, mapper: (
    id: String,
    value_: String,
    updated_at: String,
  ) -> T): Query<T> = GetQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * Passes the Data_value constructor as the mapper.
   */
  public fun get(id: String): Query<Data_value> = get(id) { id_, value_, updated_at ->
    Data_value(
      id_,
      value_,
      updated_at
    )
  }

  public fun insert(
    id: String,
    value_: String,
    updated_at: String,
  ) {
    // INSERT OR REPLACE replaces a row that breaks a uniqueness constraint instead of failing; the
    // same integer identifier is passed to notifyQueries.
    driver.execute(-1551012149,
        """
    |INSERT OR REPLACE INTO data_value(
    |    id, value, updated_at
    |)
    |VALUES (?, ?, ?)
    """.trimMargin(), 3) {
          bindString(0, id)
          bindString(1, value_)
          bindString(2, updated_at)
        }
    notifyQueries(-1551012149) { emit ->
      emit("data_value")
    }
  }

  public fun deleteAllData() {
    driver.execute(331648110, """DELETE FROM data_value""", 0)
    notifyQueries(331648110) { emit ->
      emit("data_value")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("data_value", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("data_value", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-104289148, """SELECT * FROM data_value WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "DataValue.sq:get"
  }
}
