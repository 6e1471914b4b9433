/*
 * Holds one post as a read-only value, where the nullable fields carry optional book, link, image,
 * club, rank and tag details.
 */
package co.lanvizo.sqldelight

/**
 * Being a data class, two posts are equal only when every property matches, and copy() builds a
 * changed post field by field.
 */
data class Post(
    val id: String,
    val content_type: String,
    val source: String,
    val userId: String,
    val userPic: String,
    val userDisplayName: String,
    val title: String,
    val body: String,
    val featured_image: String,
    val contains_spoilers: Long,
    val bookId: String?,
    val bookTitle: String?,
    val commentCount: Long,
    val likeCount: Long,
    val user_liked: Long,
    val url: String?,
    val created_at: String,
    val image: String?,
    val activity_text: String,
    val bookAuthors: String?,
    val bookCover: String?,
    val quotes: String?,
    val imageSize: String?,
    val bookColor: String?,
    val club: String?,
    val rank: Long?,
    val mentions: String?,
    val categories: String?,
    val bookType: String?,
    val bookSeries: String?,
)
