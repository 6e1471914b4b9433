/*
 * Stores and reads cached club lists in the club_list table through a SqlDriver. Each write runs
 * one SQL statement with driver.execute and then calls notifyQueries with the table name
 * "club_list", which signals every query listening on that table to re-run. Reads return Query
 * objects that run their SQL only when executed, so results follow the table's current state at
 * execution time.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ClubListQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 5, so this relies on SELECT * returning id, title,
   * club_ids_json, list_area, sort_index and time_cached in that order; each value is asserted
   * non-null with !!.
   */
  public fun <T : Any> selectClubListsForArea(list_area: String, mapper: (
    id: Long,
    title: String,
    club_ids_json: String,
    list_area: String,
    sort_index: Long,
    time_cached: Long,
  ) -> T): Query<T> = SelectClubListsForAreaQuery(list_area) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * The lambda renames its fourth parameter list_area_ because the method parameter list_area is
   * already in scope.
   */
  public fun selectClubListsForArea(list_area: String): Query<Club_list> =
      selectClubListsForArea(list_area) { id, title, club_ids_json, list_area_, sort_index, time_cached ->
    Club_list(
      id,
      title,
      club_ids_json,
      list_area_,
      sort_index,
      time_cached
    )
  }

  /**
   * This query is tied to club_list, so any write notification causes it to re-run.
   */
  public fun count(): Query<Long> = Query(1_168_310_058, arrayOf("club_list"), driver, "ClubList.sq",
      "count", "SELECT COUNT(*) FROM club_list") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(
    title: String,
    club_ids_json: String,
    list_area: String,
    sort_index: Long,
    time_cached: Long,
  ) {
    // The id column is not among the bound columns, so this statement never sets it.
    driver.execute(2_028_656_638,
        """
    |INSERT INTO club_list(
    |  title,
    |  club_ids_json,
    |  list_area,
    |  sort_index,
    |  time_cached
    |)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
          // Bind indexes are zero-based and follow the order of the ? placeholders.
          bindString(0, title)
          bindString(1, club_ids_json)
          bindString(2, list_area)
          bindLong(3, sort_index)
          bindLong(4, time_cached)
        }
    notifyQueries(2_028_656_638) { emit ->
      emit("club_list")
    }
  }

  /**
   * Only rows matching both the area and the sort index are removed; listeners are notified even
   * when no row matches.
   */
  public fun deleteClubListFromArea(list_area: String, sort_index: Long) {
    driver.execute(-115_563_269,
        """DELETE FROM club_list WHERE list_area = ? AND sort_index = ?""", 2) {
          bindString(0, list_area)
          bindLong(1, sort_index)
        }
    notifyQueries(-115_563_269) { emit ->
      emit("club_list")
    }
  }

  public fun deleteClubListsFromArea(list_area: String) {
    driver.execute(71_180_262, """DELETE FROM club_list WHERE list_area = ?""", 1) {
          bindString(0, list_area)
        }
    notifyQueries(71_180_262) { emit ->
      emit("club_list")
    }
  }

  /**
   * The comparison is strict, so with a cutoff of 1000 a row cached at 999 is deleted and one
   * cached at 1000 stays.
   */
  public fun deleteOlderThan(time_cached: Long) {
    driver.execute(-1_881_491_515, """DELETE FROM club_list WHERE time_cached < ?""", 1) {
          bindLong(0, time_cached)
        }
    notifyQueries(-1_881_491_515) { emit ->
      emit("club_list")
    }
  }

  public fun deleteAllClubLists() {
    driver.execute(1_508_786_926, """DELETE FROM club_list""", 0)
    notifyQueries(1_508_786_926) { emit ->
      emit("club_list")
    }
  }

  private inner class SelectClubListsForAreaQuery<out T : Any>(
    public val list_area: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners register by table name, so a write for any area notifies this query, not only
     * writes for its own list_area.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("club_list", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("club_list", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_300_251_688,
        """SELECT * FROM club_list WHERE list_area = ? ORDER BY sort_index""", mapper, 1) {
      bindString(0, list_area)
    }

    override fun toString(): String = "ClubList.sq:selectClubListsForArea"
  }
}
