/*
 * Draws one selectable row for a SuggestedUser: a circle-cropped avatar loaded with Coil, the
 * display name on one line, and a checkbox pushed to the end. The row holds no selection state of
 * its own; ticking or unticking only reports OnUserSelected or OnUserDeselected through onEvent.
 * The two previews render fixed users in each state.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

/**
 * selected is shown as given, so the checkbox only changes after the caller updates its state from
 * the emitted event.
 */
@Composable
internal fun ManageChatMemberItem(
    user: SuggestedUser,
    selected: Boolean,
    onEvent: (ManageChatEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid2pt5, vertical = FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val context = LocalContext.current
        // The bird placeholder shows until user.pic loads; contentDescription is null, so
        // accessibility services skip the avatar.
        Image(
            painter = rememberAsyncImagePainter(ImageRequest.Builder(context)
                .data(user.pic)
                .transformations(CircleCropTransformation())
                .placeholder(R.drawable.ic_gr_bird).build()),
            contentDescription = null,
            modifier = Modifier.size(FableDimens.grid6)
        )
        // maxLines = 1 keeps a long name on a single line instead of growing the row.
        Text(
            text = user.displayName, modifier = Modifier.padding(horizontal = FableDimens.grid1),
            color = FableColors.graphite_0d7,
            maxLines = 1,
            style = FableTextStyles.SubHead.s
        )
        // Weight 1f takes the width left after the avatar and name, pushing the checkbox to the
        // row's end.
        Spacer(modifier = Modifier.weight(1f))
        // The new checked value picks the event: true sends OnUserSelected, false sends
        // OnUserDeselected, both with this row's user.
        Checkbox(
            checked = selected,
            onCheckedChange = {
                if (it) {
                    onEvent(ManageChatEvent.OnUserSelected(user))
                } else onEvent(ManageChatEvent.OnUserDeselected(user))
            },
            modifier = Modifier
                .wrapContentSize()
                .padding(start = FableDimens.grid1),
            colors = CheckboxDefaults.colors(
                checkedColor = FableColors.graphite_0d7,
                uncheckedColor = FableColors.graphite_0d7
            )
        )
    }
}

@Preview
@Composable
fun ManageChatMemberItemSelectedPreview() {
    // Empty onEvent lambda, so taps in the preview emit nothing; the null pic leaves the avatar to
    // the placeholder.
    ManageChatMemberItem(SuggestedUser("1", "Adrian Smith", null), true) {
    }
}

@Preview
@Composable
fun ManageChatMemberItemUnSelectedPreview() {
    // Same setup unchecked, showing the row before selection.
    ManageChatMemberItem(SuggestedUser("2", "Bruno Diaz", null), false) {
    }
}
