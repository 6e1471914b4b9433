/*
 * Club actions are handled in two ways: reduce builds the next AppState, and middle starts side
 * effects through FableMiddleware, its navigationMiddleware or FableRedux. reduce works out a new
 * clubs slice, and sometimes a new reader slice, from copies of the old maps and lists, and never
 * changes the input state. Any unhandled subtype, failed result or null value returns
 * state.copy(). Some result actions have a branch in both functions. For example,
 * GetClubBooksResult sets club book lists in reduce and adds each book to the repository in
 * middle. Pending club-opened actions form shared state: JoinPublicClubResult and
 * RegisterClubOpenedActions write them, and MarkClubOpenedActionDispatched removes them.
 */
package co.lanvizo.redux

import co.lanvizo.common.updatedWithClub
import co.lanvizo.core.AppState
import co.lanvizo.core.ClubEntry
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.isUserEntitled
import co.lanvizo.core.toSyncedReaderHighlight
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.data.isPremium
import co.lanvizo.utils.withUpdate

/**
 * A stateless singleton with no fields, so both functions depend only on their arguments.
 */
object FableClubActionRedux {

    /**
     * Each branch goes from the action to a new AppState by copying. Maps are rebuilt with
     * toMutableMap, map plus Pair or filter, so the caller's maps are never changed. Plus Pair
     * replaces any existing value under the same key.
     */
    @Suppress("RemoveExplicitTypeArguments")
    fun reduce(
        state: AppState,
        action: FableAction.ClubAction,
    ): AppState = when (action) {
        is FableAction.ClubAction.GetClubBooksResult -> {
            // A null value from the result leaves the state as it is, through a shallow copy of
            // AppState.
            when (val clubBooks = action.clubBooks.value) {
                null -> state.copy()
                else -> {
                    // The club id is looked up in order: user clubs, then featured clubs, then
                    // generic clubs. Only the first map that contains the id gets the books. If an
                    // id is in both userClubsMap and featuredClubsMap, the featured entry keeps
                    // its old clubBooks.
                    when {
                        state.clubs.userClubsMap.containsKey(action.clubId) -> {
                            state.copy(
                                clubs = state.clubs.copy(
                                    userClubsMap = state.clubs.userClubsMap.toMutableMap()
                                        .apply {
                                            // Only clubBooks is swapped on the existing entry; its
                                            // club stays as it was.
                                            val entry = get(action.clubId)
                                            if (entry != null) {
                                                set(action.clubId, entry.copy(clubBooks = clubBooks))
                                            }
                                        }
                                )
                            )
                        }
                        state.clubs.featuredClubsMap.containsKey(action.clubId) -> {
                            state.copy(
                                clubs = state.clubs.copy(
                                    featuredClubsMap = state.clubs.featuredClubsMap.toMutableMap()
                                        .apply {
                                            val entry = get(action.clubId)
                                            if (entry != null) {
                                                set(action.clubId, entry.copy(clubBooks = clubBooks))
                                            }
                                        }
                                )
                            )
                        }
                        state.clubs.genericClubsMap.containsKey(action.clubId) -> {
                            state.copy(
                                clubs = state.clubs.copy(
                                    genericClubsMap = state.clubs.genericClubsMap.toMutableMap()
                                        .apply {
                                            val entry = get(action.clubId)
                                            if (entry != null) {
                                                set(action.clubId, entry.copy(clubBooks = clubBooks))
                                            }
                                        }
                                )
                            )
                        }
                        else -> {
                            // If the id is in none of the three maps, the fetched books are
                            // dropped; clubsMap is not checked here.
                            state.copy()
                        }
                    }
                }
            }
        }
        is FableAction.ClubAction.PatchClubResult -> {
            // Upserts the patched club into userClubsMap. It keeps the clubBooks of the existing
            // entry, or uses an empty list when the club was not in the map yet.
            state.copy(
                clubs = state.clubs.copy(
                    userClubsMap = state.clubs.userClubsMap + Pair(
                        action.club.id,
                        ClubEntry(
                            club = action.club,
                            clubBooks = state.clubs.userClubsMap[action.club.id]?.clubBooks
                                ?: emptyList(),
                        )
                    )
                )
            )
        }
        is FableAction.ClubAction.JoinPublicClubResult -> {
            // A failed join or a null member leaves state unchanged; middle shows the failure
            // alert for the unsuccessful case.
            if (action.clubMemberResult.isSuccess) {
                when (val clubMember = action.clubMemberResult.value) {
                    null -> {
                        state.copy()
                    }
                    else -> {
                        // The stored entry comes from action.clubEntry, not from the result. The
                        // new member is added after any members already listed for the club. The
                        // club's pending opened actions are replaced: with postJoinAction = null
                        // the list is just [ShowJoinClubNuxModals], otherwise [postJoinAction,
                        // ShowJoinClubNuxModals].
                        state.copy(
                            clubs = state.clubs.copy(
                                userClubsMap = state.clubs.userClubsMap + Pair(
                                    action.clubId,
                                    action.clubEntry,
                                ),
                                members = state.clubs.members + Pair(
                                    action.clubId,
                                    state.clubs.members[action.clubId].orEmpty() + clubMember
                                ),
                                pendingClubOpenedActions = state.clubs.pendingClubOpenedActions + Pair(
                                    action.clubId,
                                    listOfNotNull(action.postJoinAction, ClubOpenedAction.ShowJoinClubNuxModals)
                                ),
                            ),
                        )
                    }
                }
            } else {
                state.copy()
            }
        }
        is FableAction.ClubAction.ClubPrefsResult -> {
            // Stores the fetched prefs under the club id and replaces earlier prefs; a null value
            // keeps the old prefs.
            when (val clubPrefs = action.clubPrefs.value) {
                null -> {
                    state.copy()
                }
                else -> {
                    state.copy(
                        clubs = state.clubs.copy(
                            clubPrefsByClubId = state.clubs.clubPrefsByClubId + Pair(
                                action.clubId,
                                clubPrefs,
                            )
                        )
                    )
                }
            }
        }
        is FableAction.ClubAction.RefreshClubResult -> {
            // The refreshed club goes through withUpdate on all four club maps under its own id,
            // with updatedWithClub as the updater, so every map is given the same club data.
            when (val value = action.result.value) {
                null -> state.copy()
                else -> {
                    state.copy(
                        clubs = state.clubs.copy(
                            clubsMap = state.clubs.clubsMap.withUpdate(value.id) { it.updatedWithClub(value) },
                            userClubsMap = state.clubs.userClubsMap.withUpdate(value.id) { it.updatedWithClub(value) },
                            featuredClubsMap = state.clubs.featuredClubsMap.withUpdate(value.id) { it.updatedWithClub(value) },
                            genericClubsMap = state.clubs.genericClubsMap.withUpdate(value.id) { it.updatedWithClub(value) },
                        )
                    )
                }
            }
        }
        is FableAction.ClubAction.PatchClubInfoResult -> {
            val value = action.clubResult.value
            // Both conditions are needed: a success with a null value, or a failure, leaves state
            // unchanged. The upsert works like PatchClubResult and keeps existing clubBooks.
            if (action.clubResult.isSuccess && value != null) {
                state.copy(
                    clubs = state.clubs.copy(
                        userClubsMap = state.clubs.userClubsMap + Pair(
                            value.id,
                            ClubEntry(
                                club = value,
                                clubBooks = state.clubs.userClubsMap[value.id]?.clubBooks
                                    ?: emptyList(),
                            )
                        )
                    )
                )
            } else {
                state.copy()
            }
        }
        is FableAction.ClubAction.GetClubBookDiscussionPromptsResult -> {
            // Each prompt's chapter is lowered by one before it is stored, so chapter 3 is saved
            // as 2 and a null chapter stays null. The list for the club book replaces any earlier
            // list.
            if (action.discussionPrompts.isSuccess) {
                when (val discussionPrompts =
                    action.discussionPrompts.value?.map {
                        it.copy(
                            chapter = it.chapter?.minus(1)
                        )
                    }) {
                    null -> state.copy()
                    else -> {
                        state.copy(
                            clubs = state.clubs.copy(
                                discussionPromptsByClubBook = state.clubs.discussionPromptsByClubBook + Pair(
                                    action.clubBookId,
                                    discussionPrompts,
                                )
                            )
                        )
                    }
                }
            } else {
                state.copy()
            }
        }
        is FableAction.ClubAction.GetGroupedHighlightsResult -> {
            when {
                action.highlights.isSuccess -> {
                    // Starts from a copy of the reader's synced highlights and upserts each
                    // grouped highlight by id. Entries with other ids stay, and an entry with a
                    // matching id is replaced. A successful result with no value adds nothing.
                    val highlights = state.reader.highlights.synced.toMutableMap().apply {
                        action.highlights.getOrDefault(emptyList()).forEach { highlight ->
                            set(
                                highlight.id,
                                highlight.toSyncedReaderHighlight()
                            )
                        }
                    }
                    // The merged view is rebuilt from the updated synced values plus the unsynced
                    // values. It must be computed after the synced map above so that it includes
                    // the new highlights.
                    val mergedHighlights = mergeHighlights(
                        highlights.values.toList(),
                        state.reader.highlights.unsynced.values.toList(),
                    )
                    // The club book's grouped list is replaced as a whole by the result list, with
                    // each chapter lowered by one. The reader copies above were converted from the
                    // highlights before this shift.
                    state.copy(
                        clubs = state.clubs.copy(
                            groupedHighlightsByClubBook = state.clubs.groupedHighlightsByClubBook.toMutableMap().apply {
                                set(
                                    action.clubBookId,
                                    action.highlights.getOrDefault(emptyList())
                                        .map {
                                            it.copy(
                                                chapter = it.chapter?.minus(1)
                                            )
                                        }
                                )
                            }
                        ),
                        reader = state.reader.copy(
                            highlights = state.reader.highlights.copy(
                                synced = highlights,
                                merged = mergedHighlights,
                            )
                        ),
                    )
                }
                else -> state.copy()
            }
        }
        is FableAction.ClubAction.UpdateGroupedHighlight -> {
            // Handles one grouped highlight the same way: it is upserted by id into a copy of the
            // synced highlights, and the merged list is rebuilt from the updated copy.
            val highlights = state.reader.highlights.synced.toMutableMap().apply {
                set(
                    action.groupedHighlight.id,
                    action.groupedHighlight.toSyncedReaderHighlight()
                )
            }
            val mergedHighlights = mergeHighlights(
                highlights.values.toList(),
                state.reader.highlights.unsynced.values.toList(),
            )
            state.copy(
                clubs = with(state.clubs) {
                    // club_book_id is required; a null id makes the !! throw. The old entry with
                    // the same id is filtered out and the shifted copy is appended, so the updated
                    // highlight moves to the end: [a, b, c] with b updated becomes [a, c, b'].
                    copy(
                        groupedHighlightsByClubBook = groupedHighlightsByClubBook.toMutableMap()
                            .apply {
                                set(
                                    action.groupedHighlight.club_book_id!!,
                                    (get(action.groupedHighlight.club_book_id) ?: emptyList())
                                        .filter {
                                            it.id != action.groupedHighlight.id
                                        } + action.groupedHighlight.run {
                                        copy(
                                            chapter = chapter?.minus(1)
                                        )
                                    }
                                )
                            }
                    )
                },
                reader = state.reader.copy(
                    highlights = state.reader.highlights.copy(
                        synced = highlights,
                        merged = mergedHighlights,
                    )
                ),
            )
        }
        is FableAction.ClubAction.RegisterClubOpenedActions -> {
            // Replaces the club's pending actions with the given list; it does not append to the
            // list already there.
            state.copy(
                clubs = with(state.clubs) {
                    copy(
                        pendingClubOpenedActions = pendingClubOpenedActions + Pair(
                            action.clubId,
                            action.actions,
                        ),
                    )
                }
            )
        }
        is FableAction.ClubAction.MarkClubOpenedActionDispatched -> {
            // Removes one dispatched action from the club's pending list. In every case, including
            // when the action was not pending, the club id is added to clubOpenedActionLockout.
            state.copy(
                clubs = with(state.clubs) {
                    copy(
                        pendingClubOpenedActions = when {
                            // When the action is the only pending one, the key is removed, so no
                            // empty list is left: [ShowJoinClubNuxModals] marked gives no entry
                            // for the club.
                            pendingClubOpenedActions[action.clubId]?.let { actionsList ->
                                actionsList.size == 1 && actionsList.contains(action.action)
                            } == true -> {
                                pendingClubOpenedActions - action.clubId
                            }
                            // When other actions remain, only the first matching action is
                            // removed, since List minus element removes one occurrence: [X, Nux]
                            // marked Nux gives [X].
                            pendingClubOpenedActions[action.clubId]?.contains(action.action) == true -> {
                                pendingClubOpenedActions.withUpdate(action.clubId) { actionsList ->
                                    actionsList - action.action
                                }
                            }
                            else -> {
                                // The action is not pending for this club, so the map is kept
                                // unchanged.
                                pendingClubOpenedActions
                            }
                        },
                        clubOpenedActionLockout = clubOpenedActionLockout + action.clubId,
                    )
                }
            )
        }
        is FableAction.ClubAction.RemoveClub -> {
            // Only userClubsMap loses the club. Featured, generic and clubsMap entries, members
            // and prefs stay. An unknown id gives an equal map.
            state.copy(
                clubs = state.clubs.copy(
                    userClubsMap = state.clubs.userClubsMap.entries
                        .filter { it.key != action.clubId }
                        .associate { it.key to it.value }
                )
            )
        }
        is FableAction.ClubAction.ClubChatViewed -> {
            // The club must be in userClubsMap, or the !! throws.
            val entry = state.clubs.userClubsMap[action.clubId]
            val club = entry?.club!!
            // Only an entry with the activity flag set is rewritten. Otherwise the same state
            // instance is returned, not a copy.
            if (club.hasNewActivity) {
                state.copy(
                    clubs = state.clubs.copy(
                        userClubsMap = state.clubs.userClubsMap + Pair(
                            action.clubId,
                            entry!!.copy(club = club.copy(hasNewActivity = false)),
                        )
                    )
                )
            } else {
                state
            }
        }
        is FableAction.ClubAction.GetGenericClubResult -> {
            // Upserts the fetched club into genericClubsMap and keeps any clubBooks already loaded
            // for it. Failures and null values change nothing here; middle alerts on a 404.
            when {
                action.clubResult.isSuccess -> {
                    when (val club = action.clubResult.value) {
                        null -> state.copy()
                        else -> {
                            state.copy(
                                clubs = state.clubs.copy(
                                    genericClubsMap = state.clubs.genericClubsMap + Pair(
                                        club.id,
                                        ClubEntry(
                                            club = club,
                                            clubBooks = state.clubs.genericClubsMap[club.id]?.clubBooks
                                                ?: emptyList(),
                                        )
                                    )
                                )
                            )
                        }
                    }
                }
                else -> state.copy()
            }
        }
        is FableAction.ClubAction.NewLanguagesSelected -> {
            // Stores the selected languages as fteLanguage; middle also passes them to
            // newLanguagesSelected.
            state.copy(
                clubs = state.clubs.copy(
                    fteLanguage = action.languages
                )
            )
        }
        else -> state.copy()
    }

    /**
     * Runs side effects for an action and returns nothing. state is only read, for entitlement,
     * club membership or to pass on to FableRedux.middle. Branches without a case, and result
     * successes not listed here, do nothing.
     */
    fun middle(
        middle: FableMiddleware,
        state: AppState,
        action: FableAction.ClubAction
    ) {
        when (action) {
            is FableAction.ClubAction.InviteReadersClick -> {
                middle.showSendInvite(action.club)
            }
            is FableAction.ClubAction.JoinPublicClub -> {
                middle.joinPublicClub(action.clubId, action.postJoinAction, origin = action.origin)
            }
            is FableAction.ClubAction.AttemptedToJoin -> {
                // If the action check has not passed, the club goes back through
                // checkClubJoinAction with true as its third argument. If it has passed, a premium
                // club with an unentitled user leads to the subscribe flow, and any other club is
                // joined directly.
                if (action.actionCheckPassed) {
                    when {
                        action.club.isPremium && !state.isUserEntitled() -> {
                            // setPostSubscribeAction runs before showSubscribe, so
                            // JOIN_PUBLIC_CLUB is already recorded when the subscribe screen opens
                            // with the club, post-join action and origin.
                            middle.apply {
                                setPostSubscribeAction(PostSubscribeAction.JOIN_PUBLIC_CLUB)
                                showSubscribe(action.club, action.postJoinAction, action.origin)
                            }
                        }
                        else -> {
                            middle.joinPublicClub(
                                action.club.id,
                                action.postJoinAction,
                                origin = action.origin
                            )
                        }
                    }
                } else {
                    middle.checkClubJoinAction(
                        action.club,
                        action.origin,
                        true,
                        postJoinAction = action.postJoinAction
                    )
                }
            }
            is FableAction.ClubAction.JoinPublicClubResult -> {
                // Only failure shows something here; a successful join updates state in reduce.
                when {
                    !action.clubMemberResult.isSuccess -> {
                        middle.showAlertDialog(R.string.join_failed, true)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            is FableAction.ClubAction.DeleteClub -> {
                middle.deleteClub(action.clubId)
            }
            is FableAction.ClubAction.LeaveClub -> {
                middle.leaveClub(action.clubId, action.userId, action.onComplete)
            }
            is FableAction.ClubAction.GetGenericClubResult -> {
                when {
                    // Only a 404 response code shows the fetch error alert; other failures pass
                    // silently.
                    action.responseCode == 404 -> {
                        middle.showAlertDialog(R.string.error_fetching_club, false)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            is FableAction.ClubAction.PatchClubAccessType -> {
                middle.updateClubAccessType(
                    clubId = action.clubId,
                    accessType = action.accessType,
                )
            }
            is FableAction.ClubAction.PatchClubMemberAccessDate -> {
                when {
                    // The access date is patched only for clubs in userClubsMap; other club ids
                    // are ignored.
                    state.clubs.userClubsMap.containsKey(action.clubId) -> {
                        middle.updateClubAccessDate(action.clubId)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            is FableAction.ClubAction.GetClubPrefs -> {
                middle.getClubPrefs(action.clubId)
            }
            is FableAction.ClubAction.PatchClubPrefs -> {
                middle.patchClubPrefs(
                    clubId = action.clubId,
                    clubPrefs = action.prefs,
                )
            }
            is FableAction.ClubAction.GetClubBookDiscussionPrompts -> {
                middle.getClubBookDiscussionPrompts(action.clubBookId)
            }
            is FableAction.ClubAction.GetGroupedHighlights -> {
                middle.getClubGroupedHighlights(action.clubBookId)
            }
            is FableAction.ClubAction.GetAnnotations -> {
                middle.getAnnotations(action.bookId, action.clubBookId)
            }
            is FableAction.ClubAction.GetAnnotationsResult -> {
                when {
                    // For a club book, all stored annotations of that book are deleted before the
                    // fetched ones are added, so stale rows are not kept next to new ones. Without
                    // a clubBookId the fetched annotations are only added. A failed fetch leaves
                    // the database alone.
                    action.annotations.isSuccess -> {
                        action.clubBookId?.let {
                            middle.deleteAllClubBookAnnotationsFromDb(it)
                        }
                        middle.addAnnotationsToDb(action.annotations, null)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            is FableAction.ClubAction.SelectClubBook -> {
                // navigationMiddleware is nullable; when it is null, the navigation is skipped
                // without error.
                middle.navigationMiddleware?.apply {
                    goToClubBook(action.clubId, action.book)
                }
            }
            is FableAction.ClubAction.AddBookToPoll -> {
                middle.addBookToPolls(
                    bookIndex = action.bookIndex,
                    bookInfo = action.bookInfo
                )
            }
            is FableAction.ClubAction.ChatScreenBecomeAMemberClicked -> {
                // Both chat-screen prompts are sent on as the same SpectatorChatAttempt, with the
                // club, subscription flag and false, so they behave identically.
                FableRedux.middle(
                    state,
                    FableAction.UI.ChatAction.SpectatorChatAttempt(
                        action.club,
                        action.isFableSubscriptionActive,
                        false
                    ),
                    middle,
                )
            }
            is FableAction.ClubAction.ChatScreenJoinClubClicked -> {
                FableRedux.middle(
                    state,
                    FableAction.UI.ChatAction.SpectatorChatAttempt(
                        action.club,
                        action.isFableSubscriptionActive,
                        false
                    ),
                    middle,
                )
            }
            is FableAction.ClubAction.OnRoomClick -> {
                middle.navigationMiddleware?.apply {
                    // The last argument is positional and fills the remaining isAllChapter
                    // parameter.
                    goToRoom(
                        clubId = action.clubId,
                        clubBookId = action.clubBookId,
                        milestone = action.milestone,
                        milestoneNum = action.milestoneNum,
                        roomId = action.roomId,
                        chapter = action.chapter,
                        action.isAllChapter,
                    )
                }
            }
            is FableAction.ClubAction.AddMilestoneClick -> {
                // Adding and editing milestones get the neighbouring milestone dates and chapter
                // ids; editing also passes the current milestone.
                middle.goToAddChapterMilestone(
                    club = action.club,
                    milestoneNum = action.milestoneNum,
                    prevMilestoneDate = action.prevMilestoneDate,
                    nextMilestoneDate = action.nextMilestoneDate,
                    prevMilestoneChapterId = action.prevMilestoneChapterId,
                    nextMilestoneChapterId = action.nextMilestoneChapterId,
                )
            }
            is FableAction.ClubAction.EditMilestoneClick -> {
                middle.goToEditMilestone(
                    club = action.club,
                    milestone = action.milestone,
                    milestoneNum = action.milestoneNum,
                    prevMilestoneDate = action.prevMilestoneDate,
                    nextMilestoneDate = action.nextMilestoneDate,
                    prevMilestoneChapterId = action.prevMilestoneChapterId,
                    nextMilestoneChapterId = action.nextMilestoneChapterId,
                )
            }
            is FableAction.ClubAction.OnRoomThreadClick -> {
                middle.navigationMiddleware?.apply {
                    goToRoomThread(
                        clubId = action.clubId,
                        clubBookId = action.clubBookId,
                        roomId = action.roomId,
                        threadId = action.threadId,
                        threadType = action.threadType,
                        isFromMainRoomScreen = action.isFromMainRoomScreen
                    )
                }
            }
            is FableAction.ClubAction.OnReflectionRoomClick -> {
                // Reflection rooms use the same room screen with no chapter and isAllChapter set
                // to false.
                middle.navigationMiddleware?.apply {
                    goToRoom(
                        clubId = action.clubId,
                        clubBookId = action.clubBookId,
                        milestone = action.milestone,
                        milestoneNum = action.milestoneNum,
                        roomId = action.roomId,
                        chapter = null,
                        isAllChapter = false,
                    )
                }
            }
            is FableAction.ClubAction.OnDeepLinkRoomThreadClick -> {
                middle.navigationMiddleware?.apply {
                    // The deep-link thread passes threadParentType as the thread type and also
                    // passes the parent's club member.
                    goToDeepLinkRoomThread(
                        clubId = action.clubId,
                        clubBookId = action.clubBookId,
                        roomId = action.roomId,
                        threadId = action.threadId,
                        threadType = action.threadParentType,
                        isFromMainRoomScreen = action.isFromMainRoomScreen,
                        threadParentClubMember = action.threadParentClubMember
                    )
                }
            }
            is FableAction.ClubAction.SendBuyClubSms -> {
                // Phone number, club id and origin are passed on unchanged to the SMS sender.
                middle.sendBuyClubSms(
                    phoneNumber = action.phoneNumber,
                    clubId = action.clubId,
                    origin = action.origin
                )
            }
            is FableAction.ClubAction.GetClubBooksResult -> {
                // Add all books to Book Repo
                action.clubBooks.value?.forEach { clubBook ->
                    clubBook.book?.let { book ->
                        middle.addBookToRepository(book)
                    }
                }
            }
            is FableAction.ClubAction.NewGenresSelected -> {
                // Genres are only forwarded; reduce has no branch for them, so its else returns a
                // copy of the state.
                middle.newGenresSelected(action.newGenres)
            }
            is FableAction.ClubAction.NewLanguagesSelected -> {
                middle.newLanguagesSelected(action.languages)
            }
            else -> {
                // no-op
            }
        }
    }
}
