/*
 * Renders the form for creating or editing a custom chat room inside a Column: a title bar with a
 * close button, name, emoji and description fields, and a create or save button. The composable
 * holds no text state of its own. Each field shows the value from CreateRoomState and reports
 * accepted edits through onEvent as CreateChatRoomEvent values, so the caller must feed the
 * updated state back before typed text appears. Rejected edits send no event, which leaves the
 * field showing its previous value. A window focus listener moves keyboard focus to the name field
 * whenever the window gains focus.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

/**
 * Declared on ColumnScope because the label Texts use align(Alignment.Start), which is a
 * ColumnScope modifier, so callers must invoke it inside a Column. maxDescriptionLength bounds
 * both the accepted description length and the denominator of its counter.
 */
@Composable
fun ColumnScope.CreateChatRoomContent(state: CreateRoomState, maxDescriptionLength: Int = 50, onEvent: (CreateChatRoomEvent) -> Unit) {
    // Shared by the window focus listener and the name field's focusRequester modifier, so a
    // window focus gain always targets the name field.
    val focusRequester = remember { FocusRequester() }
    val view = LocalView.current
    // Wrapped in remember so the instance registered in the effect is the same one later passed to
    // removeOnWindowFocusChangeListener; a fresh instance per recomposition would not match and
    // would stay registered.
    val focusChangedListener = remember { ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        if (hasFocus) {
            // Reacts only to gaining window focus; losing it does nothing.
            focusRequester.requestFocus()
        }
    } }
    // The listener is added once when this enters the composition and removed when it leaves.
    DisposableEffect(view) {
        // Keyed on view: if LocalView changes, onDispose unregisters from the old view's observer
        // before the listener is registered on the new one.
        view.viewTreeObserver.addOnWindowFocusChangeListener(focusChangedListener)
        onDispose {
            view.viewTreeObserver.removeOnWindowFocusChangeListener(focusChangedListener)
        }
    }

    Row(modifier = Modifier
        .fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // The two weight(1f) spacers share the free width equally, so the title sits between them
        // and the close button stays at the end.
        Spacer(modifier = Modifier.weight(1f).padding(start = FableDimens.grid4pt5))
        // The title reads as edit or create depending on state.isInEditMode.
        Text(modifier = Modifier
            .padding(top = FableDimens.grid2, start = FableDimens.grid2, bottom = FableDimens.grid2)
            .wrapContentSize(Alignment.Center),
                text = if (state.isInEditMode) stringResource(R.string.custom_room_edit_chat_room) else stringResource(R.string.custom_room_create_chat_room) ,
            color = FableColors.graphite,
            style = FableTextStyles.SubHead.xS
        )
        Spacer(modifier = Modifier.weight(1f))
        // Only emits OnDismiss; closing the sheet or screen is left to whoever handles the event.
        IconButton(
            modifier = Modifier
                .padding(end = FableDimens.grid2)
                .size(FableDimens.grid2pt5),
            onClick = {
                onEvent.invoke(CreateChatRoomEvent.OnDismiss)
            },
            content = {
                Icon(
                    imageVector = Icons.Default.Close,
                    null,
                    tint = MaterialTheme.colorScheme.onSurface
                )
            },
        )
    }
    Text(modifier = Modifier
        .padding(start = FableDimens.grid2pt5)
        .wrapContentSize(Alignment.Center)
        .align(Alignment.Start),
        text = stringResource(R.string.custom_room_name),
        color = FableColors.Black,
        style = FableTextStyles.SubHead.xS
    )
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = FableDimens.grid2pt5,
            end = FableDimens.grid2pt5,
            top = FableDimens.grid1,
            bottom = FableDimens.grid2pt5
        )
        .background(FableColors.Legacy.mediumLight, shape = RoundedCornerShape(12.dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        val name = state.name
        // The shown text always comes from state.name. An edit is forwarded only if the whole new
        // string has at most 24 chars: with 24 chars present, typing one more gives 25, no event
        // is sent and the field stays unchanged. A pasted 30-char string is dropped entirely
        // rather than truncated.
        BasicTextField(modifier = Modifier
            .height(40.dp)
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .focusRequester(focusRequester), value = name.toString(), onValueChange = {
            //Limit max room character to 24
            if (it.length <= 24)
                onEvent.invoke(CreateChatRoomEvent.OnUpdateName(it))
        }, textStyle = FableTextStyles.Body.m, keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences), singleLine = true, maxLines = 1, decorationBox = { innerTextField ->
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The hint is drawn in the same Box underneath the text field and only while the
                // value is empty.
                if(name.toString().isEmpty())
                    Text(
                        text = stringResource(R.string.custom_room_name_hint),
                        color = FableColors.pewterGrey,
                        style = FableTextStyles.Body.m
                    )
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    innerTextField()
                    // The weighted spacer pushes the counter to the far end of the field.
                    Spacer(modifier = Modifier.weight(1f))
                    // Counts UTF-16 chars, the same unit the 24 limit checks, so the counter tops
                    // out at 24/24.
                    Text(modifier = Modifier.align(Alignment.CenterVertically),
                        text = "${name?.length ?: 0}/24",
                        color = FableColors.pewterGrey,
                        style = FableTextStyles.Labels.l
                    )
                }
            }
        })
    }
    Text(modifier = Modifier
        .padding(start = FableDimens.grid2pt5)
        .wrapContentSize(Alignment.Center)
        .align(Alignment.Start),
        text = stringResource(R.string.custom_room_emoji),
        color = FableColors.Black,
        style = FableTextStyles.SubHead.xS
    )
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = FableDimens.grid2pt5,
            end = FableDimens.grid2pt5,
            top = FableDimens.grid1,
            bottom = FableDimens.grid2pt5
        )
        .background(FableColors.Legacy.mediumLight, shape = RoundedCornerShape(12.dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        val emoji = state.emoji
        // This field has no focusRequester, so window focus gains never land here.
        BasicTextField(modifier = Modifier
            .height(40.dp)
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp), value = emoji.toString(), onValueChange = { newInput ->
            //Limit max room emoji to 1
            if (newInput.length < 3) {
                // Input of fewer than 3 UTF-16 chars is stripped to chars that are surrogates or
                // whose code lies in the listed ranges; letters and digits are removed. Typing "a"
                // into the empty field yields filter "", which is sent and leaves the emoji empty.
                val filter: String = newInput.filter {
                    it.isSurrogate() || it.code in 9728..10175 || it.code in 0x1F600..0x1F64F || it.code in 0x1F300..0x1F5FF || it.code in 0x1F900..0x1F9FF
                }.toString()
                // Sent only when at most one code point remains. An emoji stored as a surrogate
                // pair has length 2 and counts as 1, so it passes. Typing a second such emoji
                // makes length 4, which the length check above already rejects.
                if (filter.codePointCount(0, filter.length) <= 1)
                    onEvent.invoke(CreateChatRoomEvent.OnUpdateEmoji(filter))
            }
        }, textStyle = FableTextStyles.Body.m, keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences), singleLine = true, maxLines = 1, decorationBox = { innerTextField ->
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The hint shows only while the emoji value is empty.
                if(emoji.toString().isEmpty())
                    Text(
                        text = stringResource(R.string.custom_room_emoji_hint),
                        color = FableColors.pewterGrey,
                        style = FableTextStyles.Body.m
                    )
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    innerTextField()
                    Spacer(modifier = Modifier.weight(1f))
                    // Counts code points rather than chars, so a surrogate-pair emoji reads 1/1
                    // even though its length is 2.
                    Text(modifier = Modifier.align(Alignment.CenterVertically),
                        text = "${emoji?.codePointCount(0, emoji.length) ?: 0}/1",
                        color = FableColors.pewterGrey,
                        style = FableTextStyles.Labels.l
                    )
                }
            }
        })
    }
    Text(modifier = Modifier
        .padding(start = FableDimens.grid2pt5)
        .wrapContentSize(Alignment.Center)
        .align(Alignment.Start),
        text = stringResource(R.string.custom_room_description),
        color = FableColors.Black,
        style = FableTextStyles.SubHead.xS
    )
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = FableDimens.grid2pt5,
            end = FableDimens.grid2pt5,
            top = FableDimens.grid1,
            bottom = FableDimens.grid2pt5
        )
        .background(FableColors.Legacy.mediumLight, shape = RoundedCornerShape(12.dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        val description = state.description
        // The length check uses the maxDescriptionLength parameter. With the default 50, a 51st
        // char sends no event and the text stays at 50.
        BasicTextField(modifier = Modifier
            .height(40.dp)
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp), value = description.toString(), onValueChange = {
            //Limit max room description length
            if (it.length <= maxDescriptionLength)
                onEvent.invoke(CreateChatRoomEvent.OnUpdateDescription(it))
        }, textStyle = FableTextStyles.Body.m, keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences), singleLine = true, maxLines = 1, decorationBox = { innerTextField ->
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                if(description.toString().isEmpty())
                    Text(
                        text = stringResource(R.string.custom_room_description_hint),
                        color = FableColors.pewterGrey,
                        style = FableTextStyles.Body.m
                    )
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    innerTextField()
                    Spacer(modifier = Modifier.weight(1f))
                    // Counts UTF-16 chars against the same maxDescriptionLength, e.g. "12/50".
                    Text(modifier = Modifier.align(Alignment.CenterVertically),
                        text = "${description?.length ?: 0}/$maxDescriptionLength",
                        color = FableColors.pewterGrey,
                        style = FableTextStyles.Labels.l
                    )
                }
            }
        })
    }
    // The label switches between save and create by isInEditMode, but a click sends OnCreateRoom
    // in both modes, so the handler must tell them apart from its own state. Enabled comes
    // straight from state.enableCreateButton; this composable does not check the field values
    // itself.
    FableButton(
        text = if (state.isInEditMode) stringResource(R.string.custom_room_save) else stringResource(R.string.custom_room_create),
        modifier = Modifier
            .padding(
                start = FableDimens.grid2pt5,
                end = FableDimens.grid2pt5),
        enabled = state.enableCreateButton,
        contentColor = FableColors.graphite,
        disabledContentColor = FableColors.pewterGreyLight)
    {
        onEvent.invoke(CreateChatRoomEvent.OnCreateRoom)
    }
}

/**
 * Preview with a default CreateRoomState and a no-op onEvent, so typing in the preview never
 * changes the shown text.
 */
@Preview(showBackground = true)
@Composable
fun CreateChatRoomContentPreview() {
    // Supplies the ColumnScope the content needs, with a white background and rounded top corners
    // only.
    Column(
        modifier = Modifier.background(
            color = FableColors.Legacy.white,
            shape = RoundedCornerShape(
                topStart = FableDimens.grid3,
                topEnd = FableDimens.grid3,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            )
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        (this@Column).CreateChatRoomContent(state = CreateRoomState(), onEvent = {})
    }
}
