package co.lanvizo.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class PostQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position from SELECT *, so the indices follow the post table's column
   * order, including the columns added later with ALTER TABLE. Rows come in rank order.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    content_type: String,
    source: String,
    userId: String,
    userPic: String,
    userDisplayName: String,
    title: String,
    body: String,
    featured_image: String,
    contains_spoilers: Long,
    bookId: String?,
    bookTitle: String?,
    commentCount: Long,
    likeCount: Long,
    user_liked: Long,
    url: String?,
    created_at: String,
    image: String?,
    activity_text: String,
    bookAuthors: String?,
    bookCover: String?,
    quotes: String?,
    imageSize: String?,
    bookColor: String?,
    club: String?,
    rank: Long?,
    mentions: String?,
    categories: String?,
    bookType: String?,
    bookSeries: String?,
  ) -> T): Query<T> = Query(-1127449183, arrayOf("post"), driver, "Post.sq", "selectAll",
      "SELECT * FROM post ORDER BY rank") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getLong(9)!!,
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getString(15),
      cursor.getString(16)!!,
      cursor.getString(17),
      cursor.getString(18)!!,
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24),
      cursor.getLong(25),
      cursor.getString(26),
      cursor.getString(27),
      cursor.getString(28),
      cursor.getString(29)
    )
  }

  public fun selectAll(): Query<Post> = selectAll { id, content_type, source, userId, userPic, userDisplayName, title, body, featured_image, contains_spoilers, bookId, bookTitle, commentCount, likeCount, user_liked, url, created_at, image, activity_text, bookAuthors, bookCover, quotes, imageSize, bookColor, club, rank, mentions, categories, bookType, bookSeries ->
    Post(
      id,
      content_type,
      source,
      userId,
      userPic,
      userDisplayName,
      title,
      body,
      featured_image,
      contains_spoilers,
      bookId,
      bookTitle,
      commentCount,
      likeCount,
      user_liked,
      url,
      created_at,
      image,
      activity_text,
      bookAuthors,
      bookCover,
      quotes,
      imageSize,
      bookColor,
      club,
      rank,
      mentions,
      categories,
      bookType,
      bookSeries
    )
  }

  /**
   * Yields no row for an unknown id.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    content_type: String,
    source: String,
    userId: String,
    userPic: String,
    userDisplayName: String,
    title: String,
    body: String,
    featured_image: String,
    contains_spoilers: Long,
    bookId: String?,
    bookTitle: String?,
    commentCount: Long,
    likeCount: Long,
    user_liked: Long,
    url: String?,
    created_at: String,
    image: String?,
    activity_text: String,
    bookAuthors: String?,
    bookCover: String?,
    quotes: String?,
    imageSize: String?,
    bookColor: String?,
    club: String?,
    rank: Long?,
    mentions: String?,
    categories: String?,
    bookType: String?,
    bookSeries: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getLong(9)!!,
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getString(15),
      cursor.getString(16)!!,
      cursor.getString(17),
      cursor.getString(18)!!,
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24),
      cursor.getLong(25),
      cursor.getString(26),
      cursor.getString(27),
      cursor.getString(28),
      cursor.getString(29)
    )
  }

  public fun selectById(id: String): Query<Post> = selectById(id) { id_, content_type, source, userId, userPic, userDisplayName, title, body, featured_image, contains_spoilers, bookId, bookTitle, commentCount, likeCount, user_liked, url, created_at, image, activity_text, bookAuthors, bookCover, quotes, imageSize, bookColor, club, rank, mentions, categories, bookType, bookSeries ->
    Post(
      id_,
      content_type,
      source,
      userId,
      userPic,
      userDisplayName,
      title,
      body,
      featured_image,
      contains_spoilers,
      bookId,
      bookTitle,
      commentCount,
      likeCount,
      user_liked,
      url,
      created_at,
      image,
      activity_text,
      bookAuthors,
      bookCover,
      quotes,
      imageSize,
      bookColor,
      club,
      rank,
      mentions,
      categories,
      bookType,
      bookSeries
    )
  }

  /**
   * COUNT(*) always returns exactly one row, so the non-null read cannot fail.
   */
  public fun count(): Query<Long> = Query(-1626419573, arrayOf("post"), driver, "Post.sq", "count",
      "SELECT COUNT(*) FROM post") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(
    id: String,
    content_type: String,
    source: String,
    userId: String,
    userPic: String,
    userDisplayName: String,
    title: String,
    body: String,
    featured_image: String,
    contains_spoilers: Long,
    bookId: String?,
    bookTitle: String?,
    commentCount: Long,
    likeCount: Long,
    user_liked: Long,
    url: String?,
    created_at: String,
    image: String?,
    activity_text: String,
    bookAuthors: String?,
    bookCover: String?,
    quotes: String?,
    imageSize: String?,
    bookColor: String?,
    club: String?,
    rank: Long?,
    mentions: String?,
    categories: String?,
    bookType: String?,
    bookSeries: String?,
  ) {
    // id is UNIQUE, so a post already stored is replaced rather than failing.
    driver.execute(-1294813442, """
        |INSERT OR REPLACE INTO post(
        |  id,
        |  content_type,
        |  source,
        |  userId,
        |  userPic,
        |  userDisplayName,
        |  title,
        |  body,
        |  featured_image,
        |  contains_spoilers,
        |  bookId,
        |  bookTitle,
        |  commentCount,
        |  likeCount,
        |  user_liked,
        |  url,
        |  created_at,
        |  image,
        |  activity_text,
        |  bookAuthors,
        |  bookCover,
        |  quotes,
        |  imageSize,
        |  bookColor,
        |  club,
        |  rank,
        |  mentions,
        |  categories,
        |  bookType,
        |  bookSeries
        |)
        |VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 30) {
          bindString(0, id)
          bindString(1, content_type)
          bindString(2, source)
          bindString(3, userId)
          bindString(4, userPic)
          bindString(5, userDisplayName)
          bindString(6, title)
          bindString(7, body)
          bindString(8, featured_image)
          bindLong(9, contains_spoilers)
          bindString(10, bookId)
          bindString(11, bookTitle)
          bindLong(12, commentCount)
          bindLong(13, likeCount)
          bindLong(14, user_liked)
          bindString(15, url)
          bindString(16, created_at)
          bindString(17, image)
          bindString(18, activity_text)
          bindString(19, bookAuthors)
          bindString(20, bookCover)
          bindString(21, quotes)
          bindString(22, imageSize)
          bindString(23, bookColor)
          bindString(24, club)
          bindLong(25, rank)
          bindString(26, mentions)
          bindString(27, categories)
          bindString(28, bookType)
          bindString(29, bookSeries)
        }
    notifyQueries(-1294813442) { emit ->
      emit("post")
    }
  }

  public fun deletePost(id: String) {
    driver.execute(1205658406, """DELETE FROM post WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(1205658406) { emit ->
      emit("post")
    }
  }

  public fun deleteAllPosts() {
    driver.execute(-1848271236, """DELETE FROM post""", 0)
    notifyQueries(-1848271236) { emit ->
      emit("post")
    }
  }

  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("post", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("post", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1760354290, """SELECT * FROM post WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Post.sq:selectById"
  }
}
