/*
 * Holds fixed composable item contents for a lazy grid, each stored once in an object so the same
 * lambda instance is passed every time instead of being rebuilt. Each takes LazyGridItemScope as
 * receiver but uses nothing from it. They fall into three kinds: vertical spacers, loading
 * indicators and grey section header labels.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.LoadingView

internal object PublicProfileScreenLambdas {
  /**
   * This is the tallest gap here, FableDimens.grid40, against grid2 in the next two spacers.
   */
  internal val `lambda-1`: @Composable LazyGridItemScope.() -> Unit =  {
      Spacer(modifier = Modifier.height(FableDimens.grid40))
    }

  /**
   * Same content as lambda-3, but the two separate values keep two distinct lambda instances.
   */
  internal val `lambda-2`: @Composable LazyGridItemScope.() -> Unit =  {
      Spacer(modifier = Modifier.height(FableDimens.grid2))
    }

  internal val `lambda-3`: @Composable LazyGridItemScope.() -> Unit =  {
      Spacer(modifier = Modifier.height(FableDimens.grid2))
    }

  /**
   * Padding comes before fillMaxSize, so the loading view fills the space left inside a grid3 top
   * inset.
   */
  internal val `lambda-4`: @Composable LazyGridItemScope.() -> Unit =  {
      LoadingView(
            modifier = Modifier
              .padding(top = FableDimens.grid3)
              .fillMaxSize()
          )
    }

  /**
   * This one fills only the width and passes FableDimens.grid5 as the second positional argument
   * of LoadingView.
   */
  internal val `lambda-5`: @Composable LazyGridItemScope.() -> Unit =  {
      LoadingView(
            Modifier.fillMaxWidth(),
            FableDimens.grid5
          )
    }

  /**
   * Header label; lambda-7 matches it in padding, style and colour and differs only in its string
   * resource.
   */
  internal val `lambda-6`: @Composable LazyGridItemScope.() -> Unit =  {
      Text(
            modifier = Modifier.padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid1),
            text = stringResource(R.string.reading_status_header),
            style = FableTextStyles.Labels.l,
            color = FableColors.pewterGrey
          )
    }

  internal val `lambda-7`: @Composable LazyGridItemScope.() -> Unit =  {
      Text(
            modifier = Modifier.padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid1),
            text = stringResource(R.string.show_status_header),
            style = FableTextStyles.Labels.l,
            color = FableColors.pewterGrey
          )
    }

  /**
   * The two padding calls add up to grid3 on each side, grid2 above and grid1 below. This header
   * therefore has more space above it than the other two.
   */
  internal val `lambda-8`: @Composable LazyGridItemScope.() -> Unit =  {
      Text(
            modifier = Modifier
              .padding(horizontal = FableDimens.grid3)
              .padding(top = FableDimens.grid2, bottom = FableDimens.grid1),
            text = stringResource(R.string.custom_lists_header),
            style = FableTextStyles.Labels.l,
            color = FableColors.pewterGrey
          )
    }
}
