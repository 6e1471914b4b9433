/*
 * Renders one participant's reaction entry: a circular avatar beside a column that holds a header
 * line and, below it, the reaction's icon. The header puts the display name and the age of the
 * response in one styled text, then an optional overflow menu pushed to the far end. The parent
 * decides which row's menu is showing. This row only reports back through onDismissMenu, passing
 * its own index to ask for its menu and null to close it, and hands onDelete and canDelete to
 * ReactionDropDownMenu unchanged.
 */
package co.lanvizo.fablereader.ui.reader2.view.reactions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import co.lanvizo.core.toReactionKey
import co.lanvizo.data.annotations.ParticipantResponse
import co.lanvizo.features.reaction.ReactionKeyUtils
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.utils.DateUtils

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

/**
 * index is used only to tell the parent which row's menu button was pressed, so it must match the
 * position the parent uses when it works out showMenu for each row.
 */
@Composable
fun ParticipantResponseRow(
    index: Int,
    participantResponse: ParticipantResponse,
    showMenu: Boolean,
    canDelete: Boolean,
    onDelete: (String, String) -> Unit,
    onDismissMenu: (Int?) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(
                start = FableDimens.grid3,
                top = FableDimens.grid1,
                end = FableDimens.grid3,
                bottom = 0.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Coil loads pic_resize and crops it to a circle, showing the bird placeholder until the
        // image arrives; the top padding moves the avatar down because the outer row aligns its
        // children to the top.
        AsyncImage(
            model = ImageRequest.Builder(context = LocalContext.current)
                .data(participantResponse.pic_resize)
                .transformations(CircleCropTransformation())
                .placeholder(R.drawable.ic_gr_bird)
                .build(),
            contentDescription = stringResource(co.lanvizo.fablereader.R.string.content_description_profile_picture),
            modifier = Modifier
                .padding(top = FableDimens.grid1pt5)
                .size(
                    FableDimens.grid4,
                )
        )

        Spacer(
            modifier = Modifier
                .width(FableDimens.grid2)
        )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name and the age are spans of a single Text rather than two Text
                // composables, so they share one baseline and wrap together; the name is medium
                // subhead in full dark, and the age is extra-small, normal weight and medium dark.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = FableTextStyles.SubHead.m.copy(
                                color = FableColors.Legacy.fullDark
                            ).toSpanStyle()
                        ) {
                            append(participantResponse.display_name)
                        }

                        withStyle(
                            style = FableTextStyles.SubHead.XS.copy(
                                color = FableColors.Legacy.mediumDark,
                                fontWeight = FontWeight.Normal
                            ).toSpanStyle()
                        ) {
                            // Three spaces inside the age span, rather than a Spacer, form the gap
                            // between name and age, so the gap takes the smaller style.
                            append("   ")
                            // buildDurationString turns created_at into a duration string using
                            // the current context's resources.
                            append(
                                DateUtils.buildDurationString(
                                    res = LocalContext.current.resources,
                                    date = participantResponse.created_at
                                )
                            )
                        }
                    }
                )

                // The weighted spacer takes up the width the text leaves, which pushes the menu
                // button to the end of the header.
                Spacer(modifier = Modifier.weight(1f))

                // The dropdown and its button are composed only while showMenu is true. Pressing
                // the button calls onDismissMenu with this row's index, and closing the dropdown
                // calls it with null.
                if (showMenu) {
                    ReactionDropDownMenu(
                        groupedAnnotationId = participantResponse.grouped_annotation_id,
                        annotationType = participantResponse.type(),
                        canDelete = canDelete,
                        onDismissRequest = { onDismissMenu(null) },
                        onDelete = onDelete
                    )
                    IconButton(
                        onClick = {
                            onDismissMenu(index)
                        }
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_reader_annotation_menu),
                            contentDescription = stringResource(R.string.content_description_delete_icon),
                        )
                    }
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The raw key is converted once to get a name for the content description, while
                // the drawable is looked up from the raw key through ReactionKeyUtils.
                val key = participantResponse.key.toReactionKey()
                Image(
                    painter = painterResource(
                        id = ReactionKeyUtils.drawable(participantResponse.key)
                    ),
                    contentDescription = key.name,
                    modifier = Modifier
                        .padding(FableDimens.grid1)
                        .height(FableDimens.grid3)
                        .width(FableDimens.grid3)
                        .background(FableColors.transparent)
                )
            }
        }
    }
}
