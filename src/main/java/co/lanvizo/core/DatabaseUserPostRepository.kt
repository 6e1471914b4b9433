/*
 * Declares suspend operations to replace, observe and delete stored post rows; offset and
 * clearExisting are optional on updates.
 */
package co.lanvizo.core

import co.lanvizo.sqldelight.Post
import kotlinx.coroutines.flow.Flow

interface DatabaseUserPostRepository {

    suspend fun updatePosts(posts: List<Post>, offset: Int? = null, clearExisting: Boolean = false)

    suspend fun getAllPostsFlow(): Flow<List<Post>>

    suspend fun deletePost(postId: String)

    suspend fun deleteAllPosts()
}
