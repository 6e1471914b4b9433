/*
 * Shows a centred card dialog telling the reader that a chapter is locked and that books can't be
 * bought in the app, and records an analytics event when the dialog is created. onCreate reads the
 * book id and origin from the arguments, then loads the book in a coroutine and tracks the
 * modal-displayed event. DialogContents draws the card, and its button closes the dialog.
 */
package co.lanvizo.fablereader.ui.reader2

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.coroutineScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.database.toFableBook
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fablereader.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.dialogs.ComposeDialog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class ReadLockedExplainerDialog : ComposeDialog() {

    /**
     * Launched work runs in the lifecycle's coroutine scope, so it is cancelled when the dialog's
     * lifecycle is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycle.coroutineScope.coroutineContext

    /**
     * The tablet flag is ignored, so the dialog is centred on every device.
     */
    override fun Window.setGravity(isTablet: Boolean) {
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments must hold a "book_id" string; if it is missing, error throws
        // IllegalStateException before the coroutine starts.
        val bookId = requireArguments().getString("book_id") ?: error("book id must not be null")
        // The "origin" argument must be a serialized AnalyticsOrigin; a missing or differently
        // typed value makes the cast throw.
        val origin = requireArguments().getSerializable("origin") as AnalyticsOrigin

        launch {
            // The repository must hold a book with this id; a null result makes !! throw inside
            // the coroutine, and no event is tracked.
            val book = FableGraph.database.bookRepository.getBook(bookId)!!.toFableBook()
            Common.track(
                FableAnalytics.Sms.PurchaseBookModalDisplayed(
                    book,
                    origin
                )
            )
        }
    }

    @Composable
    override fun ComposeView.DialogContents(inDarkTheme: Boolean) {
        ReadLockedExplainer()
    }

    @Composable
    fun ReadLockedExplainer() {
        Card(shape = RoundedCornerShape(FableDimens.grid2)) {
            // The fixed 320.dp width sets the card's content width, whatever the screen size.
            Column(
                modifier = Modifier
                    .padding(FableDimens.grid3)
                    .width(320.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The brush fades from top to bottom, going from primaryYellow to transparent.
                val flareLegendaryHorizontalGradient = Brush.verticalGradient(listOf(
                    FableColors.Legacy.primaryYellow, FableColors.transparent,
                ))
                Box {
                    // The circle fills a grid6-sized square, so the gradient runs across the
                    // circle's full height.
                    Canvas(Modifier.size(FableDimens.grid6), onDraw = {
                        drawCircle(flareLegendaryHorizontalGradient)
                    })
                }
                Spacer(modifier = Modifier.height(FableDimens.grid2))
                Text(
                    text = stringResource(id = R.string.want_to_read_this_chapter),
                    style = FableTextStyles.SubHead.s
                )
                Spacer(modifier = Modifier.height(FableDimens.grid2))
                Text(
                    text = stringResource(id = R.string.we_can_t_sell_books_in_the_app),
                    style = FableTextStyles.Body.s
                )
                Spacer(modifier = Modifier.height(FableDimens.grid2))
                // dismiss() is the button's only action; the book and origin are not used again
                // after the event is tracked.
                Button(
                    onClick = { dismiss() },
                    shape = RoundedCornerShape(FableDimens.grid3),
                    colors = ButtonDefaults.buttonColors(containerColor = FableColors.Legacy.fableGreen),
                ) {

                }
            }
        }
    }
}
