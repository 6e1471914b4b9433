/*
 * Holds one row of a book-list query result as an immutable value object.
 */
package co.lanvizo.sqldelight

/**
 * Equality, hashing and copy cover all nineteen fields, so two rows that differ only in book_id
 * are unequal.
 */
data class SelectBookListsById (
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
  val _id_: Long?,
  val list_id: String?,
  val book_id: String?
)
