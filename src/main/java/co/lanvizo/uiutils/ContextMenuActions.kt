/*
 * Builds the item lists for the app's long-press and overflow menus for owned books, books in
 * lists, series, user lists, profiles, club members, reviews, club sorting, notifications and
 * reading streaks. Each public builder checks its flags and the objects it is given, then
 * assembles ContextMenuSpec.Item.ActionButton values from the private action factories. A button
 * does nothing until it is tapped; most then dispatch a FableAction or FableNavigation through
 * FableGraph.app, and the rest call a lambda that the caller supplied. The object holds no mutable
 * state, so the builders can be called in any order. One exception to the "nothing until tapped"
 * rule is actionShareBook, which reads the local database while the menu is being built.
 */
package co.lanvizo.uiutils

import android.text.format.Formatter

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.database.toFableBook
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.BookReadingStatus
import co.lanvizo.data.BookReview
import co.lanvizo.data.BookSeries
import co.lanvizo.data.ClubFilters
import co.lanvizo.data.ClubOrdering
import co.lanvizo.data.MediaType
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.SuggestionType
import co.lanvizo.data.User
import co.lanvizo.data.UserBookListV2
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.R
import co.lanvizo.textresource.TextResource

import kotlinx.coroutines.runBlocking

/**
 * Stateless singleton; every builder returns a fresh list, and the buttons keep only what was
 * passed to them.
 */
object ContextMenuActions {
  /**
   * Each constant is the tag of one kind of menu item, and every string is distinct. The constants
   * that are not private can be used outside this object to recognise a specific item.
   */
  private const val OPTION_ADD_EDIT_DATES_READ_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:AddEditDatesRead"
  private const val OPTION_ADD_MODERATOR = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:AddModerator"
  private const val OPTION_BAN_CLUB_MEMBER = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:BanClubMember"
  private const val OPTION_BUY_SAMPLE_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:BuySample"
  private const val OPTION_DELETE_GOAL = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:DeleteReadingGoal"
  const val OPTION_DELETE_LIST_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:DeleteList"
  private const val OPTION_DELETE_REVIEW_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:DeleteReview"
  private const val OPTION_EDIT_GOAL = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:EditReadingGoal"
  const val OPTION_EDIT_LIST_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:EditList"
  private const val OPTION_EDIT_REVIEW_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:EditReview"
  const val OPTION_EDIT_STREAK_LOG = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:EditStreakLog"
  const val OPTION_LESS_LIKE_THIS = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:LessLikeThis"
  private const val OPTION_MANAGE_NOTIFICATIONS = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ManageNotificationSettings"
  private const val OPTION_MARK_ALL_NOTIFICATIONS_READ = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:MarkAllNotificationsRead"
  const val OPTION_MORE_LIKE_THIS = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:MoreLikeThis"
  private const val OPTION_MUTE_BOOK_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:MuteBook"
  private const val OPTION_MUTE_USER_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:MuteUser"
  private const val OPTION_PLAY_TRAILER_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:PlayTrailer"
  private const val OPTION_REMOVE_BOOK_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:RemoveBook"
  private const val OPTION_REMOVE_CLUB_MEMBER = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:RemoveClubMember"
  private const val OPTION_REMOVE_LOCAL_DOWNLOAD = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:RemoveLocalDownload"
  private const val OPTION_REMOVE_MODERATOR = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:RemoveModerator"
  private const val OPTION_REPORT_GOODREADS_LIST_ENTRY_MISMATCH_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ReportGoodReadsListEntryMismatch"
  private const val OPTION_REPORT_GOODREADS_REVIEW_MISMATCH_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ReportGoodReadsReviewMismatch"
  private const val OPTION_REPORT_LIST_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ReportList"
  private const val OPTION_REPORT_REVIEW_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ReportReview"
  private const val OPTION_REPORT_USER_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ReportUser"
  private const val OPTION_SAVE_BOOK_TO_LIST_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:SaveBookToList"
  private const val OPTION_SAVE_SERIES_TO_LIST_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:SaveSeriesToList"
  const val OPTION_SEE_COMMENTS = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:SeeComments"
  const val OPTION_SEE_LIKES = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:SeeLikes"
  const val OPTION_SET_LIST_PRIVATE_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:SetListPrivate"
  const val OPTION_SET_LIST_PUBLIC_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:SetListPublic"
  private const val OPTION_SHARE_BOOK_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ShareBook"
  const val OPTION_SHARE_LIST_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ShareList"
  private const val OPTION_SHARE_REVIEW_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ShareReview"
  private const val OPTION_SHARE_USER_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ShareUser"
  private const val OPTION_UPDATE_READING_PROGRESS_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:UpdateReadingProgress"
  private const val OPTION_VIEW_BOOK_DETAILS_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ViewBookDetails"
  const val OPTION_VIEW_STREAK_HISTORY = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ViewStreakHistory"
  /**
   * Tags for the four club directory sort choices built by clubDirectorySortOptions.
   */
  private const val SORT_BY_FEATURED = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:Featured"
  private const val SORT_BY_LARGEST = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:Largest"
  private const val SORT_BY_MOST_ACTIVITY = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:MostActivity"
  private const val SORT_BY_TRENDING = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:Trending"

  //region Book specific actions
  fun ownedBookActions(
    origin: AnalyticsOrigin,
    book: OwnedBook,
    savedVersion: String?,
    fileSizeInBytes: Long?
  ): List<ContextMenuSpec.Item> = buildList {
    // Buttons appear in the list in the order they are added. Building this share item does a
    // blocking database read for the book and throws if the book is not stored locally, so the
    // whole call can fail.
    add(actionShareBook(book.id))
    add(actionSaveBookToList(origin, book.id, Book.Type.BOOK.text))
    add(actionViewBookDetails(book.id, origin))

    // A non-null savedVersion is what makes the remove-download item appear. A null file size is
    // shown as 0 bytes rather than hiding the item.
    if (savedVersion != null) add(actionRemoveLocalDownload(origin, book.id, fileSizeInBytes ?: 0L))
    if (book.isSample()) add(actionBuySample(book))
    // Removal is offered only for free or sample books, so a purchased full book gets no remove
    // item here.
    if (book.isFree() || book.isSample()) add(actionRemoveOwnedBook(book))
  }

  /**
   * Builds the menu for a book shown in a list. Which items appear depends on whether the list
   * holds books, whether it is the finished system list, and whether it belongs to the current
   * user.
   */
  fun bookActions(
    origin: AnalyticsOrigin,
    book: Book,
    userId: String,
    relevantList: UserBookListV2? = null,
    isCurrentUserList: Boolean = false
  ): List<ContextMenuSpec.Item> = buildList {
    // A null relevantList gives false here, because null is never equal to MediaType.book. As a
    // result, items that need a book list are left out when no list is given.
    val isBookList = relevantList?.mediaType == MediaType.book
    // Once `== true` has passed, relevantList is smart-cast to non-null, so systemType can be read
    // without a safe call.
    val isFinishedList = relevantList?.isSystem == true &&
      relevantList.systemType == UserBookListV2.SystemType.FINISHED

    if (isBookList)
      add(actionShareBook(book.id, relevantList))

    // Read dates can only be added or edited on the current user's own finished system list of
    // books.
    if (isBookList && isFinishedList && isCurrentUserList)
      add(actionAddEditDatesRead(book.id, userId, book.started_reading_at, book.finished_reading_at, book.reading_status, origin))

    // Any list whose mediaType is not book, including having no list at all, passes the TV show
    // type text. For example, a null relevantList yields Book.Type.TV_SHOW.text.
    val bookType = if (relevantList?.mediaType == MediaType.book) Book.Type.BOOK.text else Book.Type.TV_SHOW.text
    add(actionSaveBookToList(origin, book.id, bookType))

    if (isBookList)
      add(actionViewBookDetails(book.id, origin))

    // The progress, import-report and remove items are only for the current user's own list.
    if (isCurrentUserList) {
      if (isBookList)
        add(actionUpdateProgress(book))

      if (book.isFromGoodReads)
        add(actionReportGoodReadsListEntryMismatch(book.id, userId))

      // System lists remove the book from the library as a whole, while other lists remove only
      // this entry. The two buttons share one tag, and only one of them is ever added.
      if (relevantList != null) {
        if (relevantList.isSystem)
          add(actionRemoveBookFromLibrary(book.id, book.type))
        else
          add(actionRemoveBookFromList(book.id, relevantList))
      }
    }
  }

  /**
   * Always two items: save to list first, then share. Share receives mediaType, which makes it
   * send the detail-share analytics event.
   */
  fun bookDetailActions(
    origin: AnalyticsOrigin,
    book: Book,
    mediaType: String,
  ): List<ContextMenuSpec.Item> = listOf(
    actionSaveBookToList(origin, book.id, Book.Type.BOOK.text),
    actionShareBook(book.id, mediaType = mediaType),
  )

  fun bookSeriesActions(
    origin: AnalyticsOrigin,
    series: BookSeries
  ): List<ContextMenuSpec.Item> = buildList {
    // The save item appears only when both allSeasonsBook and its id are non-null. Only the first
    // trailer gets a play item, and an empty trailer list adds none.
    series.allSeasonsBook?.id?.let { add(actionSaveSeriesToList(origin, it)) }
    series.trailers.firstOrNull()?.let { add(actionPlaySeriesTrailer(it)) }
  }
  //endregion

  //region User and User List specific actions
  fun userBookListActions(
    origin: AnalyticsOrigin,
    list: UserBookListV2,
    isCurrentUserList: Boolean,
    showLikes: Boolean,
    onReportListClick: () -> Unit,
    onShowLikesClick: () -> Unit,
    onShowCommentsClick: () -> Unit,
  ): List<ContextMenuSpec.Item> = buildList {
    if (isCurrentUserList) {
      add(actionEditList(origin, list))
      // Exactly one toggle is shown, and it offers the opposite of the list's current privacy.
      if (list.isPrivate) {
        add(actionSetListPublic(origin, list))
      } else {
        add(actionSetListPrivate(origin, list))
      }
    }

    add(actionShareList(list))
    // Only lists whose type is the literal "custom" can be deleted from this menu, so system lists
    // never show delete.
    if (list.type == "custom" && isCurrentUserList)
      add(actionDeleteList(list))
    if (!isCurrentUserList)
      add(actionReportList(onReportListClick))
    if (showLikes) {
      add(actionSeeLikes(onShowLikesClick))
    }
    add(actionSeeComments(onShowCommentsClick))
  }

  /**
   * Public so callers can add this item to menus built elsewhere. Tapping it only runs the
   * supplied lambda.
   */
  fun actionSeeLikes(
    onClick: () -> Unit
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_SEE_LIKES,
    showIcon = co.lanvizo.ui.R.drawable.ic_heart_list,
    title = R.string.options_item_see_likes,
    action = onClick,
  )

  fun actionSeeComments(
    onClick: () -> Unit
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_SEE_COMMENTS,
    showIcon = co.lanvizo.ui.R.drawable.ic_comment_list,
    title = R.string.options_item_see_comments,
    action = onClick,
  )

  fun actionReportList(
    onClick: () -> Unit
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REPORT_LIST_ID,
    showIcon = R.drawable.ic_shield,
    title = R.string.options_item_report,
    action = onClick
  )

  /**
   * Runs the caller's lambda. No dispatch happens here.
   */
  fun actionMuteBook(
    onClick: () -> Unit
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_MUTE_BOOK_ID,
    showIcon = co.lanvizo.ui.R.drawable.ic_book_crossed_out,
    title = R.string.options_mute_book,
    action = onClick
  )

  /**
   * The title is built from the display name and passed through titleString, not looked up from a
   * string resource.
   */
  fun actionMuteUser(
    userDisplayName: String,
    onClick: () -> Unit
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_MUTE_USER_ID,
    showIcon = co.lanvizo.ui.R.drawable.ic_bell_off,
    titleString = "Mute $userDisplayName",
    action = onClick
  )

  /**
   * Always report first, then share, for the profile being viewed.
   */
  fun userProfileActions(
    reportedUser: User,
    currentUser: User
  ): List<ContextMenuSpec.Item> = listOf(
    actionReportUser(reportedUser, currentUser),
    actionShareUser(reportedUser),
  )

  fun clubMemberActions(
    showAddModerator: Boolean,
    showRemoveModerator: Boolean,
    onBanClubMember: () -> Unit,
    onRemoveClubMember: () -> Unit,
    onAddModerator: () -> Unit,
    onRemoveModerator: () -> Unit
  ): List<ContextMenuSpec.Item> = buildList {
    // Add-moderator takes priority, so if both flags are true only add is shown. If both are
    // false, no moderator item is added. Remove and ban are always added.
    if (showAddModerator)
      add(actionAddModerator(onAddModerator))
    else if (showRemoveModerator)
      add(actionRemoveModerator(onRemoveModerator))

    add(actionRemoveClubMember(onRemoveClubMember))
    add(actionBanClubMember(onBanClubMember))
  }

  /**
   * Both items post a suggestion for the same activity id, with SuggestionType MORE or LESS.
   */
  fun activityFeedItemActions(activityId: String): List<ContextMenuSpec.Item> = listOf(
    actionMoreLikeThis(activityId),
    actionLessLikeThis(activityId)
  )

  fun editReadingGoalActions(
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit

  ): List<ContextMenuSpec.Item> {
    // The delete item reuses the remove-from-library confirmation string and is coloured red. Both
    // taps only run the caller's lambdas.
    return listOf(
      ContextMenuSpec.Item.ActionButton(
        tag = OPTION_EDIT_GOAL,
        showIcon = co.lanvizo.ui.R.drawable.ic_edit,
        title = co.lanvizo.ui.R.string.edit,
        action = onEditClick
      ),
      ContextMenuSpec.Item.ActionButton(
        tag = OPTION_DELETE_GOAL,
        showIcon = co.lanvizo.ui.R.drawable.ic_remove,
        title = co.lanvizo.ui.R.string.remove_from_library_confirm,
        color = R.color.fable_primary_red,
        action = onDeleteClick
      )
    )
  }

  fun clubDirectorySortOptions(
    existingFilters: ClubFilters,
    newFilterCallback: (ClubFilters) -> Unit
  ): List<ContextMenuSpec.Item> = buildList {
    // Featured is offered only when the filters allow it. The other three sort choices are always
    // listed after it in a fixed order.
    if (existingFilters.shouldExposeFeatured())
      add(actionSortByFeatured(existingFilters, newFilterCallback))

    add(actionSortByLatestActivity(existingFilters, newFilterCallback))
    add(actionSortByTrending(existingFilters, newFilterCallback))
    add(actionSortByLargestMembership(existingFilters, newFilterCallback))
  }

  fun notificationCenterOptions(
    updateNotifChannelStatus: () -> Unit
  ): List<ContextMenuSpec.Item> {
    // Mark-all-read dispatches on its own. The settings item also runs updateNotifChannelStatus
    // before it navigates.
    return listOf(
      actionMarkAllNotificationsRead(),
      actionManageNotificationSettings(updateNotifChannelStatus),
    )
  }
  //endregion

  //region Review specific actions.
  fun bookReviewOptions(
    review: BookReview,
    isCurrentUserReview: Boolean,
    origin: AnalyticsOrigin,
    includeViewBookDetails: Boolean = true
  ): List<ContextMenuSpec.Item> = buildList {
    // Authors get edit and delete. Everyone else gets report in place of delete. Share is always
    // present, the details item depends on includeViewBookDetails, and the import-report item
    // appears only for reviews that came from an import.
    if (isCurrentUserReview) {
      add(actionEditReview(origin, review))
    }

    add(actionShareReview(review))

    if (includeViewBookDetails) {
      add(actionViewBookDetails(review.book.id, origin))
    }

    if (review.isFromGoodReads()) {
      add(actionReportGoodReadsReviewMismatch(review.user.id, review.id))
    }

    if (isCurrentUserReview) {
      add(actionDeleteReview(review))
    } else {
      add(actionReportReview(review.id, review.user.id))
    }
  }
  //endregion

  //region Reusable Actions
  private fun actionShareBook(
    bookId: String,
    relevantList: UserBookListV2? = null,
    mediaType: String? = null,
    track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
  ): ContextMenuSpec.Item.ActionButton {
    // runBlocking holds the calling thread until the repository returns. A missing book throws
    // IllegalStateException at the time the menu is built, not when share is tapped.
    val book = runBlocking { FableGraph.database.bookRepository.getBook(bookId)?.toFableBook() }
      ?: throw IllegalStateException("Failed to get bookId: $bookId")

    return ContextMenuSpec.Item.ActionButton(
      tag = OPTION_SHARE_BOOK_ID,
      showIcon = R.drawable.ic_context_share,
      title = co.lanvizo.ui.R.string.share,
      action = {
        if (relevantList != null) {
          // The list-share analytics event is sent only when the share comes from a list.
          val event = BookListEvent.ListBookShared(bookId = book.id, listId = relevantList.id)
          val action = FableAction.AnalyticsAction.BookListAction(event)
          FableGraph.app.dispatch(action)
        }
        if (mediaType != null) {
          // The detail-share event is sent only when a mediaType is given, and is converted to its
          // analytics property first. Both events can fire on one tap before the share text is
          // dispatched.
          val analytic = FableAnalytics.BookDetail.DetailShare(
            bookId = book.id,
            mediaType = FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(mediaType)
          )

          track(analytic)
        }

        FableGraph.app.dispatch(
          FableAction.ShareAction.ShareText(
            TextResource.fromStringId(co.lanvizo.ui.R.string.book_share_copy, book.url!!)
          )
        )
      }
    )
  }

  /**
   * The title uses Android's Formatter to embed a human-readable size into the string resource,
   * and the label is resolved once, when the item is built.
   */
  private fun actionRemoveLocalDownload(origin: AnalyticsOrigin, bookId: String, fileSizeInBytes: Long) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REMOVE_LOCAL_DOWNLOAD,
    showIcon = R.drawable.ic_context_trash,
    titleString = Common.applicationContext.getString(R.string.options_item_remove_download, Formatter.formatFileSize(Common.applicationContext, fileSizeInBytes)),
    color = R.color.fable_primary_red,
    action = { FableGraph.app.dispatch(FableAction.UserBookListAction.RemoveLocalDownload(origin, bookId)) }
  )

  /**
   * Both dates and the reading-status list are captured when the item is built, so a later change
   * to the book is not seen on tap.
   */
  private fun actionAddEditDatesRead(
    bookId: String,
    userId: String,
    startDate: String?,
    finishedDate: String?,
    readingStatus: List<BookReadingStatus>?,
    origin: AnalyticsOrigin,
    track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_ADD_EDIT_DATES_READ_ID,
    showIcon = co.lanvizo.ui.R.drawable.ic_book_status,
    title = R.string.options_item_add_edit_dates_read,
    action = {
      val event = if (finishedDate != null) {
        // A non-null finished date counts as an edit; otherwise the tap counts as creating dates.
        FableAnalytics.StartFinishedDateAnalytics.ReadDatesEdit(origin)
      } else {
        FableAnalytics.StartFinishedDateAnalytics.ReadDatesCreate(origin)
      }
      track(event)
      
      val readDatesDestination = if (FableGraph.app.featureManager.isEnabled(FeatureFlag.REREADS)) {
         FableNavigation.GoToEditReadDates(bookId, userId, readingStatus)
      } else {
         FableNavigation.GoToStartFinishedDatesRead(bookId, userId, startDate, finishedDate)
      }
      FableGraph.app.dispatch(readDatesDestination)
    }
  )

  /**
   * Only dispatches BookSaveButtonPressed with the origin, id and type text. Choosing the list
   * happens wherever that action is handled.
   */
  private fun actionSaveBookToList(
    origin: AnalyticsOrigin,
    bookId: String,
    bookType: String,
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_SAVE_BOOK_TO_LIST_ID,
    showIcon = co.lanvizo.ui.R.drawable.ic_bookmark_add_outline,
    title = R.string.options_item_save_book_to_list,
    action = {
      val event = FableAction.UserBookListAction.BookSaveButtonPressed(origin, bookId, bookType)
      FableGraph.app.dispatch(event)
    }
  )

  /**
   * Opens the book detail screen and passes the caller's origin along.
   */
  private fun actionViewBookDetails(
    bookId: String,
    origin: AnalyticsOrigin
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_VIEW_BOOK_DETAILS_ID,
    showIcon = R.drawable.ic_context_view_book_details,
    title = R.string.options_item_view_book_details,
    action = {
      val event = FableNavigation.GoToBookDetail(bookId, origin = origin)
      FableGraph.app.dispatch(event)
    }
  )

  /**
   * Opens a support chat prefilled with the user id and the review id, so the imported review can
   * be found.
   */
  private fun actionReportGoodReadsReviewMismatch(
    userId: String,
    reviewId: String
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REPORT_GOODREADS_REVIEW_MISMATCH_ID,
    showIcon = R.drawable.ic_shield,
    title = co.lanvizo.ui.R.string.report_import_issue,
    action = {
      val message = "I imported my Goodreads info but something seems off about this record.\n\n" +
        "user $userId\n\n" +
        "userbookreview $reviewId\n\n"

      val supportPage = FableNavigation.GoToSupportPage(
        page = FableNavigation.GoToSupportPage.SupportPage.CHAT,
        subject = "Review import issue",
        message = message
      )
      FableGraph.app.dispatch(supportPage)
    }
  )

  /**
   * The origin is fixed to Library, whatever origin the caller of ownedBookActions had.
   */
  private fun actionBuySample(book: OwnedBook) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_BUY_SAMPLE_ID,
    showIcon = R.drawable.ic_buy,
    title = R.string.options_item_buy,
    action = { FableGraph.app.dispatch(FableNavigation.ShowSmsBookLinkDialog(book.toRegularBook(), origin = AnalyticsOrigin.Library)) }
  )

  /**
   * Sends the bookshelf-overflow analytics event before it navigates to the progress update
   * screen.
   */
  private fun actionUpdateProgress(book: Book) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_UPDATE_READING_PROGRESS_ID,
    showIcon = R.drawable.ic_context_sliders,
    title = R.string.options_item_update_reading_progress,
    action = {
      Common.track(FableAnalytics.ReadingProgressAnalytics.BookshelfOverflowTap)
      FableGraph.app.dispatch(FableNavigation.GoToReadingProgressUpdate(book))
    }
  )

  /**
   * Removal runs inside ExecuteWithMainScope, which supplies the view used to build
   * BookListDetailsModule. A list with a null mediaType is treated as a book list.
   */
  private fun actionRemoveBookFromList(
    bookId: String,
    relevantList: UserBookListV2
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REMOVE_BOOK_ID,
    showIcon = R.drawable.ic_context_trash,
    title = R.string.options_item_remove,
    color = R.color.fable_primary_red,
    action = {
      val action = FableAction.UI.ExecuteWithMainScope { view ->
        BookListDetailsModule(view).removeBookFromBookList(
          bookId = bookId,
          listId = relevantList.id,
          mediaType = relevantList.mediaType?.dbName ?: MediaType.book.dbName
        )
      }

      FableGraph.app.dispatch(action)
    }
  )

  /**
   * Removes the book from the library using the media type passed in, which bookActions takes from
   * book.type.
   */
  private fun actionRemoveBookFromLibrary(
    bookId: String,
    mediaType: String
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REMOVE_BOOK_ID,
    showIcon = R.drawable.ic_context_trash,
    title = R.string.options_item_remove_from_list,
    color = R.color.fable_primary_red,
    action = {
      val action = FableAction.UserBookListAction.RemoveBookFromLibrary(
        bookId,
        mediaType = mediaType
      )
      FableGraph.app.dispatch(action)
    }
  )

  /**
   * Opens a confirmation dialog instead of removing the book right away.
   */
  private fun actionRemoveOwnedBook(book: OwnedBook) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REMOVE_BOOK_ID,
    showIcon = R.drawable.ic_context_trash,
    title = R.string.options_item_remove,
    color = R.color.fable_primary_red,
    action = { FableGraph.app.dispatch(FableAction.UI.ShowRemoveOwnedBookDialog(book)) }
  )

  /**
   * Reuses the create-list screen, passing the existing list to edit.
   */
  private fun actionEditList(origin: AnalyticsOrigin, list: UserBookListV2) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_EDIT_LIST_ID,
    showIcon = R.drawable.ic_context_edit,
    title = R.string.options_item_edit,
    action = { FableGraph.app.dispatch(FableNavigation.GoToCreateBookList(origin = origin, listToEdit = list)) }
  )

  /**
   * "everyone" is the privacy value that makes the list public.
   */
  private fun actionSetListPublic(origin: AnalyticsOrigin, list: UserBookListV2) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_SET_LIST_PUBLIC_ID,
    showIcon = co.lanvizo.ui.R.drawable.public_globe,
    title = R.string.options_item_set_public,
    action = { FableGraph.app.dispatch(FableAction.UserBookListAction.UpdatePrivacy(list, "everyone", origin)) }
  )

  /**
   * "me" is the privacy value that makes the list private to its owner.
   */
  private fun actionSetListPrivate(origin: AnalyticsOrigin, list: UserBookListV2) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_SET_LIST_PRIVATE_ID,
    showIcon = co.lanvizo.ui.R.drawable.private_lock,
    title = R.string.options_item_set_private,
    action = { FableGraph.app.dispatch(FableAction.UserBookListAction.UpdatePrivacy(list, "me", origin)) }
  )

  /**
   * Sends the same kind of prefilled support chat as the review report, but tags the id as a book
   * list entry.
   */
  private fun actionReportGoodReadsListEntryMismatch(
    bookListEntryId: String,
    userId: String
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REPORT_GOODREADS_LIST_ENTRY_MISMATCH_ID,
    showIcon = R.drawable.ic_shield,
    title = co.lanvizo.ui.R.string.report_import_issue,
    action = {
      val message = "I imported my Goodreads info but something seems off about this record.\n\n" +
        "user $userId\n\n" +
        "booklistentry $bookListEntryId\n\n"

      val supportPage = FableNavigation.GoToSupportPage(
        page = FableNavigation.GoToSupportPage.SupportPage.CHAT,
        subject = "Review import issue",
        message = message
      )
      FableGraph.app.dispatch(supportPage)
    })

  /**
   * Dispatches the list-shared analytics event first, with the media type converted to its
   * property, then the share action itself.
   */
  private fun actionShareList(list: UserBookListV2) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_SHARE_LIST_ID,
    showIcon = R.drawable.ic_context_share,
    title = co.lanvizo.ui.R.string.share,
    action = {
      FableGraph.app.dispatch(FableAction.AnalyticsAction.BookListAction(BookListEvent.ListShared(list.id, FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(list.mediaType))))
      FableGraph.app.dispatch(FableAction.UserBookListAction.ShareList(list))
    }
  )

  /**
   * Dispatches a delete confirmation, so nothing is deleted by this tap alone.
   */
  private fun actionDeleteList(list: UserBookListV2) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_DELETE_LIST_ID,
    showIcon = R.drawable.ic_context_trash,
    title = R.string.options_item_delete,
    color = R.color.fable_primary_red,
    action = { FableGraph.app.dispatch(FableAction.UserBookListAction.ConfirmDeleteBookList(list)) }
  )

  /**
   * Each of the four club member items only runs its callback. They differ in tag, icon, title and
   * colour.
   */
  private fun actionBanClubMember(onBanClubMember: () -> Unit) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_BAN_CLUB_MEMBER,
    showIcon = co.lanvizo.ui.R.drawable.ic_ban_user,
    title = R.string.options_item_ban_club_member,
    color = co.lanvizo.ui.R.color.rose_dark,
    action = onBanClubMember
  )

  private fun actionAddModerator(onAddModerator: () -> Unit) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_ADD_MODERATOR,
    showIcon = co.lanvizo.ui.R.drawable.ic_user_star,
    title = R.string.options_item_add_club_moderator,
    color = co.lanvizo.ui.R.color.ui_graphite_dark,
    action = onAddModerator
  )

  private fun actionRemoveModerator(onRemoveModerator: () -> Unit) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REMOVE_MODERATOR,
    showIcon = co.lanvizo.ui.R.drawable.ic_user_settings,
    title = R.string.options_item_remove_club_moderator,
    color = co.lanvizo.ui.R.color.ui_graphite_dark,
    action = onRemoveModerator
  )

  private fun actionRemoveClubMember(onRemoveClubMember: () -> Unit) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REMOVE_CLUB_MEMBER,
    showIcon = co.lanvizo.ui.R.drawable.ic_remove_user,
    title = R.string.options_item_remove_club_member,
    color = co.lanvizo.ui.R.color.pewter,
    action = onRemoveClubMember
  )

  /**
   * The report starts with three empty lines, likely leaving room for the user's own text. A
   * separator and both user ids follow, and the whole message opens in a support chat.
   */
  private fun actionReportUser(reportedUser: User, currentUser: User) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REPORT_USER_ID,
    showIcon = R.drawable.ic_shield,
    title = R.string.options_item_report_user_profile,
    action = {
      val message = "\n\n\n" +
        "----------------------\n" +
        "Report User\n" +
        "User ID: ${reportedUser.id}\n" +
        "Reported by User ID: ${currentUser.id}"

      FableGraph.app.dispatch(FableNavigation.GoToSupportPage(FableNavigation.GoToSupportPage.SupportPage.CHAT, "Report A User", message))
    }
  )

  private fun actionShareUser(user: User) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_SHARE_USER_ID,
    showIcon = R.drawable.ic_context_share,
    title = R.string.options_item_share_user_profile,
    action = { FableGraph.app.dispatch(FableAction.UserAction.ShareUser(user)) }
  )

  /**
   * Opens the review editor with the book and the existing review, so it edits rather than creates
   * a review.
   */
  private fun actionEditReview(
    origin: AnalyticsOrigin,
    review: BookReview
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_EDIT_REVIEW_ID,
    showIcon = R.drawable.ic_context_edit,
    title = R.string.options_item_edit,
    action = {
      FableGraph.app.dispatch(
        FableNavigation.OpenBookReviewEditor(
          book = review.book,
          existingReview = review,
          origin = origin,
        )
      )
    }
  )

  /**
   * A null book title is sent as an empty string.
   */
  private fun actionShareReview(review: BookReview) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_SHARE_REVIEW_ID,
    showIcon = R.drawable.ic_context_share,
    title = co.lanvizo.ui.R.string.share,
    action = { FableGraph.app.dispatch(FableAction.ReviewAction.ShareReview(review.review_image, review.url, review.book.title ?: "")) }
  )

  /**
   * Dispatches a delete confirmation for the review.
   */
  private fun actionDeleteReview(review: BookReview) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_DELETE_REVIEW_ID,
    showIcon = R.drawable.ic_context_trash,
    title = R.string.options_item_delete,
    color = R.color.fable_primary_red,
    action = { FableGraph.app.dispatch(FableAction.ReviewAction.ConfirmDeleteReview(review)) }
  )

  /**
   * Public so callers can add a review report item on its own.
   */
  fun actionReportReview(reviewId: String, reviewUserId: String) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_REPORT_REVIEW_ID,
    showIcon = R.drawable.ic_shield,
    title = R.string.options_item_report,
    action = { FableGraph.app.dispatch(FableAction.ReviewAction.ReportReview(reviewId, reviewUserId)) }
  )

  /**
   * The icon is passed as the second positional argument, not by name.
   */
  private fun actionMoreLikeThis(activityId: String) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_MORE_LIKE_THIS,
    co.lanvizo.ui.R.drawable.ic_thumbs_up,
    title = co.lanvizo.ui.R.string.more_like_this,
    action = { FableGraph.app.dispatch(FableAction.UserActivityTimelineAction.PostActivitySuggestion(activityId, SuggestionType.MORE)) }
  )

  private fun actionLessLikeThis(activityId: String) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_LESS_LIKE_THIS,
    co.lanvizo.ui.R.drawable.ic_thumbs_down,
    title = co.lanvizo.ui.R.string.less_like_this,
    action = { FableGraph.app.dispatch(FableAction.UserActivityTimelineAction.PostActivitySuggestion(activityId, SuggestionType.LESS)) }
  )

    /**
     * Shows the selected radio icon only when the current ordering is FEATURED. A tap sends a copy
     * of the filters with only the ordering replaced.
     */
    private fun actionSortByFeatured(
        existingFilters: ClubFilters,
        newFilterCallback: (ClubFilters) -> Unit,
    ) = ContextMenuSpec.Item.ActionButton(
        tag = SORT_BY_FEATURED,
        showIcon = when (existingFilters.sort.ordering) {
            ClubOrdering.FEATURED -> R.drawable.ic_radio_selected
            else -> R.drawable.ic_radio_unselected
        },
        title = co.lanvizo.ui.R.string.directory_filters_featured,
        action = {
            newFilterCallback(
                existingFilters.copy(sort = existingFilters.sort.copy(ordering = ClubOrdering.FEATURED))
            )
        },
    )
    /**
     * Selected only when the ordering is TRENDING. The other filter fields are copied unchanged.
     */
    private fun actionSortByTrending(
        existingFilters: ClubFilters,
        newFilterCallback: (ClubFilters) -> Unit,
    ) = ContextMenuSpec.Item.ActionButton(
        tag = SORT_BY_TRENDING,
        showIcon = when (existingFilters.sort.ordering) {
            ClubOrdering.TRENDING -> R.drawable.ic_radio_selected
            else -> R.drawable.ic_radio_unselected
        },
        title = co.lanvizo.ui.R.string.directory_filters_trending,
        action = {
            newFilterCallback(
                existingFilters.copy(sort = existingFilters.sort.copy(ordering = ClubOrdering.TRENDING))
            )
        },
    )
    /**
     * Shown as selected when the ordering is MOST_ACTIVITY or when shouldFakeLatestActivitySort is
     * true. For example, with ordering FEATURED and the fake check true, this item shows selected
     * while featured does too.
     */
    private fun actionSortByLatestActivity(
        existingFilters: ClubFilters,
        newFilterCallback: (ClubFilters) -> Unit,
    ) = ContextMenuSpec.Item.ActionButton(
        tag = SORT_BY_MOST_ACTIVITY,
        showIcon = when {
            existingFilters.sort.ordering == ClubOrdering.MOST_ACTIVITY ||
                existingFilters.shouldFakeLatestActivitySort() -> R.drawable.ic_radio_selected
            else -> R.drawable.ic_radio_unselected
        },
        title = co.lanvizo.ui.R.string.directory_filters_most_activity,
        action = {
            newFilterCallback(
                existingFilters.copy(sort = existingFilters.sort.copy(ordering = ClubOrdering.MOST_ACTIVITY))
            )
        },
    )

    /**
     * Selected only when the ordering is LARGEST.
     */
    private fun actionSortByLargestMembership(
        existingFilters: ClubFilters,
        newFilterCallback: (ClubFilters) -> Unit,
    ) = ContextMenuSpec.Item.ActionButton(
        tag = SORT_BY_LARGEST,
        showIcon = when (existingFilters.sort.ordering) {
            ClubOrdering.LARGEST -> R.drawable.ic_radio_selected
            else -> R.drawable.ic_radio_unselected
        },
        title = co.lanvizo.ui.R.string.directory_filters_largest,
        action = {
            newFilterCallback(
                existingFilters.copy(sort = existingFilters.sort.copy(ordering = ClubOrdering.LARGEST))
            )
        },
    )

  /**
   * Dispatches the mark-all action with no arguments.
   */
  private fun actionMarkAllNotificationsRead() = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_MARK_ALL_NOTIFICATIONS_READ,
    showIcon = co.lanvizo.ui.R.drawable.ic_check_black,
    title = R.string.options_item_mark_all_read,
    action = {
      FableGraph.app.dispatch(FableAction.NotificationAction.MarkAllNotificationsRead)
    }
  )

  /**
   * Order on tap is tracking, then the caller's channel status callback, then navigation to the
   * app notification settings.
   */
  private fun actionManageNotificationSettings(updateNotifChannelStatus: () -> Unit) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_MANAGE_NOTIFICATIONS,
    showIcon = co.lanvizo.ui.R.drawable.ic_settings_black,
    title = R.string.options_item_manage_notif_settings,
    action = {
      Common.track(FableAnalytics.Notification.NotificationSettingsOpened)
      updateNotifChannelStatus()
      FableGraph.app.dispatch(FableNavigation.GoToAppNotificationSettings)
    }
  )

  /**
   * Saves the all-seasons entry with the TV show type, so the series is saved as a single item.
   */
  private fun actionSaveSeriesToList(
    origin: AnalyticsOrigin,
    allSeasonsId: String
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_SAVE_SERIES_TO_LIST_ID,
    showIcon = co.lanvizo.ui.R.drawable.ic_bookmark_add_outline,
    title = R.string.options_item_save_series_to_list,
    action = {
      val event = FableAction.UserBookListAction.BookSaveButtonPressed(origin, allSeasonsId, Book.Type.TV_SHOW.text)
      FableGraph.app.dispatch(event)
    }
  )

  /**
   * A list of streak-specific context menu options
   * @param origin CTA location for the button
   */
  fun readingStreakActions(origin: AnalyticsOrigin, userId: String?): List<ContextMenuSpec.Item> =
    buildList {
      // Edit log is always offered. History needs a user id, so a null userId leaves that item
      // out.
      add(actionEditStreakLog())
      if (userId != null) add(actionViewStreakHistory(userId, origin))
    }

  private fun actionEditStreakLog() = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_EDIT_STREAK_LOG,
    showIcon = co.lanvizo.ui.R.drawable.flashlight_filled,
    title = R.string.options_edit_streak_log,
    action = { FableGraph.app.dispatch(FableNavigation.GoToManageStreaks) }
  )

  /**
   * The user id is placed into the stats page address, which opens in an authenticated web view
   * with the given origin.
   */
  private fun actionViewStreakHistory(
    userId: String?,
    origin: AnalyticsOrigin
  ) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_VIEW_STREAK_HISTORY,
    showIcon = co.lanvizo.ui.R.drawable.ic_calendar_line,
    title = R.string.options_view_streak_history,
    action = {
      val url = "https://books.example/profile/stats/$userId"
      val action =
        FableNavigation.GoToAuthenticatedWebView(url, origin)
      FableGraph.app.dispatch(action)
    }
  )

  /**
   * Opens the trailer address as a web link rather than in an in-app player.
   */
  private fun actionPlaySeriesTrailer(trailerUrl: String) = ContextMenuSpec.Item.ActionButton(
    tag = OPTION_PLAY_TRAILER_ID,
    showIcon = co.lanvizo.ui.R.drawable.ic_play_video,
    title = R.string.options_item_watch_trailer,
    action = {
      FableGraph.app.dispatch(FableAction.ShareAction.OpenWebLink(trailerUrl))
    }
  )

  //endregion
}
