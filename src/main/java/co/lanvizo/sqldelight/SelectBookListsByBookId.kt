/*
 * Holds one wide result row: list fields such as name, privacy, owner and counts, followed by
 * list_id, book_id, sort_value and favorite; fields typed nullable may be absent.
 */
package co.lanvizo.sqldelight

data class SelectBookListsByBookId(
  val _id: Long,
  val id: String,
  val name: String,
  val description: String,
  val cover_image: String,
  val background_color: Long,
  val book_count: Long,
  val type: String,
  val privacy: String,
  val share_url: String?,
  val owner_id: String,
  val updated_at: Long,
  val time_cached: Long,
  val system_type: String?,
  val media_type: String?,
  val last_viewed: Long?,
  val user_liked: Boolean?,
  val comments_count: Long?,
  val likes_count: Long?,
  val _id_: Long,
  val list_id: String,
  val book_id: String,
  val sort_value: Long?,
  val favorite: Boolean?
)
