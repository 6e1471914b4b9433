package co.lanvizo.fable.ui.main

import androidx.activity.viewModels
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.booklist.MediaListDetailFragmentArgs
import co.lanvizo.fable.ui.main.bookshelf.ChangeListPrivacyDialog
import co.lanvizo.fable.ui.main.bookshelf.CreateBookListFragmentArgs
import co.lanvizo.fable.ui.main.bookshelf.RemoveOwnedBookDialog
import co.lanvizo.fable.ui.main.reviews.ConfirmDeleteReviewDialog
import co.lanvizo.fable.ui.main.reviews.MultipleClubReviewShareDialog
import co.lanvizo.fable.ui.main.reviews.ReviewViewModel

// The library's (book lists, owned books, reviews) FableMiddleware methods: MainActivity's overrides delegate here.

fun MainActivity.bookListSelectedImpl(listId: String) {
    navController.navigate(R.id.media_list_detail_fragment, MediaListDetailFragmentArgs(listId).toBundle())
}

fun MainActivity.goToCreateBookListImpl(origin: AnalyticsOrigin, bookIdToAdd: String?, mediaType: String?, listToEdit: UserBookListV2?) {
    navController.navigate(
        R.id.create_book_list_fragment,
        CreateBookListFragmentArgs(origin, bookIdToAdd, listToEdit, mediaType).toBundle()
    )
}

/** The form closes; a list created from the library (no book to add) then opens. */
fun MainActivity.advanceBookListCreationImpl(list: UserBookListV2, firstBookId: String?, newlyCreated: Boolean) {
    navController.popBackStack()
    if (newlyCreated && firstBookId == null) bookListSelectedImpl(list.id)
}

/** A deleted list's detail screen is closed when it is on top. */
fun MainActivity.listDeletedImpl(listId: String) {
    if (topFragmentIsRelevantBookList(navController, listId)) navController.popBackStack()
}

fun MainActivity.shareListImpl(list: UserBookListV2) {
    list.url?.let { shareTextPlain(it) }
}

fun MainActivity.showChangeListPrivacyDialogImpl(list: UserBookListV2) {
    ChangeListPrivacyDialog().get(list).show(supportFragmentManager, null)
}

fun MainActivity.showRemoveOwnedBookDialogImpl(book: OwnedBook) {
    RemoveOwnedBookDialog(book, resources).show(supportFragmentManager, null)
}

suspend fun MainActivity.bookListViewedImpl(listId: String) {
    databaseBookListRepository.markListViewed(listId)
}

/** The review editor and full view share the activity's ReviewViewModel, which runs the delete. */
fun MainActivity.confirmDeleteReviewImpl(review: BookReview) {
    val reviewViewModel: ReviewViewModel by viewModels()
    ConfirmDeleteReviewDialog(review, Common::dispatch, reviewViewModel).show(supportFragmentManager, null)
}

fun MainActivity.reportReviewImpl(reviewId: String, reviewUserId: String) = reportToSupport("Review", reviewId, reviewUserId)

fun MainActivity.showMultipleClubShareReviewDialogImpl() {
    MultipleClubReviewShareDialog(MultipleClubShareDispatcher(Common)).show(supportFragmentManager, null)
}
