/*
 * Draws a club's "currently reading" card in Jetpack Compose, a shimmering skeleton of the same
 * card for loading, and previews of both. CurrentlyReadingModule takes a CurrentlyReading state
 * and the viewer's UserClubState, and whether state.bookImage is null decides the look. With no
 * image it shows an empty card with prompt text. With an image it shows a blurred cover backdrop,
 * a tinted book drawing with the cover laid on it, and a white label. Taps leave only through
 * onEvent: the book sends OnCurrentlyReadingBookTapped, and a moderator-only round button sends
 * OnCurrentlyReadingEditTapped. LoadingCurrentlyReadingModule repeats the same outer frame and
 * book drawing, so the card keeps its size when the loaded version replaces it.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.clubbooks

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.ui.main.club.detail.customclubs.CurrentlyReading
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailReadingEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.UserClubState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.utils.parseAsColor
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velvivio.compose.placeholder.PlaceholderHighlight
import com.velvivio.compose.placeholder.placeholder
import com.velvivio.compose.placeholder.shimmer

/**
 * Renders the card from state and sends user actions to onEvent. A null userClubState fails every
 * `== UserClubState.MODERATOR` check, so it is treated like a non-moderator: no edit button, and
 * the member prompt text.
 */
@Composable
fun CurrentlyReadingModule(
    state: CurrentlyReading,
    userClubState: UserClubState?,
    onEvent: (CustomClubDetailEvent) -> Unit,
) {
    // Outer frame, with a fixed height of grid14 and a width that wraps the content. clip comes
    // before background, so the fill and any overflowing backdrop are cut to the rounded shape.
    // The border uses the same color and corner radius as the background, so it only thickens the
    // edge.
    Row(
        modifier = Modifier
            .padding(
                start = FableDimens.grid2pt5,
                top = FableDimens.grid1pt5,
                end = FableDimens.grid1pt5,
            )
            .clip(RoundedCornerShape(FableDimens.grid2pt5))
            .background(FableColors.pearlExtraLight)
            .border(FableDimens.gridQuarter, FableColors.pearlExtraLight, RoundedCornerShape(FableDimens.grid2pt5))
            .wrapContentWidth()
            .height(FableDimens.grid14),
    ) {
        // The Box stacks its children in order, so the backdrop image is drawn first and the Row
        // of book and labels sits on top of it.
        Box {
            // Blurred, enlarged cover as the module background
            if (state.bookImage != null) {
                // Backdrop cover, drawn only when an image URL exists. The placeholder drawable
                // shows while the image loads and the error drawable if the request fails. After
                // fillMaxSize, the 4x scale, -30° rotation and 20dp blur make it spill far past
                // the card, and the outer clip trims it back to the rounded frame.
                AsyncImage(
                    model =
                        ImageRequest.Builder(LocalContext.current)
                            .data(state.bookImage)
                            .error(R.drawable.placeholder_book)
                            .placeholder(R.drawable.placeholder_book)
                            .build(),
                    contentDescription = state.bookTitle,
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .align(Alignment.Center)
                            .graphicsLayer {
                                // graphicsLayer scales around the layer's center by default, so
                                // the enlarged image stays centered behind the card instead of
                                // growing from a corner.
                                scaleX = 4f
                                scaleY = 4f
                            }
                            .rotate(-30f)
                            .blur(20.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            // Left part holds the clickable book drawing, right part holds the edit button and the
            // label.
            Row {
                Column(
                    modifier =
                        Modifier
                            .padding(
                                start = FableDimens.grid1,
                                end = FableDimens.grid2pt5,
                            ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // IntrinsicSize.Min lets the shadow and book drawings set the box width, so
                    // the fillMaxSize cover below fits inside that width instead of widening the
                    // card. The clickable covers the whole book area.
                    Box(
                        modifier =
                            Modifier
                                .width(IntrinsicSize.Min)
                                .clickable {
                                    onEvent(CustomClubDetailReadingEvent.OnCurrentlyReadingBookTapped)
                                },
                    ) {
                        // Shadow and book drawings share the same 14dp top padding so they line
                        // up. The shadow is drawn first, beneath the book.
                        Image(
                            painterResource(id = R.drawable.carousel_shadow),
                            contentDescription = null,
                            modifier =
                                Modifier
                                    .padding(top = 14.dp),
                        )

                        // The book drawing is tinted with state.bookColor, turned into a Compose
                        // Color via parseAsColor. When bookColor is null, FableColors.pearl is
                        // used.
                        Image(
                            painterResource(id = R.drawable.carousel_book),
                            contentDescription = null,
                            modifier =
                                Modifier
                                    .padding(top = 14.dp),
                            colorFilter =
                                ColorFilter.tint(
                                    color = state.bookColor?.let { Color(it.parseAsColor()) } ?: FableColors.pearl,
                                ),
                        )

                        // Cover image laid onto the book drawing. The uneven padding (28dp start,
                        // 12dp end) with TopEnd alignment pushes it toward the right side of the
                        // book. The -16° rotation tilts it, and FillWidth with TopStart alignment
                        // scales it to the padded width and anchors its top edge.
                        if (state.bookImage != null) {
                            AsyncImage(
                                model =
                                    ImageRequest.Builder(LocalContext.current)
                                        .data(state.bookImage)
                                        .error(R.drawable.placeholder_book)
                                        .placeholder(R.drawable.placeholder_book)
                                        .build(),
                                contentDescription = state.bookTitle,
                                modifier =
                                    Modifier
                                        .fillMaxSize()
                                        .padding(
                                            start = 28.dp,
                                            top = 11.dp,
                                            end = 12.dp,
                                            bottom = 0.dp,
                                        )
                                        .align(Alignment.TopEnd)
                                        .graphicsLayer {
                                            // translationY is in pixels, so 14dp is converted with
                                            // toPx inside the graphicsLayer density scope. At
                                            // density 2.0 this is 28px. It matches the drawings'
                                            // 14dp top padding but moves only the drawn image, not
                                            // its layout bounds, so the box size is unchanged.
                                            translationY = 14.dp.toPx()
                                        }
                                        .rotate(-16f),
                                alignment = Alignment.TopStart,
                                contentScale = ContentScale.FillWidth,
                            )
                        }
                    }
                }
                // Fixed grid1 gap between the book column and the label column.
                Spacer(
                    modifier = Modifier.width(FableDimens.grid1),
                )
                // Right column, aligned to the end. The weighted Spacer below splits it so the
                // edit button stays at the top and the label at the bottom.
                Column(
                    horizontalAlignment = Alignment.End,
                ) {
                    // Edit button is shown only to moderators. The two branches differ only in
                    // border color, icon and tint; both send OnCurrentlyReadingEditTapped. With no
                    // cover it is a graphite "add" icon on the light card. With a cover it is a
                    // white pencil with a white20alpha border, matching the white label drawn over
                    // the backdrop.
                    if (userClubState == UserClubState.MODERATOR) {
                        if (state.bookImage == null) {
                            Row(
                                modifier =
                                    Modifier
                                        .padding(
                                            top = FableDimens.grid1pt5,
                                            end = FableDimens.grid1pt5,
                                        )
                                        .size(FableDimens.grid4)
                                        .background(FableColors.transparent, shape = CircleShape)
                                        .border(FableDimens.gridOnePixel, FableColors.black10Alpha, shape = CircleShape)
                                        .clickable {
                                            onEvent(CustomClubDetailReadingEvent.OnCurrentlyReadingEditTapped)
                                        },
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The icon drawable is fully qualified with co.lanvizo.fable.R
                                // because the imported R in this file is co.lanvizo.ui.R.
                                Icon(
                                    painter = painterResource(co.lanvizo.fable.R.drawable.add),
                                    contentDescription = null,
                                    modifier = Modifier.size(FableDimens.grid2),
                                    tint = FableColors.graphite,
                                )
                            }
                        } else {
                            Row(
                                modifier =
                                    Modifier
                                        .padding(
                                            top = FableDimens.grid1pt5,
                                            end = FableDimens.grid1pt5,
                                        )
                                        .size(FableDimens.grid4)
                                        .background(FableColors.transparent, shape = CircleShape)
                                        .border(FableDimens.gridOnePixel, FableColors.white20alpha, shape = CircleShape)
                                        .clickable {
                                            onEvent(CustomClubDetailReadingEvent.OnCurrentlyReadingEditTapped)
                                        },
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(
                                    painter = painterResource(co.lanvizo.fable.R.drawable.ic_pencil),
                                    contentDescription = null,
                                    modifier = Modifier.size(FableDimens.grid2),
                                    tint = FableColors.white,
                                )
                            }
                        }
                    }
                    // Inside the fixed-height card, weight(1f) takes all height the other children
                    // leave. The label is therefore pushed to the bottom whether or not the edit
                    // button is present.
                    Spacer(
                        modifier =
                            Modifier
                                .weight(1f),
                    )
                    // Without a cover, moderators see the add-book prompt; members and a null
                    // userClubState see the no-current-pick text. Both use graphite on the light
                    // card.
                    if (state.bookImage == null) {
                        Text(
                            text =
                                if (userClubState == UserClubState.MODERATOR) {
                                    stringResource(R.string.custom_room_add_book_show)
                                } else {
                                    stringResource(R.string.custom_room_no_current_pick)
                                },
                            modifier =
                                Modifier
                                    .padding(
                                        end = FableDimens.grid1pt5,
                                        bottom = FableDimens.grid1pt5,
                                    ),
                            color = FableColors.graphite,
                            textAlign = TextAlign.End,
                            style = FableTextStyles.SubHead.XS,
                        )
                    } else {
                        // With a cover the label is a literal string split over two lines by "\n".
                        // TextAlign.End right-aligns each line against the card edge, and white
                        // text is used over the blurred backdrop.
                        Text(
                            text = "Currently\nreading",
                            modifier =
                                Modifier
                                    .padding(
                                        end = FableDimens.grid1pt5,
                                        bottom = FableDimens.grid1pt5,
                                    ),
                            color = FableColors.white,
                            textAlign = TextAlign.End,
                            style = FableTextStyles.SubHead.XS,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Static skeleton with no state and no click handling. It reuses the loaded card's frame modifiers
 * and book drawings, tinted with the default pearl, and replaces the label with two shimmering
 * bars.
 */
@Composable
fun LoadingCurrentlyReadingModule() {
    // One shimmer highlight is created and passed to both bars, so they animate with the same
    // settings.
    val highlight =
        PlaceholderHighlight.shimmer(
            highlightColor = FableColors.pearl,
        )

    Row(
        modifier =
            Modifier
                .padding(
                    start = FableDimens.grid2pt5,
                    top = FableDimens.grid1pt5,
                    end = FableDimens.grid1pt5,
                )
                .clip(RoundedCornerShape(FableDimens.grid2pt5))
                .background(FableColors.pearlExtraLight)
                .border(FableDimens.gridQuarter, FableColors.pearlExtraLight, RoundedCornerShape(FableDimens.grid2pt5))
                .wrapContentWidth()
                .height(FableDimens.grid14),
    ) {
        // Unlike the loaded card, this Box holds no backdrop image, so only the pearlExtraLight
        // background shows behind the content.
        Box {
            Row {
                Column(
                    modifier =
                        Modifier
                            .padding(
                                start = FableDimens.grid1,
                                end = FableDimens.grid2pt5,
                            ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Same IntrinsicSize.Min sizing as the loaded book area, so the drawings take
                    // up the same width here, without the clickable.
                    Box(
                        modifier = Modifier.width(IntrinsicSize.Min),
                    ) {
                        Image(
                            painterResource(id = R.drawable.carousel_shadow),
                            contentDescription = null,
                            modifier =
                                Modifier
                                    .padding(top = 14.dp),
                        )

                        Image(
                            painterResource(id = R.drawable.carousel_book),
                            contentDescription = null,
                            modifier =
                                Modifier
                                    .padding(top = 14.dp),
                            colorFilter =
                                ColorFilter.tint(
                                    color = FableColors.pearl,
                                ),
                        )
                    }
                }
                // Right column uses its own end (grid2) and bottom (grid1) padding on the column,
                // instead of padding on each text as in the loaded card.
                Column(
                    modifier =
                        Modifier
                            .padding(
                                end = FableDimens.grid2,
                                bottom = FableDimens.grid1,
                            ),
                    horizontalAlignment = Alignment.End,
                ) {
                    // Takes the remaining height so the two bars sit at the bottom of the card,
                    // where the loaded label appears.
                    Spacer(
                        modifier =
                            Modifier
                                .weight(1f),
                    )
                    // An empty Column serves as a sized box. placeholder with visible = true
                    // always paints it as a rounded pearl bar with the shared shimmer, here grid10
                    // wide and grid2 tall.
                    Column(
                        modifier =
                            Modifier
                                .placeholder(
                                    visible = true,
                                    color = FableColors.pearl,
                                    shape = RoundedCornerShape(FableDimens.grid2),
                                    highlight = highlight,
                                )
                                .width(FableDimens.grid10)
                                .height(FableDimens.grid2),
                    ) {
                    }
                    // Small vertical gap between the two skeleton bars.
                    Spacer(
                        modifier = Modifier.height(FableDimens.gridHalf),
                    )
                    // Second skeleton bar, the same height as the first but grid5 wide instead of
                    // grid10.
                    Column(
                        modifier =
                            Modifier
                                .placeholder(
                                    visible = true,
                                    color = FableColors.pearl,
                                    shape = RoundedCornerShape(FableDimens.grid2),
                                    highlight = highlight,
                                )
                                .width(FableDimens.grid5)
                                .height(FableDimens.grid2),
                    ) {
                    }
                }
            }
        }
    }
}

/**
 * Previews the module for a moderator, with CurrentlyReading built from its first constructor
 * argument only.
 */
@Composable
@Preview(showBackground = true)
fun CurrentlyReadingModuleEmptyModeratorPreview() {
    CurrentlyReadingModule(
        state = CurrentlyReading(false),
        userClubState = UserClubState.MODERATOR,
        onEvent = {},
    )
}

/**
 * Same state as the moderator empty preview, but for a MEMBER, so the edit button is never drawn.
 */
@Composable
@Preview(showBackground = true)
fun CurrentlyReadingModuleEmptyMemberPreview() {
    CurrentlyReadingModule(
        state = CurrentlyReading(false),
        userClubState = UserClubState.MEMBER,
        onEvent = {},
    )
}

/**
 * Previews the loading skeleton by itself.
 */
@Composable
@Preview(showBackground = true)
fun LoadingCurrentlyReadingModulePreview() {
    LoadingCurrentlyReadingModule()
}

/**
 * Previews a moderator with a state that sets an id, a third positional argument and the title "My
 * book".
 */
@Composable
@Preview(showBackground = true)
fun CurrentlyReadingModuleModeratorPreview() {
    CurrentlyReadingModule(
        state =
            CurrentlyReading(
                false,
                "id",
                "",
                bookTitle = "My book",
            ),
        userClubState = UserClubState.MODERATOR,
        onEvent = {},
    )
}

/**
 * Same state as the moderator preview above, shown for a MEMBER, so the edit button is absent.
 */
@Composable
@Preview(showBackground = true)
fun CurrentlyReadingModuleMemberPreview() {
    CurrentlyReadingModule(
        state =
            CurrentlyReading(
                false,
                "id",
                "",
                bookTitle = "My book",
            ),
        userClubState = UserClubState.MEMBER,
        onEvent = {},
    )
}
