package co.lanvizo.fable.ui.main.util

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.analytics.BookAnalytics
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.dpToPx
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookDetailEvent
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.UserActivity
import co.lanvizo.data.updatedWith
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.memberlist.MemberListItem
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.getContrastingTextColor
import co.lanvizo.ui.getContrastingTextColorRes
import co.lanvizo.ui.views.CtaButtonDetails
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.parseAsColor
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseUser
import java.io.File

object Util {

    const val RADIUS = 20f
    const val DOWNSCALE_FACTOR = 4

    const val MAX_BADGE_CHAR_COUNT = 3
    const val NOTIF_CUTOFF = 100
    /**
     * Three characters, matching MAX_BADGE_CHAR_COUNT.
     */
    const val NOTIF_REPLACEMENT = "99+"

    const val STAGING_SUFFIX = "    \uD83D\uDC77\uD83D\uDEA7\uD83C\uDFD7"
}

/**
 * Offset from an ASCII capital letter to its Unicode regional indicator symbol. For example, 'E'
 * (69) + 127397 = 127466, which is U+1F1EA; a pair of these renders as a flag.
 */
const val EMOJI_CODE_OFFSET = 127397

/**
 * Returns an emoji of the country's flag i.e. "ES" becomes 🇪🇸
 *
 * @param region A country code, something like "ES"
 */
fun regionToEmojiCode(region: String) = if (region.length == 2) {
    val builder = StringBuilder()
    // Upper-casing comes first so that "uk" is also mapped. The flag sequence uses the ISO code
    // GB, so UK has to become GB.
    region.uppercase().replace("UK", "GB").toCharArray().forEach {
        // The result lies outside the Basic Multilingual Plane, so appendCodePoint writes a
        // surrogate pair. Each letter becomes two chars.
        builder.appendCodePoint(it.code + EMOJI_CODE_OFFSET)
    }
    builder.toString()
} else {
    "[?]"
}

/**
 * GridLayoutManager extends LinearLayoutManager, so either branch handles a grid. Any other
 * manager, or none, throws.
 */
fun RecyclerView.findFirstVisibleItemPosition(): Int = when (val manager = layoutManager) {
    is GridLayoutManager -> manager.findFirstVisibleItemPosition()
    is LinearLayoutManager -> manager.findFirstVisibleItemPosition()
    else -> throw IllegalStateException("Unknown LayoutManager type: ${this::class.simpleName}")
}

fun RecyclerView.findLastVisibleItemPosition(): Int = when (val manager = layoutManager) {
    is GridLayoutManager -> manager.findLastVisibleItemPosition()
    is LinearLayoutManager -> manager.findLastVisibleItemPosition()
    else -> throw IllegalStateException("Unknown LayoutManager type: ${this::class.simpleName}")
}

fun RecyclerView.findLastCompletelyVisibleItemPosition(): Int = when (val manager = layoutManager) {
    is GridLayoutManager -> manager.findLastCompletelyVisibleItemPosition()
    is LinearLayoutManager -> manager.findLastCompletelyVisibleItemPosition()
    else -> throw IllegalStateException("Unknown LayoutManager type: ${this::class.simpleName}")
}

fun RecyclerView.scrollToPositionWithOffset(position: Int, offset: Int) = when (val manager = layoutManager) {
    is GridLayoutManager -> manager.scrollToPositionWithOffset(position, offset)
    is LinearLayoutManager -> manager.scrollToPositionWithOffset(position, offset)
    else -> throw IllegalStateException("Unknown LayoutManager type: ${this::class.simpleName}")
}

/**
 * Return true if the RecyclerView is within a heuristic "no-scroll-effect zone" from the top (zoom in)
 */
fun RecyclerView.isInDeadzone(): Boolean = this.computeVerticalScrollOffset() <
    context.resources.getDimension(R.dimen.recyclerview_scroll_effect_deadzone)

/**
 * The layoutManager null check must run first, because findLastCompletelyVisibleItemPosition
 * throws for any manager that is not a LinearLayoutManager, including null. With an empty adapter,
 * both sides are -1, so the result is false.
 */
fun RecyclerView.isScrollable(): Boolean {
    val adapter = this.adapter
    return layoutManager != null
        && adapter != null
        && findLastCompletelyVisibleItemPosition() < (adapter.itemCount-1)
}

/**
 * Returns the string resource for the first recognised provider. Only google.com is recognised;
 * any other provider gives null.
 */
fun FirebaseUser.getProvider(): Int? {
    providerData.forEach { userInfo ->
        when (userInfo.providerId) {
            "google.com" -> return R.string.settings_provider_google
        }
    }
    return null
}

/**
 * A single empty state set matches every view state, so the colour applies regardless of pressed
 * or disabled state.
 */
fun View.setBackgroundTintRes(@ColorRes res: Int) = setBackgroundTintList(
    ColorStateList(
        arrayOf(intArrayOf()),
        intArrayOf(resources.getColor(res, context.theme))
    )
)

fun View.setBackgroundTint(color: String) {
    backgroundTintList = ColorStateList.valueOf(color.parseAsColor())
}

fun View.setBackgroundTint(@ColorInt color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

fun ImageView.setImageTintRes(@ColorRes res: Int) {
    imageTintList = ColorStateList.valueOf(resources.getColor(res, context.theme))
}

fun Resources.getRatio(id: Int): Float {
    val value = TypedValue()
    // resolveRefs is true so that a reference to another resource is followed to its final value.
    // The resource is expected to be float-typed.
    getValue(id, value, true)
    return value.getFloat()
}

fun File.writeBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
    // use closes the stream even if compress throws.
    outputStream().use { out ->
        bitmap.compress(format, quality, out)
        out.flush()
    }
}

fun TextView.useContrastingTextColorRes(@ColorRes bgColorRes: Int) {
    val bgColor = context.getColor(bgColorRes)
    val textColor = bgColor.getContrastingTextColorRes()
    setTextColor(context.getColor(textColor))
}

fun TextView.useContrastingTextColor(@ColorInt bgColor: Int) {
    setTextColor(bgColor.getContrastingTextColor())
}

/**
 * Performs a fast, gaussian blur on [Bitmap]
 */
fun Bitmap.applyBookCoverBlur(renderScript: RenderScript): Bitmap {

    // The total padding is 64dp per axis, which is 32dp on each side, matching the draw offset
    // below.
    val widthOffset = 64.dpToPx().toInt()
    val heightOffset = 64.dpToPx().toInt()

    // Border around bitmap to create soft blur effect towards edges
    val newBitmap = Bitmap.createBitmap(width + widthOffset, height + heightOffset, config!!)

    val canvas = Canvas(newBitmap)
    // Draws the original centred in the enlarged bitmap. The new bitmap starts transparent, so the
    // blur fades into the border.
    canvas.drawBitmap(this, 32.dpToPx(), 32.dpToPx(), null)

    // Blurring at quarter size is cheaper and widens the apparent radius once scaled back up. For
    // example, a 300x450 px cover at 2x density becomes 428x578 px, then 107x144 px.
    val blurredBitmap = Bitmap.createScaledBitmap(
        newBitmap, newBitmap.width / Util.DOWNSCALE_FACTOR, newBitmap.height / Util.DOWNSCALE_FACTOR, true
    )

    val inAllocation =  Allocation.createFromBitmap(renderScript, blurredBitmap)
    val outAllocation = Allocation.createTyped(renderScript, inAllocation.type)

    ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).apply {
        setRadius(Util.RADIUS)  // 0 < r <= 25
        setInput(inAllocation)
        forEach(outAllocation)
    }

    // Reuses the downscaled bitmap as the destination for the blurred pixels.
    outAllocation.copyTo(blurredBitmap)

    // The returned bitmap is larger than the receiver by 64dp in each dimension, and callers must
    // size for that.
    return Bitmap.createScaledBitmap(blurredBitmap, newBitmap.width, newBitmap.height, true)
}

/**
 * Extension function to "update" the bottom nav badge visibility state
 */
fun BottomNavigationView.setBadgeVisibility(@IdRes menuId: Int, visible: Boolean) {
    // getOrCreateBadge reuses an existing badge, so repeated calls only reapply the same styling
    // and visibility.
    getOrCreateBadge(menuId)
        .apply {
            this.isVisible = visible
            this.backgroundColor = context.getColor(co.lanvizo.ui.R.color.ui_denim_default)
            this.badgeTextColor = context.getColor(co.lanvizo.ui.R.color.white)
            this.verticalOffset = resources.getDimensionPixelSize(R.dimen.nav_bar_badge_offset)
        }
}

/**
 * Extension function to "update" the [TabLayout.Tab] badge visibility state and count
 */
fun TabLayout.applyCountBadge(itemPosition: Int, count: Int) {
    getTabAt(itemPosition)
        ?.orCreateBadge
        ?.apply {
            // A count of zero or below hides the badge, but the number is still stored.
            this.isVisible = count > 0
            this.badgeGravity = BadgeDrawable.TOP_END
            this.number = count
            // With three characters, counts above 99 display as "99+", consistent with
            // formatUnreadCount.
            this.maxCharacterCount = Util.MAX_BADGE_CHAR_COUNT
            this.backgroundColor = context.getColor(co.lanvizo.ui.R.color.ui_denim_default)
            this.badgeTextColor = context.getColor(co.lanvizo.ui.R.color.white)
            this.verticalOffset = resources.getDimensionPixelSize(R.dimen.activity_feed_badge_vertical_offset)
            this.horizontalOffset = resources.getDimensionPixelSize(R.dimen.activity_feed_badge_horizontal_offset)
        }
}

/**
 * Handles the counter abbreviation
 */
fun formatUnreadCount(unreadCount: Int): String = if (unreadCount < Util.NOTIF_CUTOFF) unreadCount.toString() else Util.NOTIF_REPLACEMENT

/**
 * Sets the follow button UI state according to the passed in [connection].
 *
 * @param connection The [SocialConnection] to the user this button will link.
 * @param origin Required for updating analytics when follow button is clicked
 * @param [activityItem] Optional reference to the activity item this button is connected to, used to mark is as read
 */
fun MaterialButton.setupAsSocialConnectionButton(
    connection: SocialConnection,
    origin: AnalyticsOrigin,
    activityItem: UserActivity? = null,
) = setupAsSocialButton(
    userId = connection.user.id,
    following = connection.is_following == true,
    origin = origin,
    activityItem = activityItem,
)

/**
 * Sets the follow button UI state according to the passed in [actor].
 *
 * @param actor The [Actor] that this button will link.
 * @param origin Required for updating analytics when follow button is clicked
 * @param [activityItem] Optional reference to the activity item this button is connected to, used to mark is as read
 */
fun MaterialButton.setupAsModeratorFollowButton(
    actor: Actor.PersonActor,
    origin: AnalyticsOrigin,
    activityItem: UserActivity? = null
) = setupAsSocialButton(
    userId = actor.id,
    following = actor.is_following,
    origin = origin,
    activityItem = activityItem,
)

/**
 * Generic method to set the "follow/unfollow button" to its "unfollow" and "follow" state.
 *
 * @param userId The user id referred to by the connection.
 * @param following Boolean variable pointing to the state of the follow connection.
 * @param origin Required for updating analytics when follow button is clicked
 * @param [activityItem] When following a user, if an optional unread activity item is passed in, that activity will be marked
 * as read.
 * @param [onClick] Optional value to overwrite action when the button is clicked - a follow/unfollow action is dispatched without it.
 * Implementers need to handle the follow/unfollow action themselves if this is filled.
 */
fun MaterialButton.setupAsSocialButton(
    userId: String,
    following: Boolean,
    origin: AnalyticsOrigin,
    activityItem: UserActivity? = null,
    onClick: (() -> Unit)? = null,
) {
    // UI state
    text = resources.getString(
        if (following) co.lanvizo.ui.R.string.network_action_unfollow
        else co.lanvizo.ui.R.string.network_action_follow
    )
    // Following shows a white fill with a light grey stroke; not following shows a solid black
    // button.
    val color = if (following) FableColors.Legacy.white.toArgb() else FableColors.Legacy.blackSwan.toArgb()
    val strokeColor = if (following) FableColors.Legacy.greyLight.toArgb() else FableColors.Legacy.blackSwan.toArgb()
    setBackgroundTint(color)
    setStrokeColor(strokeColor)
    // The text colour is derived from the fill so it stays readable in both states.
    useContrastingTextColor(color)

    // Click action
    setOnClickListener {
        // This runs before the onClick check, so an unread item is marked read even when a custom
        // onClick replaces the follow action. A null is_read is not marked.
        if (activityItem?.is_read == false) {
            Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(activityItem))
        }
        if (onClick != null) {
            onClick()
            // Skips the default follow/unfollow dispatch, so the caller's onClick must perform it.
            return@setOnClickListener
        }
        // `following` is captured when the listener is set. After the follow state changes, the
        // button must be set up again or the next tap repeats the old action.
        Common.dispatch(
            if (following) FableAction.SocialNetworkAction.UnfollowUser(userId, origin)
            else FableAction.SocialNetworkAction.FollowUser(userId, origin)
        )
    }
}

/**
 * Sets the [MaterialButton] with the appropriate styling depending on the [ctaDetails] state, and the [onClick]
 * that should be performed when tapped.
 */
fun MaterialButton.setCtaButtonDetails(
    ctaDetails: CtaButtonDetails,
    onClick: (View) -> Unit,
) {
    // A hidden button keeps its previous text and click listener.
    if (ctaDetails is CtaButtonDetails.Nothing) {
        isVisible = false
    } else {
        isVisible = true
        setBackgroundTintRes(ctaDetails.bgColor)
        // When no stroke colour is given, the stroke uses the background colour so that no outline
        // shows.
        setStrokeColor(context.getColor(ctaDetails.strokeColor ?: ctaDetails.bgColor))
        setTextColor(context.getColor(ctaDetails.textColor))
        text = ctaDetails.text.asString(resources)
        setOnClickListener { onClick(it) }
    }
}

/** Print bundle contents as String. */
fun Bundle?.print() = this?.let {
    // A null receiver yields the text "null"; a null value inside the bundle prints as "null" too.
    keySet().joinToString ( ", ", "Bundle: {", "}") { key ->
        "$key: ${get(key)?.toString()}"
    }
} ?: "null"

/** Apply suffix if this is a staging build */
fun TextView.applyStagingSuffix(usingStaging: Boolean) {
    if (usingStaging) {
        // Each call appends again, so applying it twice doubles the suffix.
        text = "$text    👷🚧🏗"
    }
}

/** Get for sale on date string */
fun Book.getForSaleOnDateString(resources: Resources): String = resources.getString(
    R.string.book_detail_for_sale_on_x,
    published_date?.let { DateUtils.getMonthDayString(it) },
)

/** Returns the updated [CtaButtonDetails] by the purchase state of [this] book for use in the CTA button */
fun Book.CtaState.toBookHeaderListDetailReadButtonDetails(book: Book): CtaButtonDetails = when (this) {
    // FREE Book
    is Book.CtaState.Free.Unowned,
    is Book.CtaState.Free.Owned -> CtaButtonDetails.BlackBgWhiteText(
        TextResource.fromStringId(R.string.read)
    )

    // OUT OF CATALOG
    is Book.CtaState.OutOfCatalog -> CtaButtonDetails.Nothing

    // PRE RELEASE
    is Book.CtaState.PreRelease -> CtaButtonDetails.Nothing

    // PURCHASED
    is Book.CtaState.Purchasable.Purchased -> CtaButtonDetails.BlackBgWhiteText(
        TextResource.fromStringId(R.string.book_cta_read)
    )

    // NOT PURCHASED
    is Book.CtaState.Purchasable.NotPurchased.SampleNotAvailable -> CtaButtonDetails.BlackBgWhiteText(
        // X.XX or [Get]
        text = book.price_usd?.let { TextResource.fromText("$$it") }
            ?: TextResource.fromStringId(R.string.get)
    )
    // SAMPLE available but sample not owned (or is not part of a club)
    is Book.CtaState.Purchasable.NotPurchased.SampleAvailable.SampleNotOwned -> CtaButtonDetails.BlackBgWhiteText(TextResource.fromStringId(R.string.book_cta_sample))
    // SAMPLE available and sample is owned
    is Book.CtaState.Purchasable.NotPurchased.SampleAvailable.SampleOwned -> CtaButtonDetails.BlackBgWhiteText(
        TextResource.fromStringId(R.string.book_cta_read)
    )
    // NOT SAMPLE available and sample not owned
    is Book.CtaState.Purchasable.NotPurchased -> CtaButtonDetails.BlackBgWhiteText(
        // X.XX or [Get]
        text = book.price_usd?.let { TextResource.fromText("$$it") }
            ?: TextResource.fromStringId(R.string.get)
    )
}

/**
 * Dispatches the appropriate [FableAction] or [FableNavigation] action depending on the purchase state of the [this]
 * book and requirements of the [BookHeaderListDetailActivity] screen.
 */
fun Book.CtaState.doBookHeaderListDetailReadButtonAction(
    book: Book,
    listId: String?,
    dispatch: (Any) -> Unit,
    track: (FableAnalytics) -> Unit,
    origin: AnalyticsOrigin,
) = when (this) {
    // ALREADY OWNED / FREE / PURCHASED / SAMPLE AVAILABLE: Open / Purchase Book
    is Book.CtaState.Free,
    is Book.CtaState.Purchasable.Purchased,
    is Book.CtaState.Purchasable.NotPurchased.SampleAvailable -> {
        // Track Book List or Book Detail analytics
        if (listId != null) {
            // List analytics and detail analytics are mutually exclusive; listId decides which one
            // is sent.
            dispatch(
                FableAction.AnalyticsAction.BookListAction(BookListEvent.ListBookTappedRead(
                    listId = listId,
                    bookId = book.id,
                ))
            )
        } else {
            dispatch(
                FableAction.AnalyticsAction.BookDetailAction.StartReading(BookDetailEvent(
                    title = "main_start_reading_book_detail",
                    bookId = book.id,
                ))
            )
        }
        // Only a free, not yet owned book is tracked as a FREE purchase here. Samples are not
        // tracked on this screen.
        if (this is Book.CtaState.Free.Unowned) {
            // Analytics
            track(
                BookAnalytics.Purchase(
                    type = BookAnalytics.PurchaseType.FREE,
                    bookId = book.id,
                    origin = origin,
                )
            )
        }
        // Navigation
        dispatch(FableNavigation.GoToBookDownload(book.id, origin = origin))
    }
    // SampleNotAvailable
    is Book.CtaState.Purchasable.NotPurchased -> {
        // Track Book List analytics
        if (listId != null) {
            // Without a listId, no analytics are sent for this path.
            dispatch(
                FableAction.AnalyticsAction.BookListAction(BookListEvent.ListBookTappedGet(
                    listId = listId,
                    bookId = book.id,
                ))
            )
        }
        // Navigation
        dispatch(FableNavigation.ShowSmsBookLinkDialog(book, origin = origin))
    }
    // PRE RELEASE / OUT OF CATALOG: Nothing
    is Book.CtaState.PreRelease -> {}
    is Book.CtaState.OutOfCatalog -> {}
}

/**
 * Returns the updated [CtaButtonDetails] by the purchase state of [this] book for use in the CTA button
 */
fun Book.CtaState.toFolioClubReadButtonDetails(book: Book): CtaButtonDetails {
    // Branches match in order, so the generic NotPurchased branch is only reached by subtypes not
    // listed above it. PreRelease requires published_date to be non-null, otherwise `!!` throws.
    when (this) {
        // FREE Book
        is Book.CtaState.Free.Unowned -> return CtaButtonDetails.BlackBgWhiteText(
            TextResource.fromStringId(R.string.book_cta_download_free_ebook)
        )
        is Book.CtaState.Free.Owned -> return CtaButtonDetails.BlackBgWhiteText(
            TextResource.fromStringId(R.string.book_cta_open_ebook)
        )

        // PURCHASED
        is Book.CtaState.Purchasable.Purchased -> return CtaButtonDetails.BlackBgWhiteText(
            TextResource.fromStringId(R.string.book_cta_open_ebook)
        )

        // NOT PURCHASED
        // Interactive eBook
        is Book.CtaState.Purchasable.NotPurchased.SampleNotAvailable -> return CtaButtonDetails.BlackBgWhiteText(
            // X.XX or impossible scenario
            text = TextResource.fromStringId(R.string.book_cta_price, book.price_usd ?: "--")
        )
        // Interactive eBook *with Sample*
        is Book.CtaState.Purchasable.NotPurchased.SampleAvailable.SampleNotOwned -> return CtaButtonDetails.BlackBgWhiteText(
            TextResource.fromStringId(R.string.book_cta_sample_interactive_ebook)
        )
        // Interactive eBook *with Sample*
        is Book.CtaState.Purchasable.NotPurchased.SampleAvailable.SampleOwned -> return CtaButtonDetails.BlackBgWhiteText(
            TextResource.fromStringId(R.string.book_cta_read_sample)
        )

        // PRE RELEASE (is NOT purchasable but we have the book release date)
        is Book.CtaState.PreRelease -> return CtaButtonDetails.GreyBgWhiteText(
            // Release date
            text = TextResource.fromStringId(R.string.book_cta_pre_sale, DateUtils.getMonthDayString(book.published_date!!))
        )

        // CATCH ALL (is NOT purchasable and doesn't have the release date either so the book is not purchasable at the moment)
        is Book.CtaState.Purchasable.NotPurchased,
        is Book.CtaState.OutOfCatalog -> return CtaButtonDetails.Nothing
    }
}

/** True if the read button on the Folio Club screen is enabled for this [this] ctaState */
fun Book.CtaState.isFolioClubReadButtonEnabled(): Boolean = when (this) {
    is Book.CtaState.PreRelease,
    is Book.CtaState.Purchasable.NotPurchased.SampleNotAvailable,
    is Book.CtaState.OutOfCatalog -> false
    else -> true
}

/**
 * Dispatches the appropriate [FableNavigation] action and analytics depending on the purchase state of the [this]
 * book and requirements of the Folio Club screen.
 */
fun Book.CtaState.doFolioClubReadButtonAction(
    book: Book,
    dispatch: (Any) -> Unit,
    track: (FableAnalytics) -> Unit,
    origin: AnalyticsOrigin,
) = when (this) {
    // ALREADY OWNED / FREE / PURCHASED / SAMPLE ALREADY AVAILABLE: Open / Read / Download ebook
    is Book.CtaState.Free,
    is Book.CtaState.Purchasable.Purchased,
    is Book.CtaState.Purchasable.NotPurchased.SampleAvailable -> {
        // Track ebook sample or FREE ebook analytics
        if (this == Book.CtaState.Free.Unowned || this == Book.CtaState.Purchasable.NotPurchased.SampleAvailable.SampleNotOwned) {
            // Only the first download of a free book or of a sample is tracked. The type chosen
            // for the purchase record depends on which of the two it is.
            track(
                BookAnalytics.Purchase(
                    type = if (this == Book.CtaState.Free.Unowned) BookAnalytics.PurchaseType.FREE
                    else BookAnalytics.PurchaseType.SAMPLE,
                    bookId = book.id,
                    origin = origin,
                )
            )
        }

        // Navigation
        dispatch(FableNavigation.GoToBookDownload(book.id, origin = origin))
    }
    // NOT PURCHASED (SAMPLE NOT AVAILABLE) / PRE RELEASE / OUT OF CATALOG: Nothing
    is Book.CtaState.Purchasable.NotPurchased -> {}
    is Book.CtaState.PreRelease -> {}
    is Book.CtaState.OutOfCatalog -> {}
}

/** Set the strokeColor value for a [MaterialButton] */
fun MaterialButton.setStrokeColor(@ColorInt color: Int) {
    strokeColor = ColorStateList.valueOf(color)
}

/**
 * Update the [List<MemberListItem>] with the new [Map] of [SocialConnection]s objects,
 * keyed by club member id
 */
fun List<MemberListItem>.updatedWithNewConnections(connections: Map<String, SocialConnection>) =
    map { memberItem ->
        when (memberItem) {
            is MemberListItem.Ghost -> memberItem
            is MemberListItem.Member -> {
                // A member missing from the map keeps its current connection, which may be null.
                val updatedConnection = connections[memberItem.clubMember.id]
                    ?.let { newState -> memberItem.connection.updatedWith(newState) }
                    ?: memberItem.connection

                // The member's is_following mirrors the connection, so the two never disagree. A
                // null connection sets it to null.
                memberItem.copy(
                    clubMember = memberItem.clubMember.copy(
                        is_following = updatedConnection?.is_following
                    ),
                    connection = updatedConnection
                )
            }
        }
    }
