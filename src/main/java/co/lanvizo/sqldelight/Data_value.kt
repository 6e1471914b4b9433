/*
 * Holds one record made of string id, value_ and updated_at fields.
 */
package co.lanvizo.sqldelight

data class Data_value(
  val id: String,
  val value_: String,
  val updated_at: String
)
