/*
 * A full-width dialog anchored to the bottom of the screen that shows a rating results panel drawn
 * with Compose. Its ids, optional prefetched summary and origin are read from the fragment
 * arguments. The view model is started when the view is created, and the panel redraws from the
 * view model's state. When the view is ready, the dialog sizes its window and records a histogram
 * view only for certain origins.
 */
package co.lanvizo.fable.ui.main.reviews

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.reviews.RatingResultsPanel
import co.lanvizo.ui.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * The ids, summary and origin come in the fragment arguments, so an instance rebuilt by the
 * framework gets them back.
 */
class ReviewResultsDialog : DialogFragment(), CoroutineScope {

    /**
     * Each getter reads the arguments again on every access. requireArguments throws if none were
     * set, and a missing string key gives null.
     */
    private val clubId get() = requireArguments().getString("clubId")
    private val clubBookId get() = requireArguments().getString("clubBookId")
    private val bookId get() = requireArguments().getString("bookId")
    /**
     * A missing summary gives null, but startingFrom is cast to a non-null type, so a missing
     * origin throws when it is read.
     */
    private val prefetchedSummary get() = requireArguments().getSerializable("prefetchedSummary") as ReviewResultsSummary?
    private val startingFrom get() = requireArguments().getSerializable("startingFrom") as AnalyticsOrigin

    /**
     * Coroutines launched here are tied to the view's lifecycle, so they are cancelled when the
     * view is destroyed.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    /**
     * The view model is scoped to this fragment and outlives its view, so init runs again each
     * time the view is recreated.
     */
    private val viewModel by viewModels<ReviewResultsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.full_screen_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        launch {
            viewModel.init(clubId, clubBookId, bookId, prefetchedSummary)
        }

        return ComposeView(requireContext()).apply {
            // Ties the composition's disposal to the view tree's lifecycle, matching the coroutine
            // scope above.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RatingResultsPanel(
                    state = viewModel.state.collectAsStateWithLifecycle().value,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Root window: full width, content height, anchored to the bottom
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            // BOTTOM and CENTER_HORIZONTAL use separate bits, so adding them gives the same result
            // as combining them with or.
            setGravity(Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL)
        }
        // The cancel settings are applied only when a dialog exists.
        dialog?.let {
            isCancelable = true
            it.setCanceledOnTouchOutside(true)
        }

        trackHistogramView()
    }

    private fun trackHistogramView() {
        // ClubDetails and Chat report the club id, and MediaDetails reports the book id. For
        // example, an origin of Chat sends clubId with origin Chat, and any other origin sends
        // nothing.
        when (startingFrom) {
            AnalyticsOrigin.ClubDetails, AnalyticsOrigin.Chat -> {
                Common.track(FableAnalytics.BookReview.ViewedHistogram(
                    clubId = clubId,
                    origin = startingFrom,
                ))
            }
            AnalyticsOrigin.MediaDetails -> {
                Common.track(FableAnalytics.BookReview.ViewedHistogram(
                    bookId = bookId,
                    origin = startingFrom,
                ))
            }
            else -> {
                // Don't record histogram view
            }
        }
    }
}
