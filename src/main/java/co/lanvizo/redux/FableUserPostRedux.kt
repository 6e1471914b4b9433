/*
 * Dispatches user post actions to the middleware: showing the delete confirmation, deleting a
 * post, or reporting it.
 */
package co.lanvizo.redux

object FableUserPostRedux {

    /**
     * The receiver is non-null, so calls run directly; the confirmation and delete calls take the
     * same post id, activity id and origin.
     */
    fun FableMiddleware.middle(action: FableAction.UserPostAction) {
        when (action) {
            is FableAction.UserPostAction.ShowDeleteConfirmationDialog -> {
                confirmDeletePost(action.postId, action.activityId, action.origin)
            }
            is FableAction.UserPostAction.DeletePost -> {
                deleteUserPost(action.postId, action.activityId, action.origin)
            }
            is FableAction.UserPostAction.ReportPost -> {
                reportUserPost(action.postId, action.postUserId)
            }
        }
    }
}
