/*
 * Draws a wrap-around row of rounded, colored label chips, with an optional leading chip that
 * pairs a spice level's icon and title. ColorableTagRow passes one set of text, fill and outline
 * colors to every chip, so each chip in the row looks the same. Both chip builders wrap their
 * content, may add an outline, fill a rounded shape and pad inside it. A preview renders a sample
 * row on a light grey background.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import co.lanvizo.data.SpiceLevel
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.contentDescription
import co.lanvizo.ui.resource
import co.lanvizo.ui.title

/**
 * The level chip, if any, comes first, then one chip per tag in list order. FlowRow moves chips to
 * a new line when the width runs out, using the same grid1 gap across and down. With a null level
 * and an empty list the row is empty.
 */
@Composable
fun ColorableTagRow(
    level: SpiceLevel?,
    tags: List<String>,
    tagColor: Color,
    modifier: Modifier = Modifier,
    textColor: Color = FableColors.white,
    outlineColor: Color? = null,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid1),
        verticalArrangement = Arrangement.spacedBy(FableDimens.grid1)
    ) {
        // A null level adds no chip. Otherwise its title, icon and content description all come
        // from the level's helper extensions.
        level?.let {
            ColorableTagWithIcon(
                tag = stringResource(level.title()),
                icon = level.resource(),
                contentDescription = stringResource(level.contentDescription()),
                textColor = textColor,
                tagColor = tagColor,
                outlineColor = outlineColor,
            )
        }

        tags.forEach {
            ColorableTag(
                tag = it,
                textColor = textColor,
                tagColor = tagColor,
                outlineColor = outlineColor,
            )
        }
    }
}

/**
 * Modifier order sets the look. The border and background share one corner radius so their edges
 * line up. Padding comes after background, so the fill also covers the padded space around the
 * text.
 */
@Composable
fun ColorableTag(
    tag: String,
    textColor: Color,
    tagColor: Color,
    outlineColor: Color? = null,
) = Text(
    text = tag,
    modifier = Modifier
        .wrapContentSize()
        .appendIf(outlineColor != null) {
            // The null check that requireNotNull asserts here is the same condition passed to
            // appendIf.
            border(
                width = FableDimens.gridOnePixel,
                color = requireNotNull(outlineColor),
                shape = RoundedCornerShape(FableDimens.grid1pt5)
            )
        }
        .background(tagColor, shape = RoundedCornerShape(FableDimens.grid1pt5))
        .padding(
            start = FableDimens.grid1pt5,
            end = FableDimens.grid1pt5,
            top = FableDimens.grid1,
            bottom = FableDimens.grid1
        ),
    color = textColor,
    style = FableTextStyles.Labels.l.copy(fontWeight = FontWeight.W500)
)

/**
 * icon is a drawable resource id for painterResource. The modifier chain matches ColorableTag, so
 * icon chips and plain chips line up in one row.
 */
@Composable
fun ColorableTagWithIcon(
    tag: String,
    icon: Int,
    contentDescription: String,
    textColor: Color,
    tagColor: Color,
    outlineColor: Color? = null,
) = Row(
    modifier = Modifier
        .wrapContentSize()
        .appendIf(outlineColor != null) {
            // The outline uses the same null guard and corner shape as in ColorableTag.
            border(
                width = FableDimens.gridOnePixel,
                color = requireNotNull(outlineColor),
                shape = RoundedCornerShape(FableDimens.grid1pt5),
            )
        }
        .background(
            color = tagColor,
            shape = RoundedCornerShape(FableDimens.grid1pt5),
        )
        .padding(
            start = FableDimens.grid1pt5,
            end = FableDimens.grid1pt5,
            top = FableDimens.grid1,
            bottom = FableDimens.grid1,
        ),
    verticalAlignment = Alignment.CenterVertically
) {
    // The icon is sized to grid1pt5, the same value as the side padding.
    Image(
        painter = painterResource(icon),
        contentDescription = contentDescription,
        modifier = Modifier.size(FableDimens.grid1pt5)
    )
    // Puts a half-grid gap between the icon and the label text.
    Spacer(modifier = Modifier.width(FableDimens.gridHalf))
    Text(
        text = tag,
        color = textColor,
        style = FableTextStyles.Labels.l.copy(fontWeight = FontWeight.W500)
    )
}

/**
 * Only the tag color is set, so the text keeps its white default and no outline is drawn.
 */
@FablePreview
@Composable
fun AttributeTagsPreview() {
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.greyLight),
        contentAlignment = Alignment.TopStart
    ) {
        ColorableTagRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            tags = listOf("Original Characters", "Suspenseful", "Fantasy", "Action-Packed", "Happy Ending"),
            level = SpiceLevel.EXTRA_SPICY,
            tagColor = Color(0xFF251C50),
        )
    }
}
