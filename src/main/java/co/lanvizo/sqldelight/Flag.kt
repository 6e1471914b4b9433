/*
 * Holds a record of a Long id, a key and a Long value_.
 */
package co.lanvizo.sqldelight

data class Flag(
  val _id: Long,
  val key: String,
  val value_: Long
)
