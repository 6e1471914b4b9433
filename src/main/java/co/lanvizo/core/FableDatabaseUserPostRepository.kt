/*
 * Stores feed posts in a SQLDelight database and exposes them as a list that updates itself. Each
 * method hands its work to the generated post queries, and writes through updatePosts or the
 * delete methods make the flow from getAllPostsFlow emit a new list. updatePosts runs its optional
 * clear and all of its inserts in one transaction and gives each post a rank on the way.
 */
package co.lanvizo.core

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.sqldelight.Post
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class FableDatabaseUserPostRepository(private val appDatabase: AppDatabase) :
    DatabaseUserPostRepository {
    /**
     * Runs the select-all query again on Dispatchers.IO each time the post table is reported as
     * changed, and maps each result set to a list.
     */
    override suspend fun getAllPostsFlow(): Flow<List<Post>> =
        appDatabase.postQueries.selectAll().asFlow().mapToList(Dispatchers.IO)

    /**
     * With an empty posts list and clearExisting true, the call only empties the table; with
     * clearExisting false it does nothing.
     */
    override suspend fun updatePosts(
        posts: List<Post>,
        offset: Int?,
        clearExisting: Boolean
    ) {
        // Putting the delete and the inserts in one transaction means a failure part way rolls all
        // of them back, so the table is never left cleared but only partly refilled.
        appDatabase.postQueries.transaction {
            // The clear runs before the loop, so with no offset the rank lookup below finds no
            // stored row and each post falls back to its list index.
            if (clearExisting) {
                appDatabase.postQueries.deleteAllPosts()
            }

            for ((index, feedPost) in posts.withIndex()) {
                // Without an explicit offset, the stored rank of the same post is kept, and a post
                // not stored yet is ranked at its list index
                val currentOffset =
                    offset ?: appDatabase.postQueries.selectById(feedPost.id)
                        .executeAsOneOrNull()?.rank?.toInt() ?: index
                // With offset 20, the post at index 2 gets rank 22; with no offset and a stored
                // rank of 5, it keeps 5.
                appDatabase.postQueries.insert(
                    id = feedPost.id,
                    content_type = feedPost.content_type,
                    source = feedPost.source,
                    userId = feedPost.userId,
                    userPic = feedPost.userPic,
                    userDisplayName = feedPost.userDisplayName,
                    title = feedPost.title,
                    body = feedPost.body,
                    featured_image = feedPost.featured_image,
                    contains_spoilers = feedPost.contains_spoilers,
                    bookId = feedPost.bookId,
                    bookTitle = feedPost.bookTitle,
                    commentCount = feedPost.commentCount,
                    likeCount = feedPost.likeCount,
                    user_liked = feedPost.user_liked,
                    url = feedPost.url,
                    created_at = feedPost.created_at,
                    image = feedPost.image,
                    activity_text = feedPost.activity_text,
                    bookAuthors = feedPost.bookAuthors,
                    bookCover = feedPost.bookCover,
                    quotes = feedPost.quotes,
                    imageSize = feedPost.imageSize,
                    bookColor = feedPost.bookColor,
                    club = feedPost.club,
                    rank = (offset?.plus(index) ?: currentOffset).toLong(),
                    mentions = feedPost.mentions,
                    categories = feedPost.categories,
                    bookType = feedPost.bookType,
                    bookSeries = feedPost.bookSeries
                )
            }
        }
    }

    /**
     * Runs outside any transaction, so collectors of the flow get a list without this post as soon
     * as the delete completes.
     */
    override suspend fun deletePost(postId: String) {
        appDatabase.postQueries.deletePost(postId)
    }

    override suspend fun deleteAllPosts() {
        appDatabase.postQueries.deleteAllPosts()
    }
}
