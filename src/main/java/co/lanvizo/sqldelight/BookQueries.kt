/*
 * Gives typed SQLite access to the book table through an SqlDriver. It offers three keyed lookups,
 * a full scan, a random id, a row count, an insert-or-replace, three deletes and an update of the
 * two reading dates. Each read comes in two forms: a generic one that decodes the 44 cursor
 * columns by position and hands them to a caller's mapper, and a convenience one that passes the
 * Book constructor as that mapper. Reads return Query objects that run SQL only when executed and
 * register listeners on the "book" table. Every write runs its statement and then calls
 * notifyQueries for "book", so listening queries re-run after inserts, deletes and updates.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Inherits from TransacterImpl the driver used by every statement here, along with transaction
 * support, notifyQueries and createArguments.
 */
public class BookQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Decodes each row of SELECT * FROM book by column position, so the mapper's parameter order
   * must match the table's column order: index 0 is _id, 5 is id, 7 is isbn, 27 is time_cached and
   * 43 is non_fiction. Columns 0, 5, 7 and 27 are unwrapped with !!, so a stored null there throws
   * NullPointerException. Every other column passes null through to the mapper. The SQL text and
   * the binding of id live in SelectByIdQuery.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    _id: Long,
    authors: String?,
    can_download: Long?,
    cover_image: String?,
    has_preview: Long?,
    id: String,
    is_free: Long?,
    isbn: String,
    preview_end_cfi: String?,
    published_date: String?,
    subjects: String?,
    subtitle: String?,
    title: String?,
    url: String?,
    description: String?,
    fable_summary: String?,
    price_usd: String?,
    background_color: String?,
    audio_playlist: String?,
    audiobook: String?,
    fable_prompts_document: String?,
    cover_image_small: String?,
    review_average: Double?,
    review_count: Long?,
    calculated_fields: String?,
    page_count: Long?,
    chapter_count: Long?,
    time_cached: Long,
    type: String?,
    series: String?,
    reading_progress: String?,
    storygraph_tags: String?,
    ai_summary: String?,
    series_title: String?,
    can_purchase: Long?,
    starting_reading_at: String?,
    finished_reading_at: String?,
    content_rating: String?,
    series_genres: String?,
    bookseries_set: String?,
    author_set: String?,
    tropes: String?,
    genres: String?,
    non_fiction: Boolean?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6),
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getDouble(22),
      cursor.getLong(23),
      cursor.getString(24),
      cursor.getLong(25),
      cursor.getLong(26),
      cursor.getLong(27)!!,
      cursor.getString(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getString(36),
      cursor.getString(37),
      cursor.getString(38),
      cursor.getString(39),
      cursor.getString(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getBoolean(43)
    )
  }

  /**
   * Passes the Book constructor as the mapper, so each row becomes a Book whose fields are in
   * cursor order. The row's id column is named id_ so that it stays distinct from this function's
   * id argument.
   */
  public fun selectById(id: String): Query<Book> = selectById(id) { _id, authors, can_download,
      cover_image, has_preview, id_, is_free, isbn, preview_end_cfi, published_date, subjects,
      subtitle, title, url, description, fable_summary, price_usd, background_color,
      audio_playlist, audiobook, fable_prompts_document, cover_image_small, review_average,
      review_count, calculated_fields, page_count, chapter_count, time_cached, type, series,
      reading_progress, storygraph_tags, ai_summary, series_title, can_purchase,
      starting_reading_at, finished_reading_at, content_rating, series_genres, bookseries_set,
      author_set, tropes, genres, non_fiction ->
    Book(
      _id,
      authors,
      can_download,
      cover_image,
      has_preview,
      id_,
      is_free,
      isbn,
      preview_end_cfi,
      published_date,
      subjects,
      subtitle,
      title,
      url,
      description,
      fable_summary,
      price_usd,
      background_color,
      audio_playlist,
      audiobook,
      fable_prompts_document,
      cover_image_small,
      review_average,
      review_count,
      calculated_fields,
      page_count,
      chapter_count,
      time_cached,
      type,
      series,
      reading_progress,
      storygraph_tags,
      ai_summary,
      series_title,
      can_purchase,
      starting_reading_at,
      finished_reading_at,
      content_rating,
      series_genres,
      bookseries_set,
      author_set,
      tropes,
      genres,
      non_fiction
    )
  }

  /**
   * Uses the same positional decoding as selectById, but rows come from SelectManyByIdQuery, which
   * matches any id in the collection. Ids with no row are simply absent from the result, and a
   * duplicated id in the collection does not duplicate rows, because IN only tests membership.
   */
  public fun <T : Any> selectManyById(id: Collection<String>, mapper: (
    _id: Long,
    authors: String?,
    can_download: Long?,
    cover_image: String?,
    has_preview: Long?,
    id: String,
    is_free: Long?,
    isbn: String,
    preview_end_cfi: String?,
    published_date: String?,
    subjects: String?,
    subtitle: String?,
    title: String?,
    url: String?,
    description: String?,
    fable_summary: String?,
    price_usd: String?,
    background_color: String?,
    audio_playlist: String?,
    audiobook: String?,
    fable_prompts_document: String?,
    cover_image_small: String?,
    review_average: Double?,
    review_count: Long?,
    calculated_fields: String?,
    page_count: Long?,
    chapter_count: Long?,
    time_cached: Long,
    type: String?,
    series: String?,
    reading_progress: String?,
    storygraph_tags: String?,
    ai_summary: String?,
    series_title: String?,
    can_purchase: Long?,
    starting_reading_at: String?,
    finished_reading_at: String?,
    content_rating: String?,
    series_genres: String?,
    bookseries_set: String?,
    author_set: String?,
    tropes: String?,
    genres: String?,
    non_fiction: Boolean?,
  ) -> T): Query<T> = SelectManyByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6),
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getDouble(22),
      cursor.getLong(23),
      cursor.getString(24),
      cursor.getLong(25),
      cursor.getLong(26),
      cursor.getLong(27)!!,
      cursor.getString(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getString(36),
      cursor.getString(37),
      cursor.getString(38),
      cursor.getString(39),
      cursor.getString(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getBoolean(43)
    )
  }

  /**
   * Book-producing form of selectManyById: one Book per matched row, in whatever order SQLite
   * returns them, since the query has no ORDER BY.
   */
  public fun selectManyById(id: Collection<String>): Query<Book> = selectManyById(id) { _id,
      authors, can_download, cover_image, has_preview, id_, is_free, isbn, preview_end_cfi,
      published_date, subjects, subtitle, title, url, description, fable_summary, price_usd,
      background_color, audio_playlist, audiobook, fable_prompts_document, cover_image_small,
      review_average, review_count, calculated_fields, page_count, chapter_count, time_cached,
      type, series, reading_progress, storygraph_tags, ai_summary, series_title, can_purchase,
      starting_reading_at, finished_reading_at, content_rating, series_genres, bookseries_set,
      author_set, tropes, genres, non_fiction ->
    Book(
      _id,
      authors,
      can_download,
      cover_image,
      has_preview,
      id_,
      is_free,
      isbn,
      preview_end_cfi,
      published_date,
      subjects,
      subtitle,
      title,
      url,
      description,
      fable_summary,
      price_usd,
      background_color,
      audio_playlist,
      audiobook,
      fable_prompts_document,
      cover_image_small,
      review_average,
      review_count,
      calculated_fields,
      page_count,
      chapter_count,
      time_cached,
      type,
      series,
      reading_progress,
      storygraph_tags,
      ai_summary,
      series_title,
      can_purchase,
      starting_reading_at,
      finished_reading_at,
      content_rating,
      series_genres,
      bookseries_set,
      author_set,
      tropes,
      genres,
      non_fiction
    )
  }

  /**
   * Looks rows up by the isbn column instead of id, with identical decoding. Any change to the
   * book table's columns must therefore be mirrored here and in the three other decoders.
   */
  public fun <T : Any> selectByIsbn(isbn: String, mapper: (
    _id: Long,
    authors: String?,
    can_download: Long?,
    cover_image: String?,
    has_preview: Long?,
    id: String,
    is_free: Long?,
    isbn: String,
    preview_end_cfi: String?,
    published_date: String?,
    subjects: String?,
    subtitle: String?,
    title: String?,
    url: String?,
    description: String?,
    fable_summary: String?,
    price_usd: String?,
    background_color: String?,
    audio_playlist: String?,
    audiobook: String?,
    fable_prompts_document: String?,
    cover_image_small: String?,
    review_average: Double?,
    review_count: Long?,
    calculated_fields: String?,
    page_count: Long?,
    chapter_count: Long?,
    time_cached: Long,
    type: String?,
    series: String?,
    reading_progress: String?,
    storygraph_tags: String?,
    ai_summary: String?,
    series_title: String?,
    can_purchase: Long?,
    starting_reading_at: String?,
    finished_reading_at: String?,
    content_rating: String?,
    series_genres: String?,
    bookseries_set: String?,
    author_set: String?,
    tropes: String?,
    genres: String?,
    non_fiction: Boolean?,
  ) -> T): Query<T> = SelectByIsbnQuery(isbn) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6),
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getDouble(22),
      cursor.getLong(23),
      cursor.getString(24),
      cursor.getLong(25),
      cursor.getLong(26),
      cursor.getLong(27)!!,
      cursor.getString(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getString(36),
      cursor.getString(37),
      cursor.getString(38),
      cursor.getString(39),
      cursor.getString(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getBoolean(43)
    )
  }

  /**
   * Here the first lambda parameter is named id and holds the _id column, while id_ holds the id
   * column and isbn_ holds the isbn column. The names differ from the other wrappers, but the
   * positions, and so the Book that is built, are the same.
   */
  public fun selectByIsbn(isbn: String): Query<Book> = selectByIsbn(isbn) { id, authors,
      can_download, cover_image, has_preview, id_, is_free, isbn_, preview_end_cfi, published_date,
      subjects, subtitle, title, url, description, fable_summary, price_usd, background_color,
      audio_playlist, audiobook, fable_prompts_document, cover_image_small, review_average,
      review_count, calculated_fields, page_count, chapter_count, time_cached, type, series,
      reading_progress, storygraph_tags, ai_summary, series_title, can_purchase,
      starting_reading_at, finished_reading_at, content_rating, series_genres, bookseries_set,
      author_set, tropes, genres, non_fiction ->
    Book(
      id,
      authors,
      can_download,
      cover_image,
      has_preview,
      id_,
      is_free,
      isbn_,
      preview_end_cfi,
      published_date,
      subjects,
      subtitle,
      title,
      url,
      description,
      fable_summary,
      price_usd,
      background_color,
      audio_playlist,
      audiobook,
      fable_prompts_document,
      cover_image_small,
      review_average,
      review_count,
      calculated_fields,
      page_count,
      chapter_count,
      time_cached,
      type,
      series,
      reading_progress,
      storygraph_tags,
      ai_summary,
      series_title,
      can_purchase,
      starting_reading_at,
      finished_reading_at,
      content_rating,
      series_genres,
      bookseries_set,
      author_set,
      tropes,
      genres,
      non_fiction
    )
  }

  /**
   * Built with the library's Query factory rather than a private subclass because the SQL takes no
   * arguments. The factory receives the "book" table name so it can register listeners for that
   * table. With no WHERE and no ORDER BY, the query returns every row in unspecified order.
   */
  public fun <T : Any> selectAll(mapper: (
    _id: Long,
    authors: String?,
    can_download: Long?,
    cover_image: String?,
    has_preview: Long?,
    id: String,
    is_free: Long?,
    isbn: String,
    preview_end_cfi: String?,
    published_date: String?,
    subjects: String?,
    subtitle: String?,
    title: String?,
    url: String?,
    description: String?,
    fable_summary: String?,
    price_usd: String?,
    background_color: String?,
    audio_playlist: String?,
    audiobook: String?,
    fable_prompts_document: String?,
    cover_image_small: String?,
    review_average: Double?,
    review_count: Long?,
    calculated_fields: String?,
    page_count: Long?,
    chapter_count: Long?,
    time_cached: Long,
    type: String?,
    series: String?,
    reading_progress: String?,
    storygraph_tags: String?,
    ai_summary: String?,
    series_title: String?,
    can_purchase: Long?,
    starting_reading_at: String?,
    finished_reading_at: String?,
    content_rating: String?,
    series_genres: String?,
    bookseries_set: String?,
    author_set: String?,
    tropes: String?,
    genres: String?,
    non_fiction: Boolean?,
  ) -> T): Query<T> = Query(-813485109, arrayOf("book"), driver, "Book.sq", "selectAll",
      "SELECT * FROM book") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6),
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getDouble(22),
      cursor.getLong(23),
      cursor.getString(24),
      cursor.getLong(25),
      cursor.getLong(26),
      cursor.getLong(27)!!,
      cursor.getString(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getLong(34),
      cursor.getString(35),
      cursor.getString(36),
      cursor.getString(37),
      cursor.getString(38),
      cursor.getString(39),
      cursor.getString(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getBoolean(43)
    )
  }

  /**
   * Maps every row of the table to a Book, with the same field order as the other Book-producing
   * wrappers. An empty table yields no rows.
   */
  public fun selectAll(): Query<Book> = selectAll { _id, authors, can_download, cover_image,
      has_preview, id_, is_free, isbn, preview_end_cfi, published_date, subjects, subtitle, title,
      url, description, fable_summary, price_usd, background_color, audio_playlist, audiobook,
      fable_prompts_document, cover_image_small, review_average, review_count, calculated_fields,
      page_count, chapter_count, time_cached, type, series, reading_progress, storygraph_tags,
      ai_summary, series_title, can_purchase, starting_reading_at, finished_reading_at,
      content_rating, series_genres, bookseries_set, author_set, tropes, genres, non_fiction ->
    Book(
      _id,
      authors,
      can_download,
      cover_image,
      has_preview,
      id_,
      is_free,
      isbn,
      preview_end_cfi,
      published_date,
      subjects,
      subtitle,
      title,
      url,
      description,
      fable_summary,
      price_usd,
      background_color,
      audio_playlist,
      audiobook,
      fable_prompts_document,
      cover_image_small,
      review_average,
      review_count,
      calculated_fields,
      page_count,
      chapter_count,
      time_cached,
      type,
      series,
      reading_progress,
      storygraph_tags,
      ai_summary,
      series_title,
      can_purchase,
      starting_reading_at,
      finished_reading_at,
      content_rating,
      series_genres,
      bookseries_set,
      author_set,
      tropes,
      genres,
      non_fiction
    )
  }

  /**
   * ORDER BY random() LIMIT 1 orders the whole table randomly and keeps one row, so the query
   * yields at most one id, and none when the table is empty. The !! relies on the id column never
   * holding null.
   */
  public fun selectRandomId(): Query<String> = Query(1964693844, arrayOf("book"), driver, "Book.sq",
      "selectRandomId", "SELECT id FROM book ORDER BY random() LIMIT 1") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * COUNT(*) always yields exactly one row, holding 0 for an empty table, so the !! on column 0
   * never meets a null.
   */
  public fun count(): Query<Long> = Query(802815189, arrayOf("book"), driver, "Book.sq", "count",
      "SELECT COUNT(*) FROM book") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Writes a full row, but the parameter order differs from the column order the select decoders
   * read. For example, cover_image_small is the fourth argument here but column 21 in a cursor,
   * and can_purchase is the eighth here but column 34. Insert arguments therefore cannot be copied
   * position for position from a selected row. The statement never sets _id.
   */
  public fun insert(
    authors: String?,
    can_download: Long?,
    cover_image: String?,
    cover_image_small: String?,
    has_preview: Long?,
    id: String,
    is_free: Long?,
    can_purchase: Long?,
    isbn: String,
    preview_end_cfi: String?,
    published_date: String?,
    subjects: String?,
    subtitle: String?,
    title: String?,
    url: String?,
    description: String?,
    fable_summary: String?,
    price_usd: String?,
    background_color: String?,
    audio_playlist: String?,
    audiobook: String?,
    fable_prompts_document: String?,
    review_average: Double?,
    review_count: Long?,
    calculated_fields: String?,
    page_count: Long?,
    chapter_count: Long?,
    time_cached: Long,
    type: String?,
    series: String?,
    reading_progress: String?,
    storygraph_tags: String?,
    ai_summary: String?,
    series_title: String?,
    starting_reading_at: String?,
    finished_reading_at: String?,
    content_rating: String?,
    series_genres: String?,
    bookseries_set: String?,
    author_set: String?,
    tropes: String?,
    genres: String?,
    non_fiction: Boolean?,
  ) {
    // INSERT OR REPLACE makes this an upsert: if the new row breaks a UNIQUE or PRIMARY KEY
    // constraint of the table, SQLite deletes the conflicting row and inserts this one. Every
    // stored value is thus replaced by what is passed here, nulls included, and nothing is merged
    // with the old row. The 43 is the parameter count and matches the 43 placeholders.
    driver.execute(-711749709,
        """
        |INSERT OR REPLACE INTO book(
        |  authors,
        |  can_download,
        |  cover_image,
        |  cover_image_small,
        |  has_preview,
        |  id,
        |  is_free,
        |  can_purchase,
        |  isbn,
        |  preview_end_cfi,
        |  published_date,
        |  subjects,
        |  subtitle,
        |  title,
        |  url,
        |  description,
        |  fable_summary,
        |  price_usd,
        |  background_color,
        |  audio_playlist,
        |  audiobook,
        |  fable_prompts_document,
        |  review_average,
        |  review_count,
        |  calculated_fields,
        |  page_count,
        |  chapter_count,
        |  time_cached,
        |  type,
        |  series,
        |  reading_progress,
        |  storygraph_tags,
        |  ai_summary,
        |  series_title,
        |  starting_reading_at,
        |  finished_reading_at,
        |  content_rating,
        |  series_genres,
        |  bookseries_set,
        |  author_set,
        |  tropes,
        |  genres,
        |  non_fiction
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 43) {
          // Bind indexes 0 to 42 follow the INSERT's column list one for one. Reordering either
          // side without the other would store values in the wrong columns.
          bindString(0, authors)
          bindLong(1, can_download)
          bindString(2, cover_image)
          bindString(3, cover_image_small)
          bindLong(4, has_preview)
          bindString(5, id)
          bindLong(6, is_free)
          bindLong(7, can_purchase)
          bindString(8, isbn)
          bindString(9, preview_end_cfi)
          bindString(10, published_date)
          bindString(11, subjects)
          bindString(12, subtitle)
          bindString(13, title)
          bindString(14, url)
          bindString(15, description)
          bindString(16, fable_summary)
          bindString(17, price_usd)
          bindString(18, background_color)
          bindString(19, audio_playlist)
          bindString(20, audiobook)
          bindString(21, fable_prompts_document)
          // review_average is the only value bound as a double. A null here, as with the other
          // nullable binds, stores SQL NULL.
          bindDouble(22, review_average)
          bindLong(23, review_count)
          bindString(24, calculated_fields)
          bindLong(25, page_count)
          bindLong(26, chapter_count)
          // time_cached is the one non-null Long in the row. deleteOlderThan compares this stored
          // value with its own argument, so both must use the same unit.
          bindLong(27, time_cached)
          bindString(28, type)
          bindString(29, series)
          bindString(30, reading_progress)
          bindString(31, storygraph_tags)
          bindString(32, ai_summary)
          bindString(33, series_title)
          bindString(34, starting_reading_at)
          bindString(35, finished_reading_at)
          bindString(36, content_rating)
          bindString(37, series_genres)
          bindString(38, bookseries_set)
          bindString(39, author_set)
          bindString(40, tropes)
          bindString(41, genres)
          // non_fiction is bound as a boolean and read back with getBoolean at cursor column 43.
          bindBoolean(42, non_fiction)
        }
    // Runs only after the write and uses the same identifier as the execute call above. Emitting
    // "book" tells the listeners of every query over that table, including the four selects,
    // selectRandomId and count, that their results may have changed.
    notifyQueries(-711749709) { emit ->
      emit("book")
    }
  }

  /**
   * Removes the row whose id column equals the argument. An unknown id deletes nothing, but
   * listeners are still notified.
   */
  public fun deleteBook(id: String) {
    driver.execute(-322623698, """DELETE FROM book WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(-322623698) { emit ->
      emit("book")
    }
  }

  /**
   * Deletes only rows strictly older than the cutoff. With a cutoff of 1000, a row cached at 999
   * is deleted and a row cached at 1000 is kept.
   */
  public fun deleteOlderThan(time_cached: Long) {
    driver.execute(670882736, """DELETE FROM book WHERE time_cached < ?""", 1) {
          bindLong(0, time_cached)
        }
    notifyQueries(670882736) { emit ->
      emit("book")
    }
  }

  /**
   * Passes 0 parameters and no binder because the statement has no placeholders. The rows are
   * removed, but the table itself remains.
   */
  public fun deleteAllBooks() {
    driver.execute(480368462, """DELETE FROM book""", 0)
    notifyQueries(480368462) { emit ->
      emit("book")
    }
  }

  /**
   * Changes only the two reading-date columns of the row with this id and leaves the rest intact,
   * unlike insert, which replaces a whole row. Passing null clears a date.
   */
  public fun updateStartFinishedDates(
    starting_reading_at: String?,
    finished_reading_at: String?,
    id: String,
  ) {
    // Indexes 0, 1 and 2 map to the three placeholders in textual order, which is why id is bound
    // last even though the WHERE clause names it.
    driver.execute(-930750700,
        """UPDATE book SET starting_reading_at = ?, finished_reading_at = ? WHERE id = ?""", 3) {
          bindString(0, starting_reading_at)
          bindString(1, finished_reading_at)
          bindString(2, id)
        }
    notifyQueries(-930750700) { emit ->
      emit("book")
    }
  }

  /**
   * Query for one id. It keeps the id so that every execute binds it again, which lets the same
   * object be re-run when a listener reports a change to book.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes under the "book" table name, so only notifications emitted for "book" reach this
     * listener.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("book", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("book", listener = listener)
    }

    /**
     * executeQuery passes the cursor to the mapper supplied by Query's execution helpers. The
     * leading number is the statement's identifier, and 1 is its parameter count.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(551806696, """SELECT * FROM book WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Book.sq:selectById"
  }

  /**
   * Same shape as SelectByIdQuery but filters on isbn. Nothing in this SQL limits the result to
   * one row, so every row sharing the isbn comes back.
   */
  private inner class SelectByIsbnQuery<out T : Any>(
    public val isbn: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("book", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("book", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2005275011, """SELECT * FROM book WHERE isbn = ?""", mapper, 1) {
      bindString(0, isbn)
    }

    override fun toString(): String = "Book.sq:selectByIsbn"
  }

  /**
   * Holds the whole id collection. The SQL is rebuilt on every execute because its placeholder
   * count depends on the collection's size at that moment.
   */
  private inner class SelectManyByIdQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("book", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("book", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments turns the size into a parenthesised list of placeholders. For example, 3
      // ids give "(?, ?, ?)", and the SQL becomes SELECT * FROM book WHERE id IN (?, ?, ?).
      val idIndexes = createArguments(count = id.size)
      // The identifier is null because the SQL text changes with the number of ids, so one cached
      // statement could not serve every size. The parameter count is id.size, matching the
      // placeholders.
      return driver.executeQuery(null,
          """SELECT * FROM book WHERE id IN ${idIndexes}""", mapper, id.size) {
        // Inside this lambda, id names the current element and shadows the collection. Ids are
        // bound at 0, 1, 2 and so on in iteration order, so for [a, b], index 0 gets a and index 1
        // gets b.
        id.forEachIndexed { index, id ->
          bindString(index, id)
        }
      }
    }

    override fun toString(): String = "Book.sq:selectManyById"
  }

  /**
   * Binds the insert's values to a statement prepared elsewhere. It runs no SQL and calls no
   * notifyQueries, so whoever executes the statement must handle both.
   */
  public companion object {
    /**
     * Binds the insert's values to a prepared statement in the order insert binds them.
     */
    public fun bindParameters(
      authors: String?,
      can_download: Long?,
      cover_image: String?,
      cover_image_small: String?,
      has_preview: Long?,
      id: String,
      is_free: Long?,
      can_purchase: Long?,
      isbn: String,
      preview_end_cfi: String?,
      published_date: String?,
      subjects: String?,
      subtitle: String?,
      title: String?,
      url: String?,
      description: String?,
      fable_summary: String?,
      price_usd: String?,
      background_color: String?,
      audio_playlist: String?,
      audiobook: String?,
      fable_prompts_document: String?,
      review_average: Double?,
      review_count: Long?,
      calculated_fields: String?,
      page_count: Long?,
      chapter_count: Long?,
      time_cached: Long,
      type: String?,
      series: String?,
      reading_progress: String?,
      storygraph_tags: String?,
      ai_summary: String?,
      series_title: String?,
      starting_reading_at: String?,
      finished_reading_at: String?,
      content_rating: String?,
      series_genres: String?,
      bookseries_set: String?,
      author_set: String?,
      tropes: String?,
      genres: String?,
      non_fiction: Boolean?,
      statement: SqlPreparedStatement,
    ) {
      // Indexes and bind types mirror the binder in insert one for one. A column added to the
      // INSERT must be added here at the same index, or the two will disagree.
      statement.bindString(0, authors)
      statement.bindLong(1, can_download)
      statement.bindString(2, cover_image)
      statement.bindString(3, cover_image_small)
      statement.bindLong(4, has_preview)
      statement.bindString(5, id)
      statement.bindLong(6, is_free)
      statement.bindLong(7, can_purchase)
      statement.bindString(8, isbn)
      statement.bindString(9, preview_end_cfi)
      statement.bindString(10, published_date)
      statement.bindString(11, subjects)
      statement.bindString(12, subtitle)
      statement.bindString(13, title)
      statement.bindString(14, url)
      statement.bindString(15, description)
      statement.bindString(16, fable_summary)
      statement.bindString(17, price_usd)
      statement.bindString(18, background_color)
      statement.bindString(19, audio_playlist)
      statement.bindString(20, audiobook)
      statement.bindString(21, fable_prompts_document)
      statement.bindDouble(22, review_average)
      statement.bindLong(23, review_count)
      statement.bindString(24, calculated_fields)
      statement.bindLong(25, page_count)
      statement.bindLong(26, chapter_count)
      statement.bindLong(27, time_cached)
      statement.bindString(28, type)
      statement.bindString(29, series)
      statement.bindString(30, reading_progress)
      statement.bindString(31, storygraph_tags)
      statement.bindString(32, ai_summary)
      statement.bindString(33, series_title)
      statement.bindString(34, starting_reading_at)
      statement.bindString(35, finished_reading_at)
      statement.bindString(36, content_rating)
      statement.bindString(37, series_genres)
      statement.bindString(38, bookseries_set)
      statement.bindString(39, author_set)
      statement.bindString(40, tropes)
      statement.bindString(41, genres)
      statement.bindBoolean(42, non_fiction)
    }
  }
}
