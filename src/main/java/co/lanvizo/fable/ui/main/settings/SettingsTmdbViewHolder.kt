/*
 * Shows a Compose-built attribution row inside a BindingViewHolder. bind replaces the view's
 * content with a column holding a logo and a line of text. Tapping anywhere on the row dispatches
 * an action that opens the linked web page. The item passed to bind is never read, so every bound
 * row looks the same. dispatch defaults to the app graph's dispatcher, and another function can be
 * passed in its place.
 */
package co.lanvizo.fable.ui.main.settings

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

class SettingsTmdbViewHolder(private val composeView: ComposeView, private val dispatch: (Any) -> Unit = FableGraph.app.dispatch) : BindingViewHolder<SettingsItem>(composeView) {

    /**
     * Builds a new ComposeView from the parent's context and keeps the default dispatch.
     */
    constructor(parent: ViewGroup) : this(ComposeView(parent.context))

    init {
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view detaches, so it survives the detach and reattach that happen as rows scroll.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun bind(item: SettingsItem) {
        // Each bind calls setContent again, which replaces any content composed earlier.
        composeView.setContent {
            // remember keeps the same interaction source across recompositions, so the ripple
            // state is not reset.
            val interactionSource = remember { MutableInteractionSource() }
            // Order matters here. The background comes before clickable, so the ripple draws over
            // white. Padding comes after clickable, so the padded area is part of the touch target
            // and the ripple.
            val modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(FableColors.white)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = { dispatch(FableAction.ShareAction.OpenWebLink(TMDB_URL)) }
                )
                .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid2pt5)

            TmdbAttributionRow(modifier = modifier)
        }
    }

    @Composable
    private fun TmdbAttributionRow(modifier: Modifier = Modifier) {
        // Places the logo at the top left, with the attribution text one grid2 step below it.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo_tmdb),
                contentDescription = stringResource(id = R.string.tmdb_logo_description),
                modifier = Modifier.wrapContentSize()
            )

            Text(
                text = stringResource(id = R.string.tmdb_attribution_text),
                modifier = Modifier
                    .padding(top = FableDimens.grid2)
                    .wrapContentSize(),
                color = FableColors.pewterGrey,
                style = FableTextStyles.Body.s
            )
        }
    }

    companion object {
        /**
         * This page is opened through a dispatched OpenWebLink action when the row is tapped.
         */
        private const val TMDB_URL = "https://www.themoviedb.org"
    }
}
