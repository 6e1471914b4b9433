package co.lanvizo.fable.ui.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.navArgs
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.dialogs.ComposeDialog

class BookSampleExplainerDialog: ComposeDialog() {
    private val sharedModel by activityViewModels<SharedViewModel>()
    private val args by navArgs<BookSampleExplainerDialogArgs>()

    // Set when the dialog is closed to navigate elsewhere, so the dismissal is not tracked
    private var forwardNavigate = false

    /**
     * Tablets center the dialog; phones pin it to the bottom edge, centered horizontally.
     */
    override fun Window.setGravity(isTablet: Boolean) {
        if (isTablet) {
            setGravity(Gravity.CENTER)
        } else {
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
    }

    @Composable
    override fun ComposeView.DialogContents(isTablet: Boolean) {
        BookSampleExplainerCard(
            isTablet = isTablet,
            status = sharedModel.getOwnedBook(args.book.id)?.status,
            book = args.book,
        ) { event ->
            when (event) {
                // forwardNavigate stays false here, so this close is tracked as Dismissed.
                BookSampleExplainerEvent.CloseTap -> dismiss()
                BookSampleExplainerEvent.StartReadingTap -> {
                    // Set before dismiss() so the flag is already true by the time onDismiss
                    // checks it.
                    forwardNavigate = true
                    dismiss()
                    Common.dispatch(FableNavigation.GoToBookDownload(
                        bookId = args.book.id,
                        clubData = ClubData.create(args.clubId, args.clubBookContextId),
                        analyticsOrigin = AnalyticsOrigin.BookSampleModal,
                    ))
                }
                BookSampleExplainerEvent.BookTap -> {
                    forwardNavigate = true
                    dismiss()
                    Common.dispatch(FableNavigation.GoToBookDetail(
                        bookId = args.book.id,
                        analyticsOrigin = AnalyticsOrigin.BookSampleModal,
                    ))
                }
                BookSampleExplainerEvent.GetTheBookTap -> {
                    forwardNavigate = true
                    dismiss()
                    Common.dispatch(FableNavigation.ShowSmsBookLinkDialog(
                        book = args.book,
                        analyticsOrigin = AnalyticsOrigin.BookSampleModal,
                    ))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracked each time the view is created; paired with Dismissed in onDismiss unless the
        // user navigated on.
        Common.track(FableAnalytics.BookSampleModal.Shown)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only dismissals that do not lead to another screen count as Dismissed.
        if (!forwardNavigate) {
            Common.track(FableAnalytics.BookSampleModal.Dismissed)
        }
    }
}
