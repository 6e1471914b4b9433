/*
 * Builds the thread-safe redux-kotlin store for AppState and holds both stages each dispatched
 * action goes through. The middleware closure runs first. It reads the state from before the
 * action is reduced and passes the action, through the middle overloads, to every FableMiddleware
 * in fableMiddles that is still reachable. Only then does next() hand the action to reducer, whose
 * reduce overloads build the new AppState by copying, either inline or by delegating whole action
 * families to per-feature objects. Search uses both stages: the reducer tracks the query and the
 * in-flight flag, and the middleware reads them to hold back or re-send requests.
 */
package co.lanvizo.redux

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateLicenses
import co.lanvizo.core.BookDownloadState
import co.lanvizo.core.BookState
import co.lanvizo.core.ClubEntry
import co.lanvizo.core.Environment
import co.lanvizo.core.FlagValue
import co.lanvizo.core.LicenseState
import co.lanvizo.core.Searches
import co.lanvizo.core.SyncType
import co.lanvizo.data.Club
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.updatedWith
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.withUpdate
import org.reduxkotlin.Middleware
import org.reduxkotlin.Reducer
import org.reduxkotlin.Store
import org.reduxkotlin.applyMiddleware
import org.reduxkotlin.createThreadSafeStore
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * As a singleton, its fields (fableMiddles and logDispatchedActions) are process-wide and shared
 * by every store that createStore builds.
 */
object FableRedux {
    /**
     * Cap on recentQueries. When the list already holds 100 entries after the repeated query is
     * removed, the oldest (last) entry is dropped before the new query goes to the front, so the
     * list stays at 100.
     */
    private const val MAX_SEARCH_QUERY_HISTORY = 100

    /**
     * A result for [originalQuery] is stale while a newer, non-empty query is pending; once the
     * query is cleared, no search is pending.
     */
    private fun Searches.newerQueryPending(originalQuery: String) =
        originalQuery != currentQuery && currentQuery.isNotEmpty()

    /**
     * Routes each action to a reduce overload by its runtime type. Any other action, such as a
     * FableAnalytics event that only the middleware acts on, gives back a copy of the state with
     * no field changed.
     */
    val reducer: (AppState, Any) -> AppState = { state: AppState, action: Any ->
        when (action) {
            is FableAction -> {
                // The smart cast to FableAction picks reduce(AppState, FableAction) at compile
                // time. The same happens for the legacy overload below.
                reduce(
                    state = state,
                    action = action
                )
            }

            is FableLegacyReaderAction -> {
                reduce(
                    state = state,
                    action = action
                )
            }

            else -> state.copy()
        }
    }

    /**
     * Shared by registerMiddle, the unregister functions and the middleware closure of every store
     * created here. The closure reads this property on each dispatch, so adding, removing or even
     * replacing the list takes effect from the next action. Because the entries are
     * WeakReferences, a middleware that nothing else holds strongly can be collected and stops
     * getting actions without being unregistered.
     */
    var fableMiddles: MutableList<WeakReference<FableMiddleware>> = mutableListOf()

    /**
     * Written only by the SetFableActionLogging branch of middle, so it changes only when at least
     * one live middleware is registered to run that branch. It starts false.
     */
    var logDispatchedActions = false

    /**
     * Any fableMiddle given is registered while the store is set up. With null, the store still
     * dispatches to the middlewares that are already in fableMiddles or are registered later.
     * initialReducer replaces reducer for this store only.
     */
    fun createStore(
            initialAppState: AppState = AppState(),
            initialReducer: Reducer<AppState> = reducer,
            fableMiddle: FableMiddleware? = null
    ): Store<AppState> {
        // The store from createThreadSafeStore synchronizes access to its state and dispatch. The
        // single middleware from setupMiddleware wraps the reducer through applyMiddleware.
        return createThreadSafeStore(
                reducer = initialReducer,
                preloadedState = initialAppState,
                enhancer = applyMiddleware(
                    setupMiddleware(
                        fableMiddleware = fableMiddle
                    )
                )
        )
    }

    /**
     * Null is ignored. A middleware already present, compared with ==, is not added twice, so
     * registering it again does not make it receive each action twice. Entries whose referent has
     * been collected are left in the list here.
     */
    fun registerMiddle(fableMiddleware: FableMiddleware?) {
        if (fableMiddleware == null) {
            return
        }

        // Linear scan: the list is small and only holds live or cleared weak entries.
        var isFableMiddlewareRegistered = false
        for (fableMiddle in fableMiddles) {
            // get() returns null for a collected referent. A non-null fableMiddleware never equals
            // null, so cleared entries never count as a match.
            if (fableMiddle.get() == fableMiddleware) {
                isFableMiddlewareRegistered = true
                break
            }
        }

        if (!isFableMiddlewareRegistered) {
            // Appended at the end, so middlewares are called in the order they were registered.
            fableMiddles.add(WeakReference(fableMiddleware))
        }
    }

    /**
     * With a null argument, both sides of the test check for null, so only the cleared entries are
     * removed.
     */
    fun unregisterMiddle(fableMiddleware: FableMiddleware?) {
        // Also drops references whose middleware has been collected
        fableMiddles.removeIf {
            it.get() == null || it.get() == fableMiddleware
        }
    }

    /**
     * Stores already built keep dispatching, but no side effects run until a middleware is
     * registered again. Reduction is not affected.
     */
    fun unregisterAllMiddlewares() {
        fableMiddles.clear()
    }

    /**
     * Registration happens once, when the store is built, not on each dispatch. The returned
     * lambda has the curried store, next, action shape that applyMiddleware expects.
     */
    private fun setupMiddleware(fableMiddleware: FableMiddleware?): Middleware<AppState> {
        registerMiddle(fableMiddleware = fableMiddleware)

        // store is the store being built. next is the reducer step that follows this middleware.
        return { store ->
            { next ->
                { action ->
                    // Middlewares see the state before the action is reduced
                    val state = store.state
                    // toList() takes a snapshot, so registering or unregistering from inside a
                    // middleware call does not change the list being iterated. mapNotNull skips
                    // entries that were collected. Each action goes to every live middleware in
                    // turn. An action of a type not matched below reaches none of them.
                    fableMiddles.toList().mapNotNull { it.get() }.forEach { middleware ->
                        when (action) {
                            is FableAction -> middle(state, action, middleware)
                            is FableLegacyReaderAction -> middle(action, middleware)
                            is FableAnalytics -> middle(action, middleware)
                        }
                    }
                    // The reducer runs only after all middleware calls return. If a middleware
                    // dispatches synchronously from inside those calls, that nested action passes
                    // through this chain and is reduced before the current one.
                    next(action)
                }
            }
        }
    }

    /**
     * FableAnalytics actions have no reducer branch and leave the state unchanged. This is their
     * only effect.
     */
    fun middle(
        action: FableAnalytics,
        middleware: FableMiddleware
    ) {
        middleware.sendAnalytics(action)
    }

    /**
     * Only the four highlight actions below have a middleware step. Each calls a middle member of
     * the action type, which receives the middleware. Every other legacy action is reduced only.
     */
    fun middle(
        action: FableLegacyReaderAction,
        middle: FableMiddleware
    ) {
        // DiscussHighlight takes effect here only: reduce has no branch for it and logs it as
        // unhandled.
        when (action) {
            is FableLegacyReaderAction.Highlights.SyncHighlight -> {
                action.middle(middle)
            }
            is FableLegacyReaderAction.Highlights.SyncHighlightResult -> {
                action.middle(middle)
            }
            is FableLegacyReaderAction.Highlights.DiscussHighlight -> {
                action.middle(middle)
            }
            is FableLegacyReaderAction.Highlights.DiscussHighlightResult -> {
                action.middle(middle)
            }
            else -> {}
        }
    }

    /**
     * state is the snapshot from before this action is reduced. The when picks the first branch
     * whose type matches, so an action that belongs to an earlier family (ClubAction, UserAction
     * and so on) never reaches a more specific branch further down.
     */
    fun middle(state: AppState, action: FableAction, middle: FableMiddleware) {
        when (action) {
            is FableAction.ClubAction -> {
                // Per-feature delegation. ClubAction, FableNavigation, NotificationAction, UI and
                // UserAction handlers get the state. The Habits, Purchases, BookAction and
                // ReviewAction handlers get only the middleware and the action.
                FableClubActionRedux.middle(
                    middle = middle,
                    state = state,
                    action = action
                )
            }
            is FableAction.Habits -> {
                FableHabitsRedux.middle(middle, action)
            }
            is FableNavigation -> {
                FableNavigationRedux.middle(
                    middle = middle,
                    state = state,
                    action = action
                )
            }
            is FableAction.NotificationAction -> {
                FableNotificationRedux.middle(
                    middle = middle,
                    state = state,
                    action = action
                )
            }
            is FableAction.Purchases -> {
                FablePurchasesRedux.middle(middle, action)
            }
            is FableAction.UI -> {
                FableUIRedux.middle(
                    middle = middle,
                    state = state,
                    action = action
                )
            }
            is FableAction.UserAction -> {
                FableUserRedux.middle(
                    middle = middle,
                    state = state,
                    action = action
                )
            }
            is FableAction.UserBookListAction -> {
                // with() brings into scope a middle extension on FableMiddleware that is declared
                // inside FableUserBookListsRedux, so the call has the middleware as its receiver.
                with(FableUserBookListsRedux) {
                    middle.middle(action = action)
                }
            }
            is FableAction.UserPostAction -> {
                // Same extension-in-scope pattern as the book-list branch, using
                // FableUserPostRedux.
                with(FableUserPostRedux) {
                    middle.middle(action = action)
                }
            }
            is FableAction.AnalyticsAction -> {
                // Sends the event carried by the action. reduce has no AnalyticsAction branch, so
                // the state is not changed.
                middle.sendAnalyticsEvent(
                    analyticsEvent = action.event
                )
            }
            is FableAction.BookAction -> {
                FableBookRedux.middle(
                    middleware = middle,
                    action = action
                )
            }
            is FableAction.ReviewAction -> {
                FableReviewRedux.middle(
                    middle = middle,
                    action = action
                )
            }
            is FableAction.ClubsAction.CreateClub -> {
                // The nine fields are passed by position, so their order has to stay in step with
                // the parameter order of createClub.
                middle.createClub(
                    action.title,
                    action.description,
                    action.genresIdList,
                    action.accessType,
                    action.theme,
                    action.heroImageUri,
                    action.initialBook,
                    action.languages,
                    action.origin
                )
            }
            is FableAction.ClubsAction.CreateClubSuccess -> {
                // The follow-up actions are not dispatched. They re-enter this function for this
                // middleware only, so the reducer never sees them. reduce adds the new club to
                // userClubsMap after the middlewares run, so the state passed here does not
                // contain it yet.
                middle(
                    state = state,
                    action = FableAction.ClubInviteAction.CreateClubInvite(action.club, false),
                    middle = middle
                )
                // InviteReadersClick is a ClubAction, so this call lands in the
                // FableClubActionRedux branch above.
                middle(
                    state = state,
                    action = FableAction.ClubAction.InviteReadersClick(action.club),
                    middle = middle
                )
            }
            is FableAction.ClubsAction.GetClubsForUser -> {
                // Loads the clubs of any user. reduce treats a ClubsGetForUserResult for the
                // current user differently from one for another user.
                middle.getClubsForUser(action.userId)
            }
            is FableAction.ClubsAction.AttemptClubCreate -> {
                // From this branch actionCheckPassed is always false.
                middle.attemptClubCreate(
                    actionCheckPassed = false,
                    book = action.book
                )
            }
            is FableAction.ClubsAction.Get -> {
                // The results of the requests below are handled by reduce as separate actions:
                // ClubsGetFeaturedResult, GetClubGenresResult, GetClubLanguagesResult and
                // GetPopularGenresResult.
                middle.getClubs()
            }
            is FableAction.ClubsAction.GetFeaturedClubs -> {
                middle.getFeaturedClubs()
            }
            is FableAction.ClubsAction.GetClubGenres -> {
                middle.getClubGenres()
            }
            is FableAction.ClubsAction.GetClubLanguages -> {
                middle.getClubLanguages()
            }
            is FableAction.ClubsAction.GetPopularGenres -> {
                middle.getPopularGenres()
            }
            is FableAction.ClubInviteAction.CheckCreateInviteAction -> {
                // Only the club is passed here. Creating the invite itself is the CreateClubInvite
                // branch below.
                middle.checkClubInviteAction(
                    club = action.club
                )
            }
            is FableAction.ClubInviteAction.CreateClubInvite -> {
                // notifyUserOnFailure is passed through unchanged. The CreateClubSuccess branch
                // above sets it to false.
                middle.createClubInvite(
                    club = action.club,
                    notifyUserOnFailure = action.notifyUserOnFailure
                )
            }
            is FableAction.ClubInviteAction.CreateClubInviteResult -> {
                // The invite url is also written into the club entry by the reducer, in the first
                // of the user, featured or generic club maps that holds the club.
                middle.createClubInviteResult(
                    createClubInviteResult = action.createClubInviteResponse,
                    club = action.club,
                    notifyUserOnFailure = action.notifyUserOnFailure,
                )
            }
            is FableAction.DownloadBook.Request -> {
                // The middleware acts before reduce sets the downloadState of the book to
                // RequestingDownload, so the book still has its previous download state in state
                // at this point.
                middle.requestBookDownload(
                    bookId = action.bookId,
                    clubData = action.clubData,
                    deviceId = action.deviceId
                )
            }
            is FableAction.FTE.UpdateFteGenres -> {
                // toList() passes the genre ids as a List, whatever collection the action carries.
                // reduce returns an unchanged copy for this action.
                middle.updateFirstTimeExperienceGenresAnalytics(
                    genresIdList = action.genres.toList()
                )
            }
            is FableAction.GlobalAppState.DeleteClub -> {
                // DeleteClub has no reducer branch here. Any change to the club maps depends on
                // later actions.
                middle.deleteClub(action.clubId)
            }
            is FableAction.GlobalAppState.DeleteAccount -> {
                middle.deleteAccount()
            }
            is FableAction.GlobalAppState.FetchAppConfig -> {
                // The config comes back as AppConfigReceived. The middleware decides whether to
                // show a dialog, and the reducer stores the remote flags.
                middle.getAppConfig()
            }
            is FableAction.GlobalAppState.AppConfigReceived -> {
                // Internal and staging builds never see either dialog. The deprecated dialog is
                // skipped once lastAppVersionDeprecated equals the running version, which the
                // AppUpdateConfirmed and AppUpdateCancelled reducers record. A deprecated config
                // on an already acknowledged version falls through to the isUnsupported check, so
                // the disabled dialog can still appear.
                if (!action.isAppInternal && !action.isAppStaging) {
                    if (action.appConfig.isDeprecated && action.lastAppVersionDeprecated != action.appVersion) {
                        middle.showAppDeprecatedDialog()
                    } else if (action.appConfig.isUnsupported) {
                        middle.showAppDisabledDialog()
                    }
                }
            }
            is FableAction.GlobalAppState.AppUpdateConfirmed -> {
                // The reducer also records the version as lastAppVersionDeprecated, so this
                // deprecation prompt is not shown again for the same version.
                middle.goToPlayStore()
            }
            is FableAction.GlobalAppState.LogoutAndRestartApp -> {
                // The logout call comes before the save-and-restart call. LogoutAndRestartApp has
                // no reducer branch, so the state is not reset by this action itself.
                middle.logout()
                middle.saveStateAndRestartApp()
            }
            is FableAction.GlobalAppState.SaveAppStateToDisk -> {
                // Only the middleware acts. The reducer returns an unchanged copy.
                middle.saveAppStateToDisk()
            }
            is FableAction.GlobalAppState.RemoveGoodReadsImport -> {
                middle.removeGoodReadsImport()
            }
            is FableAction.GlobalAppState.SetTrackingCampaign -> {
                // The four campaign fields are forwarded by name. This action is not reduced.
                middle.setTrackingCampaign(
                    name = action.name,
                    medium = action.medium,
                    source = action.source,
                    content = action.content
                )
            }
            is FableAction.FeaturedAction.DownloadFeaturedBookLists -> {
                // The book and watch list results come back as FeaturedBookListsResult and
                // FeaturedWatchListsResult, which reduce merges.
                middle.downloadFeaturedBookLists()
            }

            is FableAction.FeaturedAction.DownloadFeaturedWatchLists -> {
                middle.downloadFeaturedWatchLists()
            }

            is FableAction.FeaturedAction.RefreshForYouBookList -> {
                // The refreshed list arrives as ForYouBookListResult. Its reducer also stamps the
                // timestamp of featuredBookLists.
                middle.refreshForYouBookList()
            }
            is FableAction.FirebaseAction.FcmTokenReceived -> {
                // Sends the received token to the middleware. Storing a token in
                // notificationSettings is a separate action, FcmTokenUpdated, which is handled
                // only by reduce.
                middle.registerFirebaseCloudMessagingToken(action.token)
            }
            is FableAction.FolioAction.BooksAction.Get -> {
                // The result, FolioBooksGetResult, is handled in both stages: reduce stores the
                // list under the folio id, and the middleware adds each book to the repository.
                middle.getFolioBooks(action.id)
            }
            is FableAction.FoliosAction.Get -> {
                middle.fetchFolios()
            }
            is FableAction.GlobalAppState.Logout -> {
                // The middleware logs out using the state from before the reset. reduce then
                // replaces the whole AppState with defaults, settings included.
                middle.logout()
            }
            is FableAction.Highlights.Get -> {
                middle.getUserHighlights()
            }
            is FableAction.LicensesAction.RequestLicense -> {
                // The license list from getLicenses comes back as DownloadedLicenses or GetFailed,
                // which only reduce handles.
                middle.requestLicense()
            }
            is FableAction.LicensesAction.Get -> {
                middle.getLicenses()
            }
            is FableAction.LicensesAction.DeactivateDevice -> {
                middle.deactivateLicense(action.license)
            }
            is FableAction.SearchAction -> {
                // Search actions are checked here by subtype. Anything not matched, including a
                // SearchAction type added later, has no side effect.
                when (action) {
                    is FableAction.SearchAction.SearchBooks -> {
                        // Nothing is sent for an empty query, or while a search is already in
                        // flight according to the pre-reduction state. The held-back query is not
                        // lost: the reducer still makes it currentQuery. For example, "a" is sent
                        // and currentlySearching turns true. Typing "ab" is not sent, but
                        // currentQuery becomes "ab". When the "a" result arrives,
                        // newerQueryPending("a") is true, so the result branch below sends "ab".
                        if (action.query.isNotEmpty() && !state.searches.currentlySearching) {
                            middle.searchBooks(
                                query = action.query,
                                searchSet = action.searchSet,
                                offset = action.offset
                            )
                        }
                    }
                    is FableAction.SearchAction.SearchBookSeries -> {
                        // Book and series searches share the single currentlySearching flag, so a
                        // book search in flight also holds back a series search, and the reverse.
                        if (action.query.isNotEmpty() && !state.searches.currentlySearching) {
                            middle.searchBookSeries(
                                query = action.query,
                                searchSet = action.searchSet,
                                offset = action.offset
                            )
                        }
                    }
                    is FableAction.SearchAction.SearchBooksResult -> {
                        // The re-sent request uses the latest query but the search set and offset
                        // carried by the result, not the currentSearchSet and offset stored in
                        // state. When the query has been cleared, nothing is re-sent.
                        if (state.searches.newerQueryPending(action.originalQuery)) {
                            middle.searchBooks(
                                query = state.searches.currentQuery,
                                searchSet = action.originalSearchSet,
                                offset = action.offset
                            )
                        }
                    }
                    is FableAction.SearchAction.SearchBookSeriesResult -> {
                        // Series counterpart of the book re-send above, with the same choice of
                        // query, search set and offset.
                        if (state.searches.newerQueryPending(action.originalQuery)) {
                            middle.searchBookSeries(
                                query = state.searches.currentQuery,
                                searchSet = action.originalSearchSet,
                                offset = action.offset
                            )
                        }
                    }
                    else -> {}
                }
            }
            is FableAction.ShareAction -> {
                when (action) {
                    is FableAction.ShareAction.OpenWebLink -> {
                        // Opens the url as given. No reducer branch exists for any share action.
                        middle.openLink(
                            url = action.url
                        )
                    }
                    is FableAction.ShareAction.OpenPdf -> {
                        middle.openPdf(
                            url = action.url
                        )
                    }
                    is FableAction.ShareAction.ShareFable -> {
                        middle.shareFable()
                    }
                    is FableAction.ShareAction.ShareText -> {
                        // ShareText carries a text resource, while ShareTextPlain below carries
                        // the literal text.
                        middle.shareText(
                            textResource = action.text
                        )
                    }
                    is FableAction.ShareAction.ShareTextPlain -> {
                        middle.shareTextPlain(
                            text = action.text
                        )
                    }
                    is FableAction.ShareAction.SupportEmail -> {
                        middle.supportEmail()
                    }
                    is FableAction.ShareAction.ShareImage -> {
                        // The four image-share variants differ only in how the image is given:
                        // image info, several images, a url or a file. Each also forwards title,
                        // caption and fallback.
                        middle.shareImage(
                            title = action.title,
                            imageInfo = action.imageInfo,
                            caption = action.caption,
                            fallback = action.fallback
                        )
                    }
                    is FableAction.ShareAction.ShareImages -> {
                        middle.shareImages(
                            title = action.title,
                            imageInfo = action.imageInfo,
                            caption = action.caption,
                            fallback = action.fallback
                        )
                    }
                    is FableAction.ShareAction.ShareImageByUrl -> {
                        middle.shareImageByUrl(
                            title = action.title,
                            imageUrl = action.imageUrl,
                            caption = action.caption,
                            fallback = action.fallback
                        )
                    }
                    is FableAction.ShareAction.ShareImageByFile -> {
                        middle.shareImageByFile(
                            title = action.title,
                            imageFile = action.imageFile,
                            caption = action.caption,
                            fallback = action.fallback
                        )
                    }
                    is FableAction.ShareAction.CopyTextToClipboard -> {
                        // The snackbar anchor, clip label and text are passed through as given.
                        middle.copyTextToClipboard(
                            snackbarAnchor = action.snackbarAnchor,
                            clipLabel = action.clipLabel,
                            text = action.text
                        )
                    }
                    is FableAction.ShareAction.ShowFableReferralDialog -> {
                        // The action's clubContext is passed as the club parameter.
                        middle.showInviteReferralDialog(
                            club = action.clubContext,
                            origin = action.origin
                        )
                    }
                    else -> {}
                }
            }
            is FableAction.UpdateProfileOnboardingPrimerDialogAction.GoToUpdateProfileOnboarding -> {
                // The club, book and fromChat context are carried forward so the onboarding can
                // return to the same discussion.
                middle.goToUpdateProfileNameAndBioOnboarding(
                    clubId = action.clubId,
                    clubBookId = action.clubBookId,
                    fromChat = action.fromChat
                )
            }
            is FableAction.UpdateProfileOnboardingPrimerDialogAction.UpdateProfileLater -> {
                // The action's clubBookId is passed as bookId.
                middle.showClubDiscussionFromUpdateProfileOnboardingPrimer(
                    clubId = action.clubId,
                    bookId = action.clubBookId
                )
            }

            is FableAction.UpdateProfileNameAndBioAction.AddProfileImageClick -> {
                // reduce sets isUpdatingCurrentUserInfo to true for this action in the same
                // dispatch.
                middle.updateProfileNameAndBio(
                    user = action.user,
                    clubId = action.clubId,
                    clubBookId = action.clubBookId,
                    fromChat = action.fromChat
                )
            }
            is FableAction.UpdateProfileImageAction.Finish -> {
                // A null or empty url skips the upload. UpdateProfileImageDone is built and routed
                // straight to the UserAction branch for this middleware only. It is not
                // dispatched, so the reducer never sees it.
                if (action.url.isNullOrEmpty()) {
                    middle(
                        state = state,
                        action = FableAction.UserAction.UpdateProfileImageDone(
                            clubId = action.clubId,
                            clubBookId = action.clubBookId,
                            fromChat = action.fromChat
                        ),
                        middle = middle
                    )
                } else {
                    // isNullOrEmpty is false here, so url is a non-null, non-empty string.
                    middle.updateProfileImage(
                        url = action.url,
                        clubId = action.clubId,
                        clubBookId = action.clubBookId,
                        fromChat = action.fromChat
                    )
                }
            }
            is FableAction.DownloadBook.DownloadBookResult -> {
                // Only the Owned and Sample statuses record a saved version. Any other value, null
                // included, is only logged: at debug level with the error when the result failed,
                // and as an error on both loggers when the result succeeded with some other
                // status. The reducer marks the book Downloaded on success regardless.
                when (val bookStatus = action.result.value) {
                    OwnedBook.Status.Owned, OwnedBook.Status.Sample -> {
                        middle.updateStoredOwnedBookSavedVersion(
                            bookId = action.bookId,
                            status = bookStatus
                        )
                    }
                    else -> {
                        if (action.result.isFailure)
                            Timber.d(action.result.error, "Book Download for ${action.bookId}")
                        else {
                            FableLog.e("DownloadBookResult with odd status. bookId: ${action.bookId} status: $bookStatus")
                            Timber.e("DownloadBookResult with odd status. bookId: ${action.bookId} status: $bookStatus")
                        }
                    }
                }
            }
            is FableAction.SocialNetworkAction.UpdateSocialNetworkInfo -> {
                // The social network actions below have no reducer branch. They act only through
                // the middleware.
                middle.updateSocialNetworkInfo()
            }
            is FableAction.SocialNetworkAction.UpdateSocialNetworkRelationship -> {
                middle.updateSocialNetworkRelationship(
                    otherUserId = action.otherUserId
                )
            }
            is FableAction.SocialNetworkAction.FollowUser -> {
                // origin is forwarded with the target user id for both follow and unfollow.
                middle.followUser(
                    userId = action.userId,
                    origin = action.origin
                )
            }
            is FableAction.SocialNetworkAction.UnfollowUser -> {
                middle.unfollowUser(
                    userId = action.userId,
                    origin = action.origin
                )
            }
            is FableAction.ReaderAction.QueueSaveBookPosition -> {
                // Queued and immediate saves pass the same five fields from syncData. They differ
                // only in which middleware method is called.
                middle.queueSaveBookPosition(
                    bookId = action.syncData.bookId,
                    resourceIndex = action.syncData.resourceIndex,
                    resourceProgress = action.syncData.resourceProgress,
                    bookProgress = action.syncData.bookProgress,
                    cfi = action.syncData.cfi
                )
            }
            is FableAction.ReaderAction.SaveBookPosition -> {
                middle.saveBookPosition(
                    bookId = action.syncData.bookId,
                    resourceIndex = action.syncData.resourceIndex,
                    resourceProgress = action.syncData.resourceProgress,
                    bookProgress = action.syncData.bookProgress,
                    cfi = action.syncData.cfi
                )
            }
            is FableAction.FolioAction.BooksAction.FolioBooksGetResult -> {
                // A missing value skips the loop, and folio books with a null book are left out.
                // The reducer stores the same list under the folio id.
                action.result.value?.forEach { folioBook ->
                    if (folioBook.book != null) {
                        middle.addBookToRepository(folioBook.book)
                    }
                }
            }
            is FableAction.AnnotationAction.SyncAnnotation -> {
                // The server reply comes back as SyncAnnotationResult, handled below.
                middle.syncAnnotation(action.unsyncedAnnotation)
            }
            is FableAction.AnnotationAction.SyncAnnotationResult -> {
                // The branch is chosen by the syncType of the original unsynced annotation, not by
                // anything in the response.
                when (action.originalUnsyncedAnnotation.syncType) {
                    SyncType.Create -> {
                        // On success the response is stored against the original unsynced
                        // annotation. On failure the user sees a toast and the local unsynced
                        // record is deleted by id.
                        if (action.annotationResponse.isSuccess) {
                            middle.addAnnotationsToDb(
                                annotationResponses = action.annotationResponse,
                                originalUnsyncedAnnotation = action.originalUnsyncedAnnotation
                            )
                        } else {
                            middle.showToast(
                                messageText = "Failed to create annotation. Please try again.",
                            )

                            middle.deleteUnsyncedAnnotationFromDb(action.originalUnsyncedAnnotation.id)
                        }
                    }
                    SyncType.Update -> {
                        TODO("Update is not implemented yet")
                    }
                    SyncType.Delete -> {
                        // A failed delete leaves the local database as it was.
                        if (action.annotationResponse.isSuccess) {
                            middle.addAnnotationsToDb(
                                annotationResponses = action.annotationResponse,
                                originalUnsyncedAnnotation = action.originalUnsyncedAnnotation
                            )

                            // Only the first response entry is checked. A null or empty response
                            // value skips the local delete, as does a participant_count other than
                            // 0.
                            action.annotationResponse.value?.firstOrNull()?.let {
                                if (it.participant_count == 0) {
                                    middle.deleteAnnotationFromDb(action.originalUnsyncedAnnotation.id)
                                }
                            }

                        }
                    }
                }
                // Called after the Create or Delete handling above, on both success and failure.
                middle.onSyncAnnotationResult(action)
            }
            is FableAction.DownloadBook.DeviceLicenseError -> {
                // No reducer branch exists for this action.
                middle.downloadLicenseError()
            }
            is FableAction.GlobalAppState.SetFableActionLogging -> {
                // Runs once per live middleware, and each run assigns the same value. With no live
                // middleware registered, the flag keeps its old value.
                logDispatchedActions = action.enabled
            }
            else -> {}
        }
    }

    /**
     * Legacy highlight reducer. It works on a mutable copy of each map and installs the new maps,
     * together with a recomputed merged list, in a copy of the state.
     */
    fun reduce(state: AppState, action: FableLegacyReaderAction): AppState {
        return when (action) {
            is FableLegacyReaderAction.Highlights.SyncHighlight -> {
                // An invalid highlight leaves all three collections unchanged.
                if (action.unsyncedReaderHighlight.validate()) {
                    // Copying to mutable maps leaves the maps held by the current state untouched.
                    val unsyncedHighlights = state.reader.highlights.unsynced.toMutableMap()
                    val syncedHighlights = state.reader.highlights.synced.toMutableMap()

                    when(action.unsyncedReaderHighlight.syncType) {
                        SyncType.Create -> {
                            // A create overwrites any unsynced entry that has the same id.
                            unsyncedHighlights[action.unsyncedReaderHighlight.id] = action.unsyncedReaderHighlight
                        }
                        SyncType.Update -> {
                            // The synced map is not touched by an update. Only the unsynced entry
                            // for the id is set.
                            val currentHighlightInUnsynced = unsyncedHighlights[action.unsyncedReaderHighlight.id]

                            // A highlight not yet created on the server stays a create
                            unsyncedHighlights[action.unsyncedReaderHighlight.id] = if (currentHighlightInUnsynced?.syncType == SyncType.Create) {
                                action.unsyncedReaderHighlight.copy(syncType = SyncType.Create)
                            } else {
                                action.unsyncedReaderHighlight
                            }
                        }
                        // A delete acts on the id whether or not it is in the unsynced map. A
                        // synced highlight is removed from synced and replaced in unsynced by the
                        // delete request. A pending create is dropped outright, so nothing is
                        // sent. A pending update on an unsynced id is left as it is.
                        SyncType.Delete -> {
                            val highlightToDiscard = action.unsyncedReaderHighlight
                            if (syncedHighlights.containsKey(highlightToDiscard.id)) {
                                syncedHighlights.remove(highlightToDiscard.id)
                                unsyncedHighlights[highlightToDiscard.id] = action.unsyncedReaderHighlight
                            } else {
                                val currentHighlightInUnsynced = unsyncedHighlights[highlightToDiscard.id]
                                if (currentHighlightInUnsynced?.syncType == SyncType.Create) {
                                    unsyncedHighlights.remove(highlightToDiscard.id)
                                }
                            }
                        }
                        // A null syncType changes neither map, but the merged list is still
                        // rebuilt and a new state returned.
                        null -> {}
                    }

                    // Recomputed from the current values of both maps on every valid
                    // SyncHighlight, so merged reflects the changes made in this branch.
                    val mergedHighlights = mergeHighlights(syncedHighlights.values.toList(), unsyncedHighlights.values.toList())

                    // The highlight collections are passed by position (unsynced, synced, merged),
                    // so this order has to match the copy parameters of the highlights type.
                    state.copy(
                        reader = state.reader.copy(
                            highlights = state.reader.highlights.copy(
                                unsyncedHighlights,
                                syncedHighlights,
                                mergedHighlights
                            )
                        )
                    )
                } else {
                    state.copy()
                }
            }
            is FableLegacyReaderAction.Highlights.SyncHighlightResult -> {
                // Both result actions are folded in through the same processSyncedHighlightResult
                // call, with the returned highlight and the original unsynced one.
                state.processSyncedHighlightResult(action.highlight, action.originalUnsyncedHighlight)
            }
            is FableLegacyReaderAction.Highlights.DiscussHighlightResult -> {
                state.processSyncedHighlightResult(action.highlight, action.originalUnsyncedHighlight)
            }
            else -> {
                // Reached by every other legacy action, including SyncHighlight's sibling
                // DiscussHighlight. The state is returned unchanged.
                Timber.d("Unhandled action: $action")

                state.copy()
            }
        }
    }

    /**
     * The first when branch whose type matches wins. The families at the top are delegated whole
     * to their feature objects, and the remaining specific actions are reduced inline below.
     */
    fun reduce(state: AppState, action: FableAction): AppState {
        return when (action) {
            is FableAction.ClubAction -> {
                FableClubActionRedux.reduce(state, action)
            }
            is FableAction.Habits -> FableHabitsRedux.reduce(state, action)
            is FableAction.NotificationAction -> FableNotificationRedux.reduce(state, action)
            is FableNavigation -> FableNavigationRedux.reduce(state, action)
            is FableAction.Purchases -> FablePurchasesRedux.reduce(state, action)
            is FableAction.UI -> FableUIRedux.reduce(state, action)
            is FableAction.UserAction -> FableUserRedux.reduce(state, action)
            is FableAction.BookAction -> {
                FableBookRedux.reduce(state, action)
            }
            is FableAction.ReviewAction -> {
                FableReviewRedux.reduce(state, action)
            }
            is FableAction.ClubsAction.ClubsGetFeaturedResult -> {
                // Replaces the whole featured map with the returned clubs, keeping the cached
                // clubBooks for any id that was already present. For example, a map holding A
                // (books [x]) and B, given result [A, C], becomes A with [x] and C with no books,
                // and B is dropped. A failure or null value leaves the map as it was.
                if (action.clubs.isSuccess && action.clubs.value != null) {
                    state.copy(
                        clubs = state.clubs.copy(
                            featuredClubsMap = action.clubs.value.associate {
                                it.id to ClubEntry(
                                    club = it,
                                    clubBooks = state.clubs.featuredClubsMap[it.id]?.clubBooks
                                        ?: listOf()
                                )
                            }
                        )
                    )
                } else {
                    state.copy()
                }
            }
            is FableAction.ClubsAction.GetClubsFailedAction -> {
                // A failed load still stamps timestamp, just like a successful one.
                state.copy(
                    clubs = state.clubs.copy(
                        timestamp = System.currentTimeMillis()
                    )
                )
            }
            is FableAction.ClubsAction.ClubsGetForUserResult -> {
                // Failure or a null value leaves the club state unchanged and, unlike
                // GetClubsFailedAction, does not stamp the timestamp.
                if (action.clubs.isSuccess && action.clubs.value != null) {
                    // The current user's clubs replace userClubsMap. Another user's clubs are
                    // merged into clubsMap instead.
                    if (action.userId == state.users.currentUser.id) {
                        val clubsToWrite = mutableListOf<Club>()

                        // On the first load, when the map is empty, the clubs are taken as
                        // returned, with no hasNewActivity marking.
                        if (state.clubs.userClubsMap.isNotEmpty()) {
                            for (club in action.clubs.value) {
                                val clubFromMap = state.clubs.userClubsMap[club.id]?.club

                                // Once true, hasNewActivity stays true. Otherwise it turns true
                                // when last_update differs from the stored club. For example,
                                // stored last_update L1 with false and returned L2 gives true; a
                                // returned L1 gives false.
                                if (clubFromMap != null) {
                                    clubsToWrite.add(
                                        club.copy(
                                            hasNewActivity = if (!clubFromMap.hasNewActivity) {
                                                clubFromMap.last_update != club.last_update
                                            } else {
                                                clubFromMap.hasNewActivity
                                            }
                                        )
                                    )
                                } else {
                                    // A club not known before is marked as having new activity.
                                    clubsToWrite.add(
                                        club.copy(
                                            hasNewActivity = true
                                        )
                                    )
                                }
                            }
                        } else {
                            clubsToWrite.addAll(action.clubs.value)
                        }

                        // The map is rebuilt from the returned clubs only, so any club not
                        // returned, including one added by CreateClubSuccess, is dropped. Cached
                        // clubBooks are kept for the ids that remain, and the timestamp is
                        // stamped.
                        state.copy(
                            clubs = state.clubs.copy(
                                timestamp = System.currentTimeMillis(),
                                userClubsMap = clubsToWrite.associate {
                                    it.id to ClubEntry(
                                        club = it,
                                        clubBooks = state.clubs.userClubsMap[it.id]?.clubBooks
                                            ?: listOf()
                                    )
                                }
                            )
                        )
                    } else {
                        // Another user's clubs are added to or overwritten in clubsMap, and the
                        // others already there are kept. The user's list of club ids in
                        // publicUserClubsMap is replaced. No timestamp is written on this path.
                        state.copy(
                            clubs = state.clubs.copy(
                                clubsMap = state.clubs.clubsMap + action.clubs.value.associate {
                                    it.id to ClubEntry(
                                        club = it,
                                        clubBooks = state.clubs.clubsMap[it.id]?.clubBooks
                                            ?: listOf()
                                    )
                                },
                                publicUserClubsMap = state.clubs.publicUserClubsMap + (action.userId to action.clubs.value.map { it.id })
                            )
                        )
                    }
                } else {
                    state.copy()
                }
            }
            is FableAction.ClubsAction.CreateClubSuccess -> {
                // Adds the new club, or replaces an entry with the same id, using ClubEntry's
                // default clubBooks.
                state.copy(
                    clubs = state.clubs.copy(
                        userClubsMap = state.clubs.userClubsMap + (action.club.id to ClubEntry(
                            club = action.club
                        ))
                    )
                )
            }
            is FableAction.ClubsAction.SetHorizontalScrollItemVisibility -> {
                state.copy(
                    clubs = state.clubs.copy(
                        horizontalScrollItemVisible = action.visible
                    )
                )
            }
            is FableAction.ClubsAction.GetClubGenresResult -> {
                // Genres are split by type. Those typed "book" go to clubGenres and those typed
                // "watch" go to clubTvGenres. Any other type is dropped from both sets, and toSet
                // removes duplicates.
                if (action.result.isSuccess && action.result.value != null) {
                    state.copy(
                        clubs = state.clubs.copy(
                            clubGenres = action.result.value.filter { topBookGenre ->
                                topBookGenre.type == "book"
                            }.toSet(),
                            clubTvGenres = action.result.value.filter { topWatchGenre ->
                                topWatchGenre.type == "watch"
                            }.toSet(),
                        )
                    )
                } else {
                    state.copy()
                }
            }
            is FableAction.ClubsAction.GetClubLanguagesResult -> {
                // Languages are stored as a set. The popular genres below are kept as the returned
                // list.
                if (action.result.isSuccess && action.result.value != null) {
                    state.copy(
                        clubs = state.clubs.copy(
                            clubLanguages = action.result.value.toSet(),
                        )
                    )
                } else {
                    state.copy()
                }
            }
            is FableAction.ClubsAction.GetPopularGenresResult -> {
                if (action.result.isSuccess && action.result.value != null) {
                    state.copy(
                        clubs = state.clubs.copy(
                            popularGenres = action.result.value
                        )
                    )
                } else {
                    state.copy()
                }
            }
            is FableAction.ClubInviteAction.CreateClubInviteResult -> {
                // url is null when the response has no value, and in that case it overwrites any
                // earlier inviteUrl. Only the first map holding the club id is updated, checked in
                // the order user, featured, generic. If no map holds it, the clubs are unchanged.
                // An entry whose club is null stays null.
                val url = action.createClubInviteResponse.value?.url
                val userClubEntry = state.clubs.userClubsMap[action.club.id]
                val featuredClubEntry = state.clubs.featuredClubsMap[action.club.id]
                val genericClubEntry = state.clubs.genericClubsMap[action.club.id]
                state.copy(
                    clubs = if (userClubEntry != null) {
                        state.clubs.copy(
                            userClubsMap = state.clubs.userClubsMap + Pair(
                                action.club.id,
                                userClubEntry.copy(
                                    club = userClubEntry.club?.copy(inviteUrl = url)
                                )
                            )
                        )
                    } else if (featuredClubEntry != null) {
                        state.clubs.copy(
                            featuredClubsMap = state.clubs.featuredClubsMap + Pair(
                                action.club.id,
                                featuredClubEntry.copy(
                                    club = featuredClubEntry.club?.copy(inviteUrl = url)
                                )
                            )
                        )
                    } else if (genericClubEntry != null) {
                        state.clubs.copy(
                            genericClubsMap = state.clubs.genericClubsMap + Pair(
                                action.club.id,
                                genericClubEntry.copy(
                                    club = genericClubEntry.club?.copy(inviteUrl = url)
                                )
                            )
                        )
                    } else {
                        state.clubs
                    }
                )
            }
            is FableAction.DownloadBook.DownloadBookResult -> {
                // Success marks the book Downloaded whatever the returned status, and keeps its
                // other fields. Failure marks it Error and likewise keeps its other fields.
                if (action.result.isSuccess) {
                    // A book with no state yet gets a BookState holding only its id.
                    val bookState = state.books.bookStates[action.bookId] ?: BookState(action.bookId)
                    state.copy(
                        books = state.books.copy(
                            bookStates = state.books.bookStates + (action.bookId to bookState.copy(
                                downloadState = BookDownloadState.Downloaded
                            ))
                        )
                    )
                } else {
                    state.copy(
                        books = state.books.copy(
                            bookStates = state.books.bookStates + (action.bookId to (state.books.bookStates[action.bookId] ?: BookState(action.bookId)).copy(downloadState = BookDownloadState.Error))
                        )
                    )
                }
            }
            is FableAction.FTE.UpdateFteGenres -> state.copy()
            is FableAction.DownloadBook.Request -> {
                // The middleware has already sent the request by the time this reducer runs.
                val bookState = state.books.bookStates[action.bookId] ?: BookState(action.bookId)
                state.copy(
                    books = state.books.copy(
                        bookStates = state.books.bookStates + (action.bookId to bookState.copy(
                            downloadState = BookDownloadState.RequestingDownload
                        ))
                    )
                )
            }
            is FableAction.GlobalAppState.NukeAppStateButPreserveSettings -> {
                // Everything except settings goes back to defaults. useStaging follows whether
                // envToUseOnRestart equals Environment.Staging().
                AppState(
                    settings = state.settings.copy(
                        useStaging = action.envToUseOnRestart == Environment.Staging()
                    )
                )
            }
            is FableAction.DownloadLicense.DownloadBookLicenseResult -> {
                // Stores the book license text under bookId, replacing any earlier one. A failure
                // leaves licenses unchanged and records no error, unlike the device license below.
                if (action.base64Encoded.isSuccess) {
                    state.copy(
                        books = state.books.copy(
                            licenses = state.books.licenses + Pair(action.bookId, action.base64Encoded.getOrThrow())
                        )
                    )
                } else {
                    state.copy()
                }
            }
            is FableAction.DownloadLicense.DownloadLicenseResult -> {
                // Device license cycle: Execute sets Requesting, then this result sets Complete
                // with the text, or Error with base_64 cleared. ClearLicense later sets
                // NeedsUpdate.
                if (action.base64Encoded.isSuccess) {
                    state.copy(
                        license = state.license.copy(
                            base_64 = action.base64Encoded.getOrThrow(),
                            state = LicenseState.Complete
                        )
                    )
                } else {
                    state.copy(
                        license = state.license.copy(
                            base_64 = null,
                            state = LicenseState.Error
                        )
                    )
                }
            }
            is FableAction.DownloadLicense.Execute -> {
                // base_64 is cleared when the request starts, so a stale license is not read while
                // Requesting.
                state.copy(
                    license = state.license.copy(
                        base_64 = null,
                        state = LicenseState.Requesting
                    )
                )
            }
            // Ids of the "book club ready" and "new releases" lists
            is FableAction.FeaturedAction.FeaturedBookListsResult -> {
                // A null value or a failed result changes nothing, the timestamp included. When
                // updatedWith returns null, the existing lists are kept. The result is ordered by
                // descending id string, not by the order the server sent.
                if (action.result.isSuccess) {
                    action.result.value?.let { featuredBookLists ->
                        val bookClubReady = state.featuredBookLists.bookClubReady.updatedWith(
                            featuredBookLists.firstOrNull { bookList ->
                                bookList.id == "8fde84a2-ff64-4c30-bbc9-90b0e7477181"
                            }
                        )

                        val newReleases = state.featuredBookLists.newReleases.updatedWith(
                            featuredBookLists.firstOrNull { bookList ->
                                bookList.id == "1bc84625-5bfa-4c20-8844-ecb78728272e"
                            }
                        )

                        // Both updatedWith calls use the same receiver-and-argument pattern; the
                        // ?: falls back to the lists already in state.
                        val lists = state.featuredBookLists.lists.updatedWith(
                            featuredBookLists
                        ) ?: state.featuredBookLists.lists

                        state.copy(
                            featuredBookLists = state.featuredBookLists.copy(
                                lists = lists.sortedByDescending { bookList -> bookList.id },
                                bookClubReady = bookClubReady,
                                newReleases = newReleases,
                                timestamp = System.currentTimeMillis(),
                            )
                        )
                    } ?: state.copy()
                } else {
                    state.copy()
                }
            }
            is FableAction.FeaturedAction.FeaturedWatchListsResult -> {
                // Watch-list counterpart of the book-list branch. It picks bookClubReady and
                // newReleases by the same two list ids.
                if (action.result.isSuccess) {
                    action.result.value?.let { featuredWatchLists ->
                        val bookClubReady = state.featuredWatchLists.bookClubReady.updatedWith(
                            featuredWatchLists.firstOrNull { bookList ->
                                bookList.id == "8fde84a2-ff64-4c30-bbc9-90b0e7477181"
                            }
                        )

                        val newReleases = state.featuredWatchLists.newReleases.updatedWith(
                            featuredWatchLists.firstOrNull { bookList ->
                                bookList.id == "1bc84625-5bfa-4c20-8844-ecb78728272e"
                            }
                        )

                        val lists = state.featuredWatchLists.lists.updatedWith(
                            featuredWatchLists
                        ) ?: state.featuredWatchLists.lists

                        state.copy(
                            featuredWatchLists = state.featuredWatchLists.copy(
                                lists = lists.sortedByDescending { bookList -> bookList.id },
                                bookClubReady = bookClubReady,
                                newReleases = newReleases,
                                timestamp = System.currentTimeMillis(),
                            )
                        )
                    } ?: state.copy()
                } else {
                    state.copy()
                }
            }
            is FableAction.FeaturedAction.ForYouBookListResult -> {
                // The list is replaced whole. timestamp is the same field that the featured book
                // lists use, so a For You refresh also stamps it.
                if (action.result.isSuccess) {
                    action.result.value?.let { forYouList ->
                        Timber.i("\"For You\" Books refreshed; contains ${forYouList.size} titles.")
                        state.copy(
                            featuredBookLists = state.featuredBookLists.copy(
                                forYouBooks = forYouList,
                                timestamp = System.currentTimeMillis()
                            )
                        )
                    } ?: state.copy()
                } else {
                    state.copy()
                }
            }
            is FableAction.FeaturedAction.FeaturedBookListResult -> {
                // bookClubReady and newReleases are replaced only when their id matches the
                // updated list, and a null one stays null. index is -1 when no entry in lists has
                // that id, and that value is passed to withUpdate as it is.
                if (action.result.isSuccess) {
                    action.result.value?.let { updatedList ->
                        val bookClubReady = state.featuredBookLists.bookClubReady?.let {
                            if (it.id == updatedList.id) updatedList else it
                        }
                        val newReleases = state.featuredBookLists.newReleases?.let {
                            if (it.id == updatedList.id) updatedList else it
                        }
                        val index = state.featuredBookLists.lists.indexOfFirst { bookList ->
                            bookList.id == updatedList.id
                        }
                        state.copy(
                            featuredBookLists = state.featuredBookLists.copy(
                                lists = state.featuredBookLists.lists.withUpdate(index) { updatedList },
                                bookClubReady = bookClubReady,
                                newReleases = newReleases,
                                timestamp = System.currentTimeMillis()
                            )
                        )
                    } ?: state.copy()
                } else {
                    state.copy()
                }
            }
            is FableAction.FeaturedAction.FeaturedWatchListResult -> {
                // Watch-list counterpart of the single-list update above, with the same id
                // matching and index lookup.
                if (action.result.isSuccess) {
                    action.result.value?.let { updatedList ->
                        val bookClubReady = state.featuredWatchLists.bookClubReady?.let {
                            if (it.id == updatedList.id) updatedList else it
                        }
                        val newReleases = state.featuredWatchLists.newReleases?.let {
                            if (it.id == updatedList.id) updatedList else it
                        }
                        val index = state.featuredWatchLists.lists.indexOfFirst { bookList ->
                            bookList.id == updatedList.id
                        }
                        state.copy(
                            featuredWatchLists = state.featuredWatchLists.copy(
                                lists = state.featuredWatchLists.lists.withUpdate(index) { updatedList },
                                bookClubReady = bookClubReady,
                                newReleases = newReleases,
                                timestamp = System.currentTimeMillis()
                            )
                        )
                    } ?: state.copy()
                } else {
                    state.copy()
                }
            }
            is FableAction.FeaturedAction.SetBookListHorizontalScrollVisibility -> {
                // Visibility flags for the book and watch list carousels are kept separately.
                state.copy(
                    featuredBookLists = state.featuredBookLists.copy(
                        horizontalScrollItemVisible = action.visible
                    )
                )
            }
            is FableAction.FeaturedAction.SetWatchListHorizontalScrollVisibility -> {
                state.copy(
                    featuredWatchLists = state.featuredWatchLists.copy(
                        horizontalScrollItemVisible = action.visible
                    )
                )
            }
            is FableAction.FoliosAction.FoliosGetResult -> {
                // timestamp is stamped on success, on a null value and on failure. folios are
                // only replaced when a value is present.
                if (action.folios.isSuccess) {
                    // it is the non-null folio list carried by a successful result.
                    action.folios.value?.let {
                        state.copy(
                            folios = state.folios.copy(
                                timestamp = System.currentTimeMillis(),
                                folios = it
                            )
                        )
                    } ?: state.copy(
                        folios = state.folios.copy(
                            timestamp = System.currentTimeMillis()
                        )
                    )
                } else {
                    state.copy(
                        folios = state.folios.copy(
                            timestamp = System.currentTimeMillis()
                        )
                    )
                }
            }
            is FableAction.FirebaseAction.FcmTokenUpdated -> {
                // The updated session is passed as the first positional argument of the
                // notificationSettings copy. Only registration_id changes, and the other session
                // fields are kept.
                state.copy(
                    notificationSettings = state.notificationSettings.copy(
                        state.notificationSettings.fcmSession.copy(registration_id = action.token)
                    )
                )
            }
            is FableAction.FirebaseAction.SetJoinedYear -> {
                state.copy(
                    users = state.users.copy(
                        joinedYear = action.joinedYear
                    )
                )
            }
            is FableAction.FolioAction.BooksAction.FolioBooksGetResult -> {
                // The list is stored under the folio id, replacing any earlier list for that folio
                // while other folios keep theirs. Failure or a null value changes nothing.
                if (action.result.isSuccess) {
                    action.result.value?.let { folioBooks ->
                        val folioBooksMap = state.folios.folioBooks.toMutableMap()
                        folioBooksMap[action.id] = folioBooks
                        state.copy(
                            folios = state.folios.copy(
                                folioBooks = folioBooksMap
                            )
                        )
                    } ?: state.copy()
                } else {
                    state.copy()
                }
            }
            is FableAction.GlobalAppState.AppUpdateConfirmed -> {
                // Confirming and cancelling both record the version, so AppConfigReceived stops
                // showing the deprecated dialog for it.
                state.copy(
                    settings = state.settings.copy(
                        lastAppVersionDeprecated = action.appVersion
                    )
                )
            }
            is FableAction.GlobalAppState.AppUpdateCancelled -> {
                state.copy(
                    settings = state.settings.copy(
                        lastAppVersionDeprecated = action.appVersion
                    )
                )
            }
            is FableAction.GlobalAppState.ClearLicense -> {
                // Clears the device license and marks it NeedsUpdate.
                state.copy(
                    license = state.license.copy(
                        base_64 = null,
                        state = LicenseState.NeedsUpdate
                    )
                )
            }
            is FableAction.GlobalAppState.Logout -> AppState()
            is FableAction.GlobalAppState.UpdateBookDownloadState -> {
                // Sets any download state directly, creating an id-only BookState when needed.
                // progress and other fields are kept.
                val bookState = state.books.bookStates[action.bookId] ?: BookState(action.bookId)
                state.copy(
                    books = state.books.copy(
                        bookStates = state.books.bookStates + (action.bookId to bookState.copy(
                            downloadState = action.bookDownloadState
                        ))
                    )
                )
            }
            is FableAction.GlobalAppState.UpdateCurrentBook -> {
                state.copy(
                    books = state.books.copy(
                        currentBook = action.book
                    )
                )
            }
            is FableAction.GlobalAppState.UpdateLastReadTime -> {
                // The time recorded is when the action is reduced, not when reading happened.
                state.copy(
                    books = state.books.copy(
                        lastReadMap = state.books.lastReadMap + (action.bookId to System.currentTimeMillis())
                    )
                )
            }
            is FableAction.GlobalAppState.UpdateDebugRevenueCat -> {
                // Debug overrides for the purchase offering, stored under featureFlags.
                state.copy(
                    settings = state.settings.copy(
                        featureFlags = state.settings.featureFlags.copy(
                            debugRevenueCatOffering = action.debug
                        )
                    )
                )
            }
            is FableAction.GlobalAppState.UpdateDebugRevenueCatOffering -> {
                state.copy(
                    settings = state.settings.copy(
                        featureFlags = state.settings.featureFlags.copy(
                            customRevenueCatOffering = action.customOffering
                        )
                    )
                )
            }
            is FableAction.GlobalAppState.UpdateFeatureFlag -> {
                // ON puts the key in onFlags and removes it from offFlags. OFF does the reverse.
                // Any other FlagValue removes the key from both, so the flag has no local
                // override. For example, ON then OFF leaves the key only in offFlags.
                val onFlags = state.settings.featureFlags.onFlags
                val updatedOnFlags = if (action.value == FlagValue.ON) onFlags + action.flag.key else onFlags - action.flag.key
                val offFlags = state.settings.featureFlags.offFlags
                val updatedOffFlags = if (action.value == FlagValue.OFF) offFlags + action.flag.key else offFlags - action.flag.key
                state.copy(
                    settings = state.settings.copy(
                        featureFlags = state.settings.featureFlags.copy(
                            onFlags = updatedOnFlags,
                            offFlags = updatedOffFlags
                        )
                    )
                )
            }
            is FableAction.GlobalAppState.CloseBookstoreValuePropCarousel -> {
                // Only set to true here. Nuke keeps settings, so the carousel stays closed after
                // it.
                state.copy(
                    settings = state.settings.copy(
                        bookstoreValuePropCarouselClosed = true
                    )
                )
            }
            is FableAction.Highlights.HighlightsGetResult -> {
                if (action.highlights.isSuccess) {
                    // A failure leaves highlights unchanged.
                    processGetHighlights(state, action.highlights)
                } else {
                    state.copy()
                }
            }
            is FableAction.LicensesAction.DownloadedLicenses -> {
                // Replaces the license list with the response, stamped now. A missing response or
                // list gives an empty list.
                state.copy(
                    appStateLicenses = AppStateLicenses(
                        System.currentTimeMillis(),
                        action.licenses.response?.licenses ?: emptyList()
                    )
                )
            }
            is FableAction.LicensesAction.GetFailed -> {
                // Keeps the existing licenses and stamps only the time, passed as the first
                // positional argument. With no earlier value, a new AppStateLicenses holding just
                // the time is created.
                state.copy(
                    appStateLicenses = state.appStateLicenses?.copy(System.currentTimeMillis())
                        ?: AppStateLicenses(System.currentTimeMillis())
                )
            }
            is FableAction.SearchAction.SearchBooks -> {
                // Both book and series searches feed the same recentQueries, most recent first.
                // For example, ["b","a"] searched with "a" becomes ["b"] after the removal and
                // then ["a","b"].
                if (action.query.isNotEmpty()) {
                    val recentQueries = state.searches.recentQueries.toMutableList()
                    recentQueries.remove(action.query)
                    // The check runs after the duplicate is removed, so a repeated query at the
                    // cap does not push out an older one.
                    if (recentQueries.size >= MAX_SEARCH_QUERY_HISTORY) {
                        recentQueries.removeLast()
                    }
                    recentQueries.add(0, action.query)
                    state.copy(
                        searches = state.searches.copy(
                            currentQuery = action.query,
                            currentSearchSet = action.searchSet,
                            currentlySearching = true,
                            recentQueries = recentQueries.toList(),
                            offset = action.offset
                        )
                    )
                } else {
                    // An empty query clears both result lists and ends searching. recentQueries
                    // and currentSearchSet are left as they were, and no request is made by the
                    // middleware.
                    state.copy(
                        searches = state.searches.copy(
                            currentQuery = action.query,
                            currentBookResults = emptyList(),
                            currentSeriesResults = emptyList(),
                            currentlySearching = false,
                            offset = action.offset
                        )
                    )
                }
            }
            is FableAction.SearchAction.SearchBookSeries -> {
                // Same bookkeeping as SearchBooks. The two search kinds share the current query,
                // the in-flight flag, the offset and the history.
                if (action.query.isNotEmpty()) {
                    val recentQueries = state.searches.recentQueries.toMutableList()
                    recentQueries.remove(action.query)
                    if (recentQueries.size >= MAX_SEARCH_QUERY_HISTORY) {
                        recentQueries.removeLast()
                    }
                    recentQueries.add(0, action.query)
                    state.copy(
                        searches = state.searches.copy(
                            currentQuery = action.query,
                            currentSearchSet = action.searchSet,
                            currentlySearching = true,
                            recentQueries = recentQueries.toList(),
                            offset = action.offset
                        )
                    )
                } else {
                    // As with books, an empty series query clears both result lists and stops
                    // searching, leaving history and search set alone.
                    state.copy(
                        searches = state.searches.copy(
                            currentQuery = action.query,
                            currentBookResults = emptyList(),
                            currentSeriesResults = emptyList(),
                            currentlySearching = false,
                            offset = action.offset
                        )
                    )
                }
            }
            is FableAction.SearchAction.SearchBooksResult -> {
                // Still searching while a newer query is pending
                val stillSearching = state.searches.newerQueryPending(action.originalQuery)
                // Results are stored only on success while a query is still set, so results that
                // arrive after the query was cleared are dropped. A result for an older query is
                // still stored while the newer one is pending. For example, with currentQuery
                // "ab", the "a" books are shown with currentlySearching true until the "ab" result
                // replaces them. offset always takes the value from the result.
                if (action.result.isSuccess && state.searches.currentQuery.isNotEmpty()) {
                    action.result.value?.let { books ->
                        state.copy(
                            searches = state.searches.copy(
                                currentBookResults = books,
                                currentlySearching = stillSearching,
                                offset = action.offset
                            )
                        )
                    } ?: state.copy(
                        searches = state.searches.copy(
                            currentlySearching = stillSearching,
                            offset = action.offset
                        )
                    )
                } else {
                    state.copy(
                        searches = state.searches.copy(
                            currentlySearching = stillSearching,
                            offset = action.offset
                        )
                    )
                }
            }
            is FableAction.SearchAction.SearchBookSeriesResult -> {
                // Series counterpart: the same rules for dropping, storing and the offset.
                val stillSearching = state.searches.newerQueryPending(action.originalQuery)
                if (action.result.isSuccess && state.searches.currentQuery.isNotEmpty()) {
                    action.result.value?.let { bookSeries ->
                        state.copy(
                            searches = state.searches.copy(
                                currentSeriesResults = bookSeries,
                                currentlySearching = stillSearching,
                                offset = action.offset
                            )
                        )
                    } ?: state.copy(
                        searches = state.searches.copy(
                            currentlySearching = stillSearching,
                            offset = action.offset
                        )
                    )
                } else {
                    state.copy(
                        searches = state.searches.copy(
                            currentlySearching = stillSearching,
                            offset = action.offset
                        )
                    )
                }
            }
            is FableAction.UpdateProfileOnboardingPrimerDialogAction.UpdateProfileOk -> {
                // Adds the club id to the clubs where the update-profile button was clicked.
                // Adding an id already present depends on the collection type.
                state.copy(
                    clubs = state.clubs.copy(
                        updateProfileButtonClicked = state.clubs.updateProfileButtonClicked + action.clubId
                    )
                ).also {
                    Timber.d("value")
                }
            }
            is FableAction.GlobalAppState.UpdateBookProgress -> {
                // Sets only progress, creating an id-only BookState when needed.
                Timber.d("updating book progress: ${action.progress}")
                val bookState = state.books.bookStates[action.bookId] ?: BookState(action.bookId)
                state.copy(
                    books = state.books.copy(
                        bookStates = state.books.bookStates + (action.bookId to bookState.copy(
                            progress = action.progress
                        ))
                    )
                )
            }
            is FableAction.UpdateProfileNameAndBioAction.AddProfileImageClick -> {
                // Marks the user update as in progress while the middleware calls
                // updateProfileNameAndBio.
                state.copy(
                    users = state.users.copy(
                        isUpdatingCurrentUserInfo = true
                    )
                )
            }
            is FableAction.UpdateProfileImageAction.Finish -> {
                // Only a null url leaves isUpdatingCurrentUserInfo unchanged.
                if (action.url != null) {
                    state.copy(
                        users = state.users.copy(
                            isUpdatingCurrentUserInfo = true
                        )
                    )
                } else {
                    state.copy()
                }
            }
            is FableAction.GlobalAppState.AppConfigReceived -> {
                // The remote flags are replaced whole on each config. The local onFlags and
                // offFlags are left as they are.
                state.copy(
                    settings = state.settings.copy(
                        featureFlags = state.settings.featureFlags.copy(
                            remoteFlags = action.appConfig.featureFlags.toSet()
                        )
                    )
                )
            }
            is FableAction.GlobalAppState.SetFilterSortOption -> {
                // Stores the sort option chosen by the user in settings.
                state.copy(
                    settings = state.settings.copy(
                        filterSortOption = action.newSortOption
                    )
                )
            }
            else -> state.copy()
        }
    }
}
