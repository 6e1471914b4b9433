/*
 * Arranges up to three tall and three small caller-supplied composables into a two-column grid
 * with staggered heights. BentoBox builds a Row of two equal-width columns and fills them from
 * getLeftBoxes and getRightBoxes. These functions pick list entries by fixed index and give each
 * one a modifier carrying a column weight. The left column runs tall, small, tall and the right
 * runs small, tall, small, so box edges do not line up across columns. Two previews render the
 * grid at different proportions with colored, numbered sample boxes.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableDimens

/**
 * Weights are relative within one column. The left column totals 1.3, so each tall box gets
 * 0.5/1.3, about 38% of the height left after spacing, and the small box gets about 23%. The right
 * column totals 1.1, giving its tall box about 45% and each small box about 27%.
 */
private const val WEIGHT_SMALL = 0.3f
private const val WEIGHT_TALL = 0.5f

/** Lays out tall and small boxes alternately in two side-by-side columns. */
@Composable
fun BentoBox(
    talls: List<@Composable (Modifier) -> Unit>,
    smalls: List<@Composable (Modifier) -> Unit>,
    modifier: Modifier = Modifier.Companion
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid1),
        verticalAlignment = Alignment.Top
    ) {
        // Both columns take weight 1f, so they split the Row's width evenly after the grid1 gap.
        Column(
            modifier = Modifier.fillMaxHeight().weight(1f),
            verticalArrangement = Arrangement.spacedBy(FableDimens.grid1),
            horizontalAlignment = Alignment.Start
        ) {
            // Each returned lambda is invoked here, inside the Column, because the weight
            // modifiers it builds need this ColumnScope.
            getLeftBoxes(talls, smalls).forEach { it() }
        }
        Column(
            modifier = Modifier.fillMaxHeight().weight(1f),
            verticalArrangement = Arrangement.spacedBy(FableDimens.grid1),
            horizontalAlignment = Alignment.Start
        ) {
            getRightBoxes(talls, smalls).forEach { it() }
        }
    }
}

@Preview(name = "square bento box")
@Composable
fun PreviewBentoBoxSquare() {
    // aspectRatio(1f) makes the grid square.
    val modifier = Modifier
        .padding(FableDimens.grid1)
        .fillMaxWidth()
        .aspectRatio(1f)
    BentoBox(getTestTallBoxes(), getTestSmallBoxes(), modifier)
}

@Preview(name = "lengthwise bento box")
@Composable
fun PreviewBentoBoxTall() {
    // With aspectRatio(0.7f), the height is about 1.43 times the width.
    val modifier = Modifier
        .padding(FableDimens.grid1)
        .fillMaxWidth()
        .aspectRatio(0.7f)
    BentoBox(getTestTallBoxes(), getTestSmallBoxes(), modifier)
}

fun ColumnScope.getLeftBoxes(
    talls: List<@Composable (Modifier) -> Unit>,
    smalls: List<@Composable (Modifier) -> Unit>,
): List<@Composable () -> Unit> {
    // A missing entry makes getOrNull return null, so its slot draws nothing and the remaining
    // boxes share the column height by their weights.
    return listOfNotNull(
        { talls.getOrNull(0)?.invoke(Modifier.fillMaxWidth().weight(WEIGHT_TALL)) },
        { smalls.getOrNull(0)?.invoke(Modifier.fillMaxWidth().weight(WEIGHT_SMALL)) },
        { talls.getOrNull(1)?.invoke(Modifier.fillMaxWidth().weight(WEIGHT_TALL)) },
    )
}

fun ColumnScope.getRightBoxes(
    talls: List<@Composable (Modifier) -> Unit>,
    smalls: List<@Composable (Modifier) -> Unit>,
): List<@Composable () -> Unit> {
    // Together with getLeftBoxes this uses indices 0 to 2 of each list, so a fourth or later entry
    // is never shown.
    return listOfNotNull(
        { smalls.getOrNull(1)?.invoke(Modifier.fillMaxWidth().weight(WEIGHT_SMALL)) },
        { talls.getOrNull(2)?.invoke(Modifier.fillMaxWidth().weight(WEIGHT_TALL)) },
        { smalls.getOrNull(2)?.invoke(Modifier.fillMaxWidth().weight(WEIGHT_SMALL)) },
    )
}

/**
 * Small samples are labeled 1 to 3 and tall ones 4 to 6, so a preview shows which index lands in
 * which slot.
 */
private fun getTestSmallBoxes(): List<@Composable (Modifier) -> Unit> = listOf(
    { mod -> Box(modifier = mod.background(Color.Magenta), content = { Text("1") }) },
    { mod -> Box(modifier = mod.background(Color.DarkGray), content = { Text("2") }) },
    { mod -> Box(modifier = mod.background(Color.Yellow), content = { Text("3") }) },
)

private fun getTestTallBoxes(): List<@Composable (Modifier) -> Unit> = listOf(
    { mod -> Box(modifier = mod.background(Color.Gray), content = { Text("4") }) },
    { mod -> Box(modifier = mod.background(Color.Blue), content = { Text("5") }) },
    { mod -> Box(modifier = mod.background(Color.Red), content = { Text("6") }) },
)
