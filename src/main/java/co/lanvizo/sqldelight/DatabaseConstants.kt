/*
 * Holds the database file name, app.db, as a compile-time constant.
 */
package co.lanvizo.sqldelight

object DatabaseConstants {
  const val filename = "app.db"
}
