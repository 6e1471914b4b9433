/*
 * Routes user-related actions through two entry points. middle hands each action to a
 * FableMiddleware for side effects such as profile fetches, navigation, dialogs, subscribe prompts
 * and storing the current user. reduce returns a new AppState copied from the old one. Several
 * actions go through both: GetMeResult, UpdateMeResult, GetUserResult, SavePhoneAction,
 * ActionCheckResult and UnreadGroupChatMessages. For these, reduce writes the changed user into
 * state, while middle passes a user it builds from the same state to storeCurrentUser. Actions
 * that neither function names fall through to an empty else or return state unchanged.
 */
package co.lanvizo.redux

import co.lanvizo.core.AppState
import co.lanvizo.core.getCurrentUser
import co.lanvizo.core.updateCurrentUserWith
import co.lanvizo.data.ActionCheckRequest
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.updateWith

import timber.log.Timber

object FableUserRedux {
    /**
     * Returns nothing and never copies state. state is only read, for example to find the current
     * user that a result is merged into or compared with.
     */
    fun middle(middle: FableMiddleware, state: AppState, action: FableAction.UserAction) {
        val settings = state.settings
        when(action) {
            is FableAction.UserAction.HandleUserBirthDate -> middle.handleUserBirthDate()
            is FableAction.UserAction.GetMe -> middle.getProfile()
            is FableAction.UserAction.GetUserId -> middle.fetchUserId()
            is FableAction.UserAction.GetUserReadingGoal -> middle.getUserReadingGoal(action.userId)
            is FableAction.UserAction.GetMeResult -> {
                // A success whose value is null does nothing. A non-null user first releases the
                // pending current-user promises and is then stored.
                if (action.user.isSuccess && action.user.value != null) {
                    middle.releaseCurrentUserPromises(action.user.value)
                    middle.storeCurrentUser(action.user.value)
                }
            }
            is FableAction.UserAction.GetUser -> {
                middle.getUserProfile(action.userId)
            }
            is FableAction.UserAction.UpdateProfileNameAndBioSuccess -> {
                middle.goToUpdateProfileImageOnboarding(action.clubId, action.clubBookId, action.fromChat)
            }
            is FableAction.UserAction.UpdateProfileImageDone -> {
                middle.showClubDiscussionFromUpdateProfileOnboarding(action.clubId, action.clubBookId)
            }
            is FableAction.UserAction.UpdateUser -> {
                middle.updateProfile(action.user, action.uri, action.showSnack)
            }
            is FableAction.UserAction.UpdateMeResult -> {
                when {
                    // getOrThrow below cannot throw, because this branch runs only when isSuccess
                    // is true. On failure, closeEditProfile is not called and nothing is stored.
                    action.user.isSuccess -> {
                        middle.closeEditProfile()
                        // The merge here goes through updateCurrentUserWith on the incoming state,
                        // while reduce merges the same result with currentUser.updateWith.
                        middle.storeCurrentUser(updateCurrentUserWith(state, action.user.getOrThrow()))
                    }
                    else -> Unit
                }
            }
            is FableAction.UserAction.ShareUser -> middle.shareUser(action.user)
            is FableAction.UserAction.GetUserPreferences -> middle.getUserPreferences()
            is FableAction.UserAction.UpdateUserPreferences -> middle.updateUserPreferences(action.prefs)
            is FableAction.UserAction.InitializeGroupChatAbly -> middle.initializeGroupChatAbly(action.userId)
            is FableAction.UserAction.UnreadGroupChatMessages -> middle.unreadGroupChatMessages(action.hasUnreadMessages)
            is FableAction.UserAction.SavePhoneAction -> middle.storeCurrentUser(
                updateCurrentUserWith(
                    state,
                    getCurrentUser(state).copy(
                        phone_number = action.number
                    )
                )
            )
            is FableAction.UserAction.GetUserResult -> {
                // Profiles of any other user are ignored. Only a result whose id equals the
                // current user's id is merged and stored, which matches the GetUserResult branch
                // in reduce.
                if (action.user.id == getCurrentUser(state).id) {
                    middle.storeCurrentUser(updateCurrentUserWith(state, action.user))
                }
            }
            is FableAction.UserAction.ActionCheckResult -> {
                // A passed check picks its follow-up by the URI that was checked. A failed check
                // picks a dialog or subscribe prompt by the error code.
                when {
                    action.success -> {
                        // The branch values are compared by equality in order, so the fixed
                        // club-creation URI is tried before the club-specific join and invite
                        // URIs.
                        when (action.uri) {
                            "/api/clubs" -> {
                                middle.attemptClubCreate(true, action.book)
                            }
                            ActionCheckRequest.getJoinUri(action.club?.id ?: "") -> {
                                // attemptJoin unwraps action.club with !!, so a join result
                                // carrying either flag must also carry a club. A join check with
                                // both flags false matches this branch but starts nothing.
                                if (action.attemptToJoin || action.spectatorChatAttempt) {
                                    middle.attemptJoin(
                                        action.club!!,
                                        action.origin ?: AnalyticsOrigin.Unknown,
                                        action.spectatorChatAttempt,
                                        true,
                                        action.postJoinClubAction
                                    )
                                }
                            }
                            ActionCheckRequest.getInviteUri(action.club?.id ?: "") -> {
                                // Unlike the join branch, a null club is skipped here rather than
                                // unwrapped.
                                if (action.club != null) {
                                    middle.createClubInvite(action.club, true)
                                }
                            }
                        }
                    }
                    else -> {
                        // A null actionCheckResult gives a null code, which matches no listed
                        // string. It reaches the final else, as any unknown code does, and is only
                        // logged.
                        when (action.actionCheckResult?.code) {
                            "FREE_TIER_LIMIT_EXCEEDED_CREATE_CLUB" -> {
                                Timber.w("Free user club creation limit")
                                // The !! holds here: this branch is reached only when
                                // actionCheckResult?.code equalled a string, and that needs a
                                // non-null actionCheckResult.
                                middle.showFreeTierCreateClubLimitDialog(action.actionCheckResult!!.limit)
                            }
                            "ACTIVE_LIMIT_EXCEEDED_CREATE_CLUB" -> {
                                Timber.w("Active user club creation limit")
                                middle.showActiveClubLimitDialog()
                            }
                            "FREE_TIER_LIMIT_EXCEEDED_JOIN_CLUB" -> {
                                Timber.w("Free tier user has reached their club limit")
                                // The join-limit dialogs appear only when the check came from a
                                // join or a spectator chat attempt. Otherwise the code is just
                                // logged.
                                if (action.attemptToJoin || action.spectatorChatAttempt) {
                                    middle.showFreeTierClubLimitDialog(
                                        action.actionCheckResult!!.limit
                                    )
                                }
                            }
                            "ACTIVE_LIMIT_EXCEEDED_JOIN_CLUB" -> {
                                Timber.w("Active user club member limit")
                                if (action.attemptToJoin || action.spectatorChatAttempt) {
                                    middle.showActiveClubLimitDialog()
                                }
                            }
                            "FREE_TIER_LIMIT_EXCEEDED_CLUB_FULL" -> {
                                Timber.w("Free tier club is full")
                                // Unlike the other join-related codes, a full club also shows its
                                // dialog for an invite attempt.
                                if (action.attemptToJoin || action.spectatorChatAttempt || action.attemptInvite) {
                                    middle.showFreeTierClubFullLimitDialog()
                                }
                            }
                            "FREE_TIER_LIMIT_EXCEEDED_PREMIUM_CLUB" -> {
                                Timber.w("Free tier user attempting to join a premium club")
                                // attemptToJoin wins when both flags are set. A join attempt keeps
                                // the action's origin and records JOIN_PUBLIC_CLUB. A spectator
                                // chat attempt reports AnalyticsOrigin.Chat and records
                                // CHAT_PUBLIC_CLUB. In both cases the post-subscribe action is set
                                // after showSubscribe is called.
                                if (action.attemptToJoin) {
                                    middle.showSubscribe(
                                        action.club,
                                        action.postJoinClubAction,
                                        action.origin
                                    )
                                    middle.setPostSubscribeAction(PostSubscribeAction.JOIN_PUBLIC_CLUB)
                                } else if (action.spectatorChatAttempt) {
                                    middle.showSubscribe(
                                        action.club,
                                        action.postJoinClubAction,
                                        AnalyticsOrigin.Chat
                                    )
                                    middle.setPostSubscribeAction(PostSubscribeAction.CHAT_PUBLIC_CLUB)
                                }
                            }
                            else -> {
                                Timber.e("Unsupported action check response: ${action.actionCheckResult}")
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Builds the next state by copying. The only fields written are users,
     * clubs.joinCheckResponse, userReadingGoal, currentGroupChat and hasUnreadGroupChats. Any
     * action not listed returns the same state instance.
     */
    fun reduce(state: AppState, action: FableAction.UserAction): AppState {
        return when (action) {
            is FableAction.UserAction.SavePhoneAction -> {
                state.copy(
                    users = state.users.copy(
                        currentUser = updateCurrentUserWith(
                            state,
                            getCurrentUser(state).copy(
                                phone_number = action.number
                            )
                        )
                    )
                )
            }
            is FableAction.UserAction.UserReadingGoalResult -> {
                state.copy(
                    userReadingGoal = action.readingGoal
                )
            }
            is FableAction.UserAction.SaveLastGroupChatId -> {
                state.copy(
                    currentGroupChat = action.groupChatId
                )
            }
            is FableAction.UserAction.ClearLastGroupChatId -> {
                state.copy(
                    currentGroupChat = ""
                )
            }
            is FableAction.UserAction.DeleteReadingGoal -> {
                // Deleting the goal leaves a default-constructed ReadingGoal rather than null, so
                // userReadingGoal stays non-null after deletion.
                state.copy(
                    userReadingGoal = ReadingGoal()
                )
            }
            is FableAction.UserAction.ActionCheckResult -> {
                // Only a join check result is stored, under joinCheckResponse. Check results for
                // other URIs leave state untouched.
                when (action.uri) {
                    ActionCheckRequest.getJoinUri(action.club?.id ?: "") -> {
                        state.copy(
                            clubs = state.clubs.copy(
                                joinCheckResponse = action.actionCheckResult
                            )
                        )
                    }
                    else -> state
                }
            }
            is FableAction.UserAction.UpdateMeResult -> {
                // A failure or a null value leaves state unchanged. Otherwise the result is merged
                // into the existing currentUser and userUpdateTime is stamped with the wall clock
                // in milliseconds.
                when (action.user.isSuccess) {
                    true -> {
                        val user = action.user.value
                        if (user != null) {
                            // The trailing false fills the third parameter of the users copy by
                            // position. Kotlin allows this only while the named arguments before
                            // it sit in their own positions, so currentUser and
                            // userUpdateTime must stay first and second.
                            state.copy(
                                users = state.users.copy(
                                    currentUser = state.users.currentUser.updateWith(user),
                                    userUpdateTime = System.currentTimeMillis(),
                                    false
                                )
                            )
                        } else {
                            state
                        }
                    }
                    false -> state
                }
            }
            is FableAction.UserAction.GetMeResult -> {
                // This matches UpdateMeResult, except that the third users parameter keeps its
                // default value here.
                when (action.user.isSuccess) {
                    true -> {
                        val user = action.user.value
                        if (user != null) {
                            state.copy(
                                users = state.users.copy(
                                    currentUser = state.users.currentUser.updateWith(user),
                                    userUpdateTime = System.currentTimeMillis()
                                )
                            )
                        } else {
                            state
                        }
                    }
                    false -> state
                }
            }
            is FableAction.UserAction.GetUserResult -> {
                state.copy(
                    users = state.users.copy(
                        currentUser = when (action.user.id == getCurrentUser(state).id) {
                            true -> updateCurrentUserWith(state, action.user)
                            false -> null
                        } ?: getCurrentUser(state)
                    )
                )
            }
            is FableAction.UserAction.UpdateBirthdaySuccess -> {
                // Birthday and profile-image updates each replace one field of currentUser and
                // stamp userUpdateTime.
                state.copy(
                    users = state.users.copy(
                        currentUser = state.users.currentUser.copy(
                            birthday = action.date
                        ),
                        userUpdateTime = System.currentTimeMillis()
                    )
                )
            }
            is FableAction.UserAction.UpdateProfileImageSuccess -> {
                state.copy(
                    users = state.users.copy(
                        currentUser = state.users.currentUser.copy(
                            pic = action.pic
                        ),
                        userUpdateTime = System.currentTimeMillis()
                    )
                )
            }
            is FableAction.UserAction.UserPreferencesUpdated -> {
                // Preferences are merged through updatedWith and leave userUpdateTime untouched.
                state.copy(
                    users = state.users.copy(
                        currentUserPrefs = state.users.currentUserPrefs.updatedWith(action.prefs)
                    )
                )
            }
            is FableAction.UserAction.UnreadGroupChatMessages -> {
                state.copy(
                    hasUnreadGroupChats = action.hasUnreadMessages
                )
            }
            else -> {
                state
            }
        }
    }
}
