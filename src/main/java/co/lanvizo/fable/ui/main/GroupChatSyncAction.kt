/*
 * Hands one group chat summary and user id to the model's sync module as an updated message.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.GroupChatSummary

class GroupChatSyncAction(
    private val model: MainModel,
    private val summary: GroupChatSummary,
    private val userId: String
) {
    suspend fun run() {
        model.groupChatSyncModule.addUpdatedMessage(summary, userId)
    }
}
