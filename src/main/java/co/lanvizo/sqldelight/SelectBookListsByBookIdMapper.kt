/*
 * Builds a SelectBookListsByBookId from a 24-value row. The vararg invoke checks the count, casts
 * each value by position and calls the typed invoke, which forwards all values to the constructor
 * in the same order.
 */
package co.lanvizo.sqldelight

/**
 * Maps the 24 columns of a selectBookListsByBookId row to a [SelectBookListsByBookId].
 */
internal object SelectBookListsByBookIdMapper {
  /**
   * sqldelight_id and sqldelight_id_ sit at positions 12 and 19, and both are non-null Long.
   * Swapping them would compile and silently exchange the two values, and the same risk applies to
   * the many String parameters.
   */
  fun invoke(
    _id: Long,
    id: String,
    name: String,
    description: String,
    cover_image: String,
    created_at: Long,
    updated_at: Long,
    type: String,
    privacy: String,
    seed: String?,
    owner_id: String,
    supabase_id: Long,
    sqldelight_id: Long,
    shortcode: String?,
    local_image_path: String?,
    book_count: Long?,
    collaborative: Boolean?,
    followers_count: Long?,
    featured_rank: Long?,
    sqldelight_id_: Long,
    list_id: String,
    book_id_: String,
    local_coverpath: Long?,
    is_existing_local_image: Boolean?,
  ) = SelectBookListsByBookId(_id, id, name, description, cover_image, created_at, updated_at,
      type, privacy, seed, owner_id, supabase_id, sqldelight_id, shortcode, local_image_path,
      book_count, collaborative, followers_count, featured_rank, sqldelight_id_, list_id, book_id_,
      local_coverpath, is_existing_local_image)

  // Generic entry point: one argument per column, in column order.
  operator fun invoke(vararg args: Any?): SelectBookListsByBookId {
    // Any count other than 24 throws IllegalArgumentException with the message Expected 24
    // arguments.
    require(args.size == 24) { "Expected 24 arguments" }
    // Only indices 9, 13, 14, 15, 16, 17, 18, 22 and 23 accept null. A null anywhere else makes
    // that cast throw, and so does a value of the wrong class, such as an Int for a Long column.
    return invoke(args[0] as Long, args[1] as String, args[2] as String, args[3] as String, args[4]
        as String, args[5] as Long, args[6] as Long, args[7] as String, args[8] as String, args[9]
        as String?, args[10] as String, args[11] as Long, args[12] as Long, args[13] as String?,
        args[14] as String?, args[15] as Long?, args[16] as Boolean?, args[17] as Long?, args[18] as
        Long?, args[19] as Long, args[20] as String, args[21] as String, args[22] as Long?, args[23]
        as Boolean?)
  }
}
