/*
 * Forwards tokens to a FableApiInstance, or clears them from it. It also fetches the signed-in
 * Firebase user's ID token by turning the Play Services Task into a suspending call.
 */
package co.lanvizo.common

import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.di.FableGraph
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Token manager specific to interfacing with the Fable API
 *
 * @param apiInstance - the API instance to update
 */
class FableTokenManager constructor(
    private var apiInstance: FableApiInstance
) {
    fun updateToken(token: String) {
        apiInstance.updateToken(token)
    }

    fun clearToken() {
        apiInstance.clearToken()
    }

    suspend fun getIdToken(): String? {
        // Passing false lets Firebase return a cached token instead of forcing a refresh. The
        // result is null when no user is signed in or the token task fails.
        return FableGraph.app.firebaseAuth.currentUser?.getIdToken(false)?.let {
            handleGetTokenResultTask(it)
        }?.token
    }

    private suspend fun handleGetTokenResultTask(tokenTask: Task<GetTokenResult>): GetTokenResult? {
        // A finished task is read at once; otherwise a completion listener resumes later, so the
        // continuation resumes exactly once. Task.result throws for a failed or cancelled task,
        // and that case resumes with null instead of propagating.
        return suspendCoroutine { continuation ->
            if (!tokenTask.isComplete)
                tokenTask.addOnCompleteListener {
                    try {
                        continuation.resume(it.result)
                    } catch (e: Exception) {
                        continuation.resume(null)
                    }
                }
            else
                try {
                    continuation.resume(tokenTask.result)
                } catch (e: Exception) {
                    continuation.resume(null)
                }
        }
    }
}
