/*
 * Turns one selectAll result row into a Book in two stages. The vararg invoke checks that exactly
 * 44 values arrived, casts each one by position to its column type, and calls the typed invoke.
 * The typed invoke then passes every value unchanged to the Book constructor. The object keeps no
 * state between calls, so one instance serves every row.
 */
package co.lanvizo.sqldelight

/**
 * Maps the 44 columns of a selectAll row to a [Book].
 */
internal object SelectAllBookMapper {
  /**
   * The parameter order is both the column order of the row and the Book constructor order.
   * Renaming a parameter is harmless, but moving one shifts every later value into the wrong
   * property, and because many neighbours share the type String?, the compiler does not catch it.
   */
  fun invoke(
    _id: Long,
    amazon_id: String?,
    author_id: Long?,
    authors: String?,
    category_id: Long?,
    id: String,
    cover_id: Long?,
    isbn: String,
    open_library_id: String?,
    title: String?,
    ol_edition_id: String?,
    ol_work_id: String?,
    epub: String?,
    local_path: String?,
    amazon_retailer_asin: String?,
    amazon_retailer_url: String?,
    apple_id: String?,
    apple_retailer_asin: String?,
    apple_retailer_url: String?,
    kobo_retailer_asin: String?,
    kobo_retailer_url: String?,
    color: String?,
    rating: Double?,
    local_coverpath: Long?,
    is_existing_local_image: String?,
    amazon_book_id: Long?,
    apple_book_id: Long?,
    sqldelight_id: Long,
    bn_retailer_asin: String?,
    bn_retailer_url: String?,
    downloadStatus: String?,
    downloadPath: String?,
    downloadError: String?,
    downloadProgress: String?,
    file_size: Long?,
    downloadSourceType: String?,
    downloadTrackId: String?,
    downloadIsbn: String?,
    downloadRetryCount: String?,
    downloadMaxRetries: String?,
    downloadIsDownloading: String?,
    extra_text: String?,
    other_text: String?,
    drm_encrypted: Boolean?,
  ) = Book(_id, amazon_id, author_id, authors, category_id, id, cover_id, isbn, open_library_id,
      title, ol_edition_id, ol_work_id, epub, local_path, amazon_retailer_asin, amazon_retailer_url,
      apple_id, apple_retailer_asin, apple_retailer_url, kobo_retailer_asin, kobo_retailer_url,
      color, rating, local_coverpath, is_existing_local_image, amazon_book_id, apple_book_id,
      sqldelight_id, bn_retailer_asin, bn_retailer_url, downloadStatus, downloadPath, downloadError,
      downloadProgress, file_size, downloadSourceType, downloadTrackId, downloadIsbn,
      downloadRetryCount, downloadMaxRetries, downloadIsDownloading, extra_text, other_text,
      drm_encrypted)

  // Generic entry point: one argument per column, in column order.
  operator fun invoke(vararg args: Any?): Book {
    // A row of any other length fails here before any cast is tried. For example, 43 values throws
    // IllegalArgumentException with the message Expected 44 arguments.
    require(args.size == 44) { "Expected 44 arguments" }
    // Each cast must match its column exactly. A null at index 0, 5, 7 or 27, whose types are
    // non-null, throws, and so does a value of another class, such as a Long where rating at index
    // 22 expects Double; nothing is converted. The call resolves to the typed overload rather than
    // back to this vararg one, because the cast arguments fit the non-vararg signature and Kotlin
    // prefers it.
    return invoke(args[0] as Long, args[1] as String?, args[2] as Long?, args[3] as String?,
        args[4] as Long?, args[5] as String, args[6] as Long?, args[7] as String, args[8] as
        String?, args[9] as String?, args[10] as String?, args[11] as String?, args[12] as String?,
        args[13] as String?, args[14] as String?, args[15] as String?, args[16] as String?, args[17]
        as String?, args[18] as String?, args[19] as String?, args[20] as String?, args[21] as
        String?, args[22] as Double?, args[23] as Long?, args[24] as String?, args[25] as Long?,
        args[26] as Long?, args[27] as Long, args[28] as String?, args[29] as String?, args[30] as
        String?, args[31] as String?, args[32] as String?, args[33] as String?, args[34] as Long?,
        args[35] as String?, args[36] as String?, args[37] as String?, args[38] as String?, args[39]
        as String?, args[40] as String?, args[41] as String?, args[42] as String?, args[43] as
        Boolean?)
  }
}
