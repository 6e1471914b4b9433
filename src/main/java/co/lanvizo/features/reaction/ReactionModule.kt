/*
 * Adds or removes the current user's reaction on a chat message or comment and returns a copy of
 * the message with its reaction list updated. The public entry points decide whether to add or
 * remove. The private post and remove helpers send analytics for each context whose identifiers
 * are given, call the repository on the IO dispatcher, and return the server's Reaction or null. A
 * non-null result is merged into the message's reactions by content. A null return means nothing
 * changed, so callers keep their current message.
 */
package co.lanvizo.features.reaction

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.HomeFeedAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.Reaction
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Module to handle business logic related to Reactions.
 * Allows to add and remove reactions in multiple contexts, like
 * comments, group chat messages, etc..
 */
class ReactionModule(
    private val messageRepository: ChatMessageRepository = FableGraph.repository.chatMessageRepository,
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider(),
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = { Common.track(it) }
) {

    // Toggles a reaction the caller already holds: its state flag marks whether the user has it,
    // so true removes it and false adds it. Returns null when the message is null or the request
    // fails.
    suspend fun onMessageReactionClick(
        clubData: ClubData? = null,
        message: ChatMessage?,
        reaction: Reaction,
        isClubLobby: Boolean = false,
        objectId: String? = null,
        objectType: String? = null,
        groupChatId: String? = null,
    ): ChatMessage? {
        // Post/delete reaction depending on state
        val resultReaction = if (message == null) {
            // Without a message there is no id to send, so no request is made and no analytics
            // event is sent.
            null
        } else if (reaction.state) {
            removeReaction(clubData, message.id, reaction.content, isClubLobby, objectId, objectType, groupChatId)
        } else {
            postReaction(clubData, message.id, reaction.content, isClubLobby, objectId, objectType, groupChatId)
        }

        // Build response object
        var response: ChatMessage? = null
        if (resultReaction != null) {
            // Message is non-null here, because resultReaction can only be non-null when a message
            // was passed.
            val existingReactions = message?.reactions ?: emptyList()
            val updatedReactions = updateReactionInReactionList(resultReaction, existingReactions)

            response = message?.copy(reactions = updatedReactions)
        }

        return response
    }

    // Same toggle for a content string, such as a pick from a popup. The add or remove choice
    // comes from the message's own reaction list, not from a Reaction passed in.
    suspend fun onReactionFromPopupClick(
        clubData: ClubData? = null,
        message: ChatMessage,
        reactionContent: String,
        isClubLobby: Boolean = false,
        objectId: String? = null,
        objectType: String? = null,
        groupChatId: String? = null,
    ): ChatMessage? {
        // A null list, or no entry with this content and state true, counts as not reacted, so the
        // click posts a reaction.
        val alreadyReacted = message.reactions?.any { it.content == reactionContent && it.state } == true

        val resultReaction = if (alreadyReacted) {
            removeReaction(
                clubData, message.id, reactionContent, isClubLobby, objectId, objectType, groupChatId
            )
        } else {
            postReaction(
                clubData, message.id, reactionContent, isClubLobby, objectId, objectType, groupChatId
            )
        }

        return resultReaction?.let {
            val updatedReactions = updateReactionInReactionList(it, message.reactions ?: emptyList())
            message.copy(reactions = updatedReactions)
        }
    }

    // Analytics go out before the request, one event for each context whose identifiers are set.
    // One call can therefore send up to three events, and they are sent even if the request then
    // fails.
    private suspend fun postReaction(
        clubData: ClubData?,
        messageId: String,
        reactionContent: String,
        isClubLobby: Boolean,
        objectId: String?,
        objectType: String?,
        groupChatId: String?,
    ): Reaction? {
        if (groupChatId != null) {
            //  Group chat
            track(FableAnalytics.GroupChat.GroupChatReacted(groupChatId, reactionContent))
        }

        if (clubData != null) {
            //  Club
            track(
                FableAnalytics.Reaction.AddReaction(
                    clubId = clubData.clubId,
                    clubBookId = clubData.clubBookId,
                    messageId = messageId,
                    reactionContent = reactionContent,
                    isClubLobby = isClubLobby
                )
            )
        }

        // A home feed event needs both objectId and objectType; either alone sends nothing.
        if (objectId != null && objectType != null) {
            //  Home feed item
            track(
                HomeFeedAnalytics.ItemAddReactionToComment(
                    objectId = objectId,
                    objectType = objectType
                )
            )
        }

        // Any thrown exception other than cancellation, or a non-success response, ends in null, so
        // callers treat failure as no change.
        try {
            // The repository call runs on the IO dispatcher, and the result returns to the
            // caller's context.
            val response = withContext(dispatchers.io()) {
                messageRepository.postMessageReaction(messageId, reactionContent)
            }

            if (response is NetworkResponse.Success) {
                // Only a successful add asks navigation to check for the app review dialog;
                // removals never do.
                dispatch(
                    FableNavigation.CheckAndShowAppReviewDialog(AnalyticsOrigin.CreateReaction)
                )
                return response.body
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of being
            // swallowed as a failed request.
            if (e is CancellationException) throw e
        }

        return null
    }

    // Mirrors postReaction with remove events and the delete call, and also returns null on any
    // failure.
    private suspend fun removeReaction(
        clubData: ClubData?,
        messageId: String,
        reactionContent: String,
        isClubLobby: Boolean,
        objectId: String?,
        objectType: String?,
        groupChatId: String?,
    ): Reaction? {
        if (groupChatId != null) {
            //  Group chat
            track(FableAnalytics.GroupChat.GroupChatReactionRemove(groupChatId, reactionContent))
        }

        if (clubData != null) {
            //  Club
            track(
                FableAnalytics.Reaction.RemoveReaction(
                    clubId = clubData.clubId,
                    clubBookId = clubData.clubBookId,
                    messageId = messageId,
                    reactionContent = reactionContent,
                    isClubLobby = isClubLobby
                )
            )
        }

        if (objectId != null && objectType != null) {
            //  Home feed item
            track(
                HomeFeedAnalytics.ItemRemoveReactionFromComment(
                    objectId = objectId,
                    objectType = objectType
                )
            )
        }

        try {
            val response = withContext(dispatchers.io()) {
                messageRepository.deleteMessageReaction(messageId, reactionContent)
            }

            if (response is NetworkResponse.Success) {
                return response.body
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
        }

        return null
    }

    // Merges the server's reaction into a copy of the list by content, keeping its position. For
    // example, with [A(2), B(1)]: B with count 0 gives [A(2)]; A with count 3 gives [A(3), B(1)];
    // a new C with count 1 is appended. A count of 0 for content not in the list leaves the list
    // unchanged.
    private fun updateReactionInReactionList(resultReaction: Reaction, reactions: List<Reaction>): List<Reaction> {
        val newReactions = reactions.toMutableList()

        // Only the first entry with matching content is replaced; any later duplicates stay in
        // place.
        val reactionIndex = reactions.indexOfFirst { it.content == resultReaction.content }
        if (reactionIndex > -1) {
            // If reaction is on the list, remove the current item
            newReactions.removeAt(reactionIndex)
        }
        if (resultReaction.count > 0) {
            // If count is bigger than 0, it means there is at least one reaction after the last interaction
            if (reactionIndex > -1) {
                // If it was previously added, add the new reaction in the same index
                newReactions.add(reactionIndex, resultReaction)
            } else {
                // If it was not in the list, add it to the end of the list
                newReactions.add(resultReaction)
            }
        }

        return newReactions
    }

}
