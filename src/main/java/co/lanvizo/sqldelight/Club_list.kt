/*
 * Holds one club list row; unlike Club, every field is non-null.
 */
package co.lanvizo.sqldelight

public data class Club_list(
  public val _id: Long,
  public val title: String,
  public val club_ids_json: String,
  public val list_area: String,
  public val sort_index: Long,
  public val time_cached: Long
)
