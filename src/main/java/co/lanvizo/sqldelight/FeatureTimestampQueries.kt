/*
 * Reads and writes rows of the feature_timestamp table through a SqlDriver. Each row is mapped by
 * column position, either into a caller-supplied mapper or into Feature_timestamp. Read methods
 * return Query objects that run SQL only when executed. The keyed lookup uses an inner Query
 * subclass that binds key and context_id and attaches its listeners to the table. Each write
 * method runs its statement and then calls notifyQueries with the table name, so listeners on
 * feature_timestamp learn that the data changed.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class FeatureTimestampQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Positions 0 to 4 follow the column order of SELECT *. Each !! throws if that column comes back
   * null.
   */
  public fun <T : Any> selectDatefeatureIdAndContextId(
    key: String,
    context_id: String,
    mapper: (
      _id: Long,
      key: String,
      context_type: String,
      context_id: String,
      timestamp: Long
    ) -> T
  ): Query<T> = SelectDatefeatureIdAndContextIdQuery(key, context_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  /**
   * Delegates to the generic overload and builds a Feature_timestamp from the five values in
   * order.
   */
  public fun selectDatefeatureIdAndContextId(key: String, context_id: String):
      Query<Feature_timestamp> = selectDatefeatureIdAndContextId(key, context_id) { _id, key_, context_type, context_id_, timestamp ->
    Feature_timestamp(
      _id,
      key_,
      context_type,
      context_id_,
      timestamp
    )
  }

  /**
   * Runs SELECT * over the whole table. The Query is tied to feature_timestamp, so its listeners
   * hear about every write made here.
   */
  public fun <T : Any> selectAll(mapper: (
    _id: Long,
    key: String,
    context_type: String,
    context_id: String,
    timestamp: Long
  ) -> T): Query<T> = Query(-1181921836, arrayOf("feature_timestamp"), driver, "FeatureTimestamp.sq", "selectAll", "SELECT * FROM feature_timestamp") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  public fun selectAll(): Query<Feature_timestamp> = selectAll { _id, key, context_type,
      context_id, timestamp ->
    Feature_timestamp(
      _id,
      key,
      context_type,
      context_id,
      timestamp
    )
  }

  public fun insert(
    key: String,
    context_type: String,
    context_id: String,
    timestamp: Long
  ) {
    // OR IGNORE skips a row that breaks a table constraint without raising an error. notifyQueries
    // below runs in either case.
    driver.execute(-793650614, """
        |INSERT OR IGNORE INTO feature_timestamp(
        |  key,
        |  context_type,
        |  context_id,
        |  timestamp)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(0, key)
          bindString(1, context_type)
          bindString(2, context_id)
          bindLong(3, timestamp)
        }
    notifyQueries(-793650614) { emit ->
      emit("feature_timestamp")
    }
  }

  public fun updateTimestamp(
    timestamp: Long,
    feature: String,
    context_id: String
  ) {
    // Only the key and context_id pair selects rows, so every row with that pair is updated
    // whatever its context_type. If no row matches, nothing changes.
    driver.execute(-1010450980, """
        |UPDATE feature_timestamp
        |SET timestamp = ?
        |WHERE key = ? AND context_id = ?
        """.trimMargin(), 3) {
          bindLong(0, timestamp)
          bindString(1, feature)
          bindString(2, context_id)
        }
    notifyQueries(-1010450980) { emit ->
      emit("feature_timestamp")
    }
  }

  public fun deleteAllTimestamps() {
    // Removes every row, binding no parameters, and then notifies the table's listeners.
    driver.execute(-1883607358, """DELETE FROM feature_timestamp""", 0)
    notifyQueries(-1883607358) { emit ->
      emit("feature_timestamp")
    }
  }

  /**
   * Keeps key and context_id so that each execution binds the same values.
   */
  private inner class SelectDatefeatureIdAndContextIdQuery<out T : Any>(
    public val key: String,
    public val context_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("feature_timestamp", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("feature_timestamp", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1410624873, """
    |SELECT * FROM feature_timestamp WHERE key = ?
    |AND context_id = ?
    """.trimMargin(), mapper, 2) {
      bindString(0, key)
      bindString(1, context_id)
    }

    override fun toString(): String = "FeatureTimestamp.sq:selectDatefeatureIdAndContextId"
  }
}
