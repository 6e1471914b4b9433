/*
 * Holds one query result row: a string id and a nullable system_type.
 */
package co.lanvizo.sqldelight

data class SelectBookListEntryListStatusesByBookAndOwner(
  val id: String,
  val system_type: String?
)
