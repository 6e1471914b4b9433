/*
 * Defines the fixed set of audiences a post can target, each pairing an API name with a label
 * string and an icon. Everyone carries a null API name, while Readers and TvViewers each carry
 * their own string.
 */
package co.lanvizo.feeds.home.post.create

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.lanvizo.feeds.R
import co.lanvizo.ui.R as UiR

sealed class PostAudience(
    val apiName: String?,
    @StringRes val textResId: Int,
    @DrawableRes val iconResId: Int,
) {
    data object Everyone : PostAudience(
        null,
        R.string.create_post_audience_everyone,
        UiR.drawable.public_globe
    )
    data object Readers : PostAudience(
        "readers",
        R.string.create_post_audience_readers,
        UiR.drawable.ic_book_with_bookmark
    )
    data object TvViewers : PostAudience(
        "viewers",
        R.string.create_post_audience_viewers,
        UiR.drawable.ic_tv_filled
    )
}
