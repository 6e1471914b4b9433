/*
 * Tests LikesListViewModel against the server in api while signed in. adaLikesBenPost changes the
 * like over raw HTTP, outside the app. loadedLikes signs in, creates the like, starts the view
 * model for ada and waits for ben's post row. Each test then clicks the like on that row and
 * checks the row's liked flag and count, and for a successful unlike also the likes records.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.likes

import co.lanvizo.fable.FableAppTest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The profile's likes list (LikesListViewModel) over the API stand-in, signed in as Ada, who likes Ben's post. */
class LikesListRulesTest : FableAppTest() {

    private val ada = "11111111-1111-4111-8111-000000000001"
    private val benPost = "55555555-5555-4555-8555-000000000001"

    /** Ada's like (or unlike) of Ben's post, sent straight to the API as she would from another device. */
    private fun adaLikesBenPost(like: Boolean) {
        // A POST carries the like body, and a DELETE has no body.
        val request = Request.Builder().url(api.baseUrl + "user_posts/$benPost/reactions").header("Authorization", "JWT local-ada@example.com")
            .method(if (like) "POST" else "DELETE", if (like) """{"content": "like"}""".toRequestBody() else null).build()
        // execute blocks until the server answers, so the like exists before the view model loads.
        // close releases the response.
        OkHttpClient().newCall(request).execute().close()
    }

    private fun loadedLikes(): LikesListViewModel {
        launchSignedIn()
        adaLikesBenPost(like = true)
        val model = LikesListViewModel()
        // OnStart takes the profile's user id. No item is involved, so the first argument is null.
        runBlocking { model.handleEvent(null, ProfileLikesEvent.OnStart(ada)) }
        assertTrue(waitUntil { model.state.value.likeItems.any { it.item.id == benPost } })
        return model
    }

    private fun LikesListViewModel.benRow() = state.value.likeItems.first { it.item.id == benPost }

    @Test
    fun unlikingARowFlipsItAtOnceAndRemovesTheLikeOnTheServer() {
        val model = loadedLikes()
        val before = model.benRow()
        assertTrue(before.isLiked)

        // liked = true says the row is liked now, so this click asks for an unlike.
        runBlocking { model.handleEvent(before.item, ProfileLikesEvent.OnItemLikeClick(benPost, liked = true)) }

        // The row flips at once: with 3 likes before, it must read (false, 2).
        assertEquals(false to before.likes - 1, model.benRow().let { it.isLiked to it.likes })
        assertTrue(api.records("likes").none { it["parent"].toString().contains(benPost) && it["user_id"].toString().contains(ada) })
    }

    @Test
    fun aRefusedUnlikePutsTheRowBack() {
        val model = loadedLikes()
        val before = model.benRow()
        adaLikesBenPost(like = false) // gone on the server already: the unlike is refused (404)

        runBlocking { model.handleEvent(before.item, ProfileLikesEvent.OnItemLikeClick(benPost, liked = true)) }

        // After the refused unlike, both the flag and the count return to their earlier values,
        // for example (true, 3).
        assertEquals(true to before.likes, model.benRow().let { it.isLiked to it.likes })
    }
}
