/*
 * Renders single-choice poll rows in Compose: book options with a tappable cover, a title, an
 * optional author line and a radio button, and text options with a radio button and a label. In
 * each row the row and its radio button share one click sequence. It calls onChangeState, writes
 * the option id into the shared selectedValueId state, then sends OnChoiceClicked with that id
 * through onEvent. Whether an option is drawn as chosen is read back through isSelectedItem, so
 * the caller decides which option counts as selected.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import co.lanvizo.data.PollData
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * Selection is keyed by item.id both in the isSelectedItem check and in onChangeState, so the
 * caller's predicate has to compare against option ids.
 */
@Composable
fun BookPollChoice(
    item: PollData.GenericPollOption,
    isSelectedItem: (String) -> Boolean,
    onChangeState: (String) -> Unit,
    selectedValueId: MutableState<String>,
    onEvent: (PollDetailEvent) -> Unit,
){
    // The whole row is selectable with a radio-button role, so a tap anywhere in it selects the
    // option and accessibility services announce it as a radio choice.
    Row(
        Modifier
            .selectable(
                selected = isSelectedItem(item.id),
                role = Role.RadioButton,
                onClick = {
                    onChangeState(item.id)
                    selectedValueId.value = item.id
                    onEvent(
                        PollDetailEvent.OnChoiceClicked(selectedValueId.value)
                    )
                }
            )
            .padding(FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        // The cover carries its own clickable handler, which reports OnBookCoverClicked with the
        // option id rather than going through the row's selection sequence.
        PollBookCoverImage(
            coverImageUrl = item.cover_image,
            onEvent = {
                onEvent(
                    PollDetailEvent.OnBookCoverClicked(
                        item.id
                    )
                )
            }
        )

        Column(
            modifier = Modifier.padding(start = FableDimens.grid2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {


            // Book name text
            Text(
                text = item.text,
                modifier = Modifier
                    .fillMaxWidth(),
                style = FableTextStyles.SubHead.XS
            )


            // Author name text
            item.author?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .wrapContentWidth(),
                    style = FableTextStyles.Body.S
                )
            }
        }


        // The radio button repeats the row's handler, so tapping the button itself gives the same
        // state update and event as tapping the row.
        RadioButton(
            selected = isSelectedItem(item.id),
            onClick = {
                onChangeState(item.id)
                selectedValueId.value = item.id
                onEvent(
                    PollDetailEvent.OnChoiceClicked(selectedValueId.value)
                )
            }
        )
    }
}

/**
 * Here isSelectedItem and onChangeState receive item.text, while selectedValueId and the event
 * carry item.id. The caller's predicate must therefore match on text, and two options with
 * identical text would both show as selected.
 */
@Composable
fun TextPollChoice(
    isSelectedItem: (String) -> Boolean,
    item: PollData.GenericPollOption,
    onChangeState: (String) -> Unit,
    selectedValueId: MutableState<String>,
    onEvent: (PollDetailEvent) -> Unit,
) {
    Row(
        Modifier
            .selectable(
                selected = isSelectedItem(item.text),
                role = Role.RadioButton,
                onClick = {
                    onChangeState(item.text)
                    selectedValueId.value = item.id
                    onEvent(
                        PollDetailEvent.OnChoiceClicked(selectedValueId.value)
                    )
                }
            )
            .padding(FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        RadioButton(
            selected = isSelectedItem(item.text),
            onClick = {
                onChangeState(item.text)
                selectedValueId.value = item.id
                onEvent(
                    PollDetailEvent.OnChoiceClicked(selectedValueId.value)
                )
            }
        )

        Text(
            text = item.text,
            modifier = Modifier
                .fillMaxWidth(),
            style = FableTextStyles.Body.M
        )
    }
}


/**
 * Draws a fixed-size cover, grid6 wide by grid10 tall, that runs onEvent when tapped.
 */
@Composable
fun PollBookCoverImage(
    coverImageUrl: String?,
    onEvent: () -> Unit
) {
    val modifier = Modifier
        .height(FableDimens.grid10)
        .width(FableDimens.grid6)
        .clickable {
            onEvent()
        }
    // Coil loads coverImageUrl asynchronously and shows the placeholder drawable until the image
    // is ready. The null contentDescription leaves the image unlabelled for accessibility
    // services, so the title text beside it is what gets announced.
    Image(
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current).data(coverImageUrl)
                .placeholder(R.drawable.ic_gr_bird)
                .build()
        ),
        contentDescription = null,
        modifier = modifier
    )
}
