/*
 * Builds the reader's heads-up panel over an open book. It has a top app bar with the title and up
 * navigation. When the mini reader is hidden, it adds table-of-contents and settings buttons, a
 * social-mode switch with the club name for club books, and a help row. Every colour comes from
 * Boolean extension helpers keyed on `bookSettings.isNightMode`, so each element switches between
 * day and night palettes together. The default callbacks dispatch actions to `FableReaderRedux` or
 * `Common` and report to `analytics`. Callers and previews can replace any of them with their own
 * lambdas.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.lanvizo.common.Common
import co.lanvizo.core.getClubByClubBookId
import co.lanvizo.core.getClubIdByClubBookId
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fablereader.R
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.ReaderAnalytics
import co.lanvizo.redux.ReaderAnalyticsHelper
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * Default lambdas may refer to earlier parameters, so a passed-in `analytics`, `clubBookId` or
 * `discussionTitle` is what they use. The default `onClubDiscussionClick` opens the room only if
 * three things hold: `clubBookId` is non-null, it resolves to a club id in `Common.state`, and
 * `discussionTitle` yields a title. If any check fails, the tap does nothing. With the default
 * `discussionTitle`, the room is keyed by `clubBookId` and titled after the club found from
 * `FableReaderRedux.bookState`, not from the `clubBookId` parameter.
 */
@Composable
fun FableReaderHud(
    bookTitle: String,
    bookSettings: BookSettings,
    showMiniReader: Boolean,
    analytics: ReaderAnalytics = ReaderAnalyticsHelper.singleton,
    clubBookId: String? = null,
    clubTitle: String? = null,
    onSocialSwitchCheckedChange: (Boolean) -> Unit = {
        FableReaderRedux.dispatch(FableReaderAction.ShowSocialMode(it))
        analytics.showSocialMode(it)
    },
    onShowTableOfContents: () -> Unit = {
        FableReaderRedux.dispatch(FableReaderAction.ShowTableOfContents)
    },
    onShowConfigSheet: () -> Unit = {
        FableReaderRedux.dispatch(FableReaderAction.ShowConfigSheet)
    },
    discussionTitle: () -> String? = { defaultDiscussionTitle() },
    onClubDiscussionClick: () -> Unit = {
        if (clubBookId != null && getClubIdByClubBookId(Common.state, clubBookId) != null) {
            // If the title lambda returns null, the click is dropped and no navigation or
            // analytics event is sent.
            discussionTitle()?.let { title ->
                Common.dispatch(FableNavigation.GoToRoom(clubBookId, title))
                analytics.openedDiscussion()
            }
        }
    },
    onUp: () -> Unit = {
        Common.dispatch(FableNavigation.GoUp)
    },
    getHelp: () -> Unit = {
        Common.dispatch(FableNavigation.GoToSupportPage(FableNavigation.GoToSupportPage.SupportPage.DEFAULT))
        analytics.tappedGetHelp()
    },
) {
    // The clip comes before the bottom padding, so only the top corners are rounded and the 32dp
    // gap lies inside the clipped area. `shadowElevation` draws the panel's shadow.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                ),
            )
            .padding(bottom = 32.dp)
            .semantics {
                // This semantics description lets tests and accessibility services locate the
                // whole panel.
                contentDescription = "FableReaderHud"
            },
        shadowElevation = 16.dp,
    ) {
        // The background colour here, the `TopAppBar` container colour and the button row
        // background all come from the same night-mode helper. This keeps every layer the same
        // colour.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(bookSettings.isNightMode.getToolbarBackgroundColor())
                    .wrapContentSize(align = Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TopAppBar(
                title = {
                    TopBarTitle(
                        bookSettings = bookSettings,
                        bookTitle = bookTitle,
                        clubBookId = clubBookId,
                        showMiniReader = showMiniReader,
                        onClubDiscussionClick = onClubDiscussionClick,
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = {
                    TopBarNavigation(
                        onUpClick = onUp,
                        bookSettings = bookSettings,
                    )
                },
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = bookSettings.isNightMode.getToolbarBackgroundColor(),
                    ),
            )

            // When `showMiniReader` is true, this block and both blocks below are skipped, so only
            // the title bar is rendered.
            if (!showMiniReader) {
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(bookSettings.isNightMode.getToolbarBackgroundColor()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(
                        onClick = onShowTableOfContents,
                        modifier = Modifier.padding(start = 4.dp),
                    ) {
                        TableOfContentsIcon(bookSettings = bookSettings)
                    }
                    IconButton(onClick = onShowConfigSheet) {
                        ConfigIcon(bookSettings = bookSettings)
                    }
                }
            }

            // The social switch appears only for club books. It shows `bookSettings.socialMode`
            // and keeps no state of its own. A toggle is visible only once the callback leads to
            // new settings being passed in.
            if (clubBookId != null && !showMiniReader) {
                Spacer(Modifier.height(8.dp))
                FableSocialModeSwitch(
                    checked = bookSettings.socialMode,
                    nightMode = bookSettings.isNightMode,
                    onCheckedChange = onSocialSwitchCheckedChange,
                )

                // If `clubTitle` is null, the row still shows the green dot beside empty text.
                if (bookSettings.socialMode) {
                    Row(
                        modifier =
                            Modifier
                                .padding(start = FableDimens.grid2)
                                .testTag("clubTitleTestTag"),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CircleIndicator()
                        Spacer(Modifier.width(FableDimens.grid2))
                        Text(
                            text = clubTitle ?: "",
                            style = TextStyle(color = bookSettings.isNightMode.getTextColor()),
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
            // This section holds the help row, plus a green bar at the bottom in night mode.
            if (!showMiniReader) {
                Spacer(Modifier.height(8.dp))
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = FableColors.Legacy.lightGray,
                )
                // `clickable` is applied before the padding, so the padded area also responds to
                // taps.
                Row(
                    Modifier
                        .clickable(onClick = getHelp)
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_circle_question_mark),
                        contentDescription = null,
                        tint = bookSettings.isNightMode.getTextColor(),
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(id = R.string.have_a_question),
                        style = TextStyle(color = bookSettings.isNightMode.getTextColor()),
                    )
                    // The weighted spacer takes up the remaining width and pushes the arrow icon
                    // to the trailing edge.
                    Spacer(Modifier.weight(1f))
                    Icon(
                        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_arrow_right),
                        contentDescription = null,
                        tint = bookSettings.isNightMode.getTextColor(),
                    )
                }
                Spacer(Modifier.height(12.dp))
                // In night mode the panel ends with a 4dp green bar. In day mode it ends after the
                // 12dp spacer.
                if (bookSettings.isNightMode) {
                    FableDivider()
                }
            }
        }
    }
}

/**
 * Draws a 4dp `fableGreen` rule. The caller's modifier controls its width and placement.
 */
@Composable
fun FableDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier,
        thickness = 4.dp,
        color = FableColors.Legacy.fableGreen,
    )
}

/**
 * Lays out a label at the start and a switch at the end of a full-width row. `checked` is fully
 * controlled by the caller, and the default `onCheckedChange` ignores toggles. Label text is
 * weight 500 at 16sp, coloured by night mode.
 */
@Composable
fun FableSocialModeSwitch(
    checked: Boolean,
    nightMode: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
    testTag: String = "socialModeSwitchTestTag",
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(id = R.string.read_in_social_mode),
            modifier =
                Modifier
                    .padding(start = 16.dp),
            style =
                TextStyle(
                    color = nightMode.getTextColor(),
                    fontSize = 16.sp,
                    fontWeight = 500.getFontWeight(),
                ),
        )
        // In day mode the checked thumb and track are both `fableGreen`. In night mode they are
        // `pinkMoon` on `mediumLight`. The unchecked track uses the text colour.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier =
                modifier
                    .semantics {
                        // `this.` is needed because the `testTag` parameter shadows the semantics
                        // property of the same name.
                        this.testTag = testTag
                    }
                    .padding(end = 16.dp),
            colors =
                SwitchDefaults.colors(
                    checkedThumbColor = nightMode.getSwitchThumbColor(),
                    checkedTrackColor = nightMode.getSwitchTrackColor(),
                    uncheckedThumbColor = nightMode.getSwitchColor(),
                    uncheckedTrackColor = nightMode.getTextColor(),
                ),
        )
    }
}

/**
 * Follows the same row layout as the social switch, but uses weight 400 text and paints its own
 * night-mode background. `checked` is controlled by the caller, which must update it from
 * `onCheckedChange`.
 */
@Composable
fun FableCheckbox(
    text: String,
    checked: Boolean,
    nightMode: Boolean,
    checkTestTag: String,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(nightMode.getToolbarBackgroundColor()),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = text,
            modifier =
                Modifier
                    .padding(start = 16.dp),
            style =
                TextStyle(
                    color = nightMode.getTextColor(),
                    fontSize = 16.sp,
                    fontWeight = 400.getFontWeight(),
                ),
        )

        // `checkTestTag` is attached with `Modifier.testTag` so tests can find this checkbox.
        // `checkmarkColor` is the inverse of the box colour for each mode, such as `blackSwan` on
        // `mediumLight` at night.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier =
                modifier
                    .testTag(checkTestTag)
                    .padding(end = 16.dp),
            colors =
                CheckboxDefaults.colors(
                    checkedColor = nightMode.getCheckBoxColor(),
                    uncheckedColor = nightMode.getTextColor(),
                    checkmarkColor = nightMode.getCheckBoxCheckColor(),
                ),
        )
    }
}

/**
 * Draws a small `fableGreen` dot sized `FableDimens.grid1`. It is shown before the club name when
 * social mode is on.
 */
@Composable
fun CircleIndicator() {
    Box(
        modifier =
            Modifier
                .size(FableDimens.grid1)
                .background(
                    color = FableColors.Legacy.fableGreen,
                    shape = CircleShape,
                ),
        contentAlignment = Alignment.Center,
    ) {}
}

/**
 * Wraps a numeric weight, so 500 becomes the medium weight used by the social switch label.
 * Compose's `FontWeight` rejects values outside 1 to 1000.
 */
fun Int.getFontWeight(): FontWeight = androidx.compose.ui.text.font.FontWeight(this)

/**
 * Because `showMiniReader` is true, this preview shows only the title bar whatever the settings
 * hold.
 */
@Preview
@Composable
fun FableReaderHudSocialModeFalse() {
    FableReaderHud(
        bookTitle = "Book Title",
        bookSettings = BookSettings(socialMode = false),
        showMiniReader = true,
    )
}

/**
 * Supplying a club id makes the unchecked social switch appear. Social mode is off, so the club
 * title row stays hidden. The long title exercises how the bar handles overflow.
 */
@Preview
@Composable
fun FableReaderHudSocialModeFalseWithClubBookId() {
    FableReaderHud(
        bookTitle = "Book Title that is really long and hopefully tests a bug",
        bookSettings = BookSettings(socialMode = false, showReaderHighlights = false),
        showMiniReader = false,
        clubBookId = "some id",
        clubTitle = "Some club title",
    )
}

/**
 * Social mode is on with a club id, so the preview also shows the dot and "Some club title" below
 * the switch.
 */
@Preview
@Composable
fun FableReaderHudSocialModeTrueHighlightsFalse() {
    FableReaderHud(
        bookTitle = "Book Title",
        bookSettings = BookSettings(socialMode = true, showReaderHighlights = false),
        showMiniReader = false,
        clubBookId = "some id",
        clubTitle = "Some club title",
    )
}

/**
 * Renders the full panel in day mode with social mode on. Night mode is set false explicitly, so
 * the day palette and no bottom green bar are expected.
 */
@Preview
@Composable
fun FableReaderHudPreview3() {
    FableReaderHud(
        bookTitle = "Book Title",
        bookSettings =
            BookSettings(
                socialMode = true,
                isNightMode = false,
                showDiscussionPrompts = true,
                showReaderHighlights = true,
            ),
        showMiniReader = false,
        clubBookId = "some id",
        clubTitle = "Some club title",
    )
}

/**
 * The discussion room of the club book the reader is open in is titled after its club; null outside
 * a club or when the club is not in the app state.
 */
fun defaultDiscussionTitle(): String? =
    FableReaderRedux.bookState.clubBookId?.let { Common.state.getClubByClubBookId(it)?.title }

/**
 * Night mode gives `blackSwan` and day mode gives plain white. The whole panel uses this colour.
 */
fun Boolean.getToolbarBackgroundColor(): Color = if (this) FableColors.Legacy.blackSwan else Color.White

/**
 * Text is light grey on the dark background at night and `blackSwan` on white by day.
 */
fun Boolean.getTextColor(): Color = if (this) FableColors.Legacy.lightGray else FableColors.Legacy.blackSwan

/**
 * This top-level form and the Boolean extension would both compile to a static method taking one
 * boolean. The `JvmName` keeps the two from clashing on the JVM.
 */
@JvmName("toolbarBackgroundColorOf") fun getToolbarBackgroundColor(isNightMode: Boolean): Color = isNightMode.getToolbarBackgroundColor()

@JvmName("textColorOf") fun getTextColor(isNightMode: Boolean): Color = isNightMode.getTextColor()

/**
 * The property getter would also compile to `getToolbarBackgroundColor(boolean)`, so it needs its
 * own `JvmName` as well.
 */
val Boolean.toolbarBackgroundColor: Color @JvmName("toolbarBackgroundColorIn") get() = getToolbarBackgroundColor()

/**
 * This is renamed for the same reason as the toolbar colour property, to avoid clashing with
 * `getTextColor`.
 */
val Boolean.textColor: Color @JvmName("textColorIn") get() = getTextColor()

/**
 * Disabled text is `greyDark` at night and `lightGray` by day.
 */
fun Boolean.getDisabledTextColor(): Color = if (this) FableColors.Legacy.greyDark else FableColors.Legacy.lightGray

/**
 * Used as the checked box colour in `FableCheckbox`.
 */
fun Boolean.getCheckBoxColor(): Color = if (this) FableColors.Legacy.mediumLight else FableColors.Legacy.blackSwan

fun Boolean.getCheckBoxCheckColor(): Color = if (this) FableColors.Legacy.blackSwan else FableColors.Legacy.lightGray

/**
 * Both branches yield `lightGray`, so the unchecked switch thumb looks the same in day and night
 * mode.
 */
fun Boolean.getSwitchColor(): Color = if (this) FableColors.Legacy.lightGray else FableColors.Legacy.lightGray

/**
 * The checked switch thumb is `pinkMoon` at night and `fableGreen` by day.
 */
fun Boolean.getSwitchThumbColor(): Color = if (this) FableColors.Legacy.pinkMoon else FableColors.Legacy.fableGreen

/**
 * The checked track is `mediumLight` at night and `fableGreen` by day, so by day thumb and track
 * share one colour.
 */
fun Boolean.getSwitchTrackColor(): Color = if (this) FableColors.Legacy.mediumLight else FableColors.Legacy.fableGreen

/**
 * Gives `greyDark` for night mode and `lightGray` for day mode.
 */
fun Boolean.getSwitchOutlineColor(): Color = if (this) FableColors.Legacy.greyDark else FableColors.Legacy.lightGray

/**
 * Highlight text is `greyDark` at night and `blackSwan` by day.
 */
fun getHighlightTextColor(nightMode: Boolean) = if (nightMode) FableColors.Legacy.greyDark else FableColors.Legacy.blackSwan

/**
 * Delegates to the top-level function. Its `JvmName` avoids a clash with that function's identical
 * JVM signature.
 */
@JvmName("highlightTextColorIn") fun Boolean.getHighlightTextColor() = getHighlightTextColor(this)

/**
 * The underline colour is always `fableGreen` and does not depend on night mode.
 */
fun getUnderlineColor() = FableColors.Legacy.fableGreen
