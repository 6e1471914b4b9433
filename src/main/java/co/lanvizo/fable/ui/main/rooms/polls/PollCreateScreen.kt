/*
 * Builds the poll-creation screen in Compose: the user first picks a poll type, then fills in a
 * plain-text question with choices, or a list of book choices, and shares the poll. All screen
 * data comes from one CreatePollUIState, and every user action goes out as a CreatePollEvent
 * through onEvent, so the composables hold almost no state of their own. PollCreateScreen shows a
 * spinner while loading and otherwise shows Body, which picks the sub-screen from the pollType
 * string. That string also sets the Header text and the bottom button. When the state asks to
 * close, the screen flags the previous back stack entry for refresh and then calls onClose.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import co.lanvizo.core.chatmessage.entryfield.CircleButton
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

@Composable
fun PollCreateScreen(
    createPollUIState: CreatePollUIState,
    navController: NavController,//Used to update previous back stack if needed
    onClose: () -> Unit,
    onEvent: (CreatePollEvent) -> Unit
) {
    // This runs once each time createPollUIState.actions changes, not on every recomposition.
    val context = LocalContext.current
    LaunchedEffect(createPollUIState.actions) {
        // A null actions value is skipped. Otherwise handleActions gets the current Android
        // context, so each new actions value is handled once.
        createPollUIState.actions?.let { PollsUIUtils.handleActions(context, it) }
    }
    // Once shouldClose turns true this runs once (an effect, so the screen is not closed while it
    // is still being composed). The refresh flag is written to
    // the previous back stack entry before onClose() so the screen underneath can read it once it
    // is shown again. With no previous entry, nothing is written and onClose() still runs.
    if (createPollUIState.shouldClose) LaunchedEffect(Unit) {
        // The key is the plain string "shouldRefresh", so the screen that reads it must use
        // exactly the same key.
        navController.previousBackStackEntry?.savedStateHandle?.set("shouldRefresh", true)
        onClose()
    }
    // The Header sits in the Scaffold's top bar, outside the loading branch, so the close button
    // and titles stay visible while the spinner shows.
    Scaffold(topBar = { Header(createPollUIState, onClose) }) { padding ->
        if (createPollUIState.isLoading) {
            // The Scaffold's content padding goes on first, so the spinner is centred below the
            // top bar and not behind it.
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(horizontal = FableDimens.grid2),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
            }
        } else {
            // Body only composes when not loading, so the option rows and their text fields are
            // not composed during a load.
            Body(
                state = createPollUIState,
                modifier = Modifier.padding(padding),
                onEvent = onEvent
            )
        }
    }
}

@Composable
private fun Body(
    state: CreatePollUIState,
    modifier: Modifier = Modifier,
    onEvent: (CreatePollEvent) -> Unit
) {
    // The outer column holds the scrolling content above and one action button below it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = FableDimens.grid3),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) makes this scrolling column fill the height left over after the button, so
        // the button stays at the bottom however many options there are.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // The when has no else branch. "image" and any pollType not listed draw nothing in the
            // scroll area, but the button below is still shown.
            when (state.pollType) {
                "type_choice" -> PollCreationScreen(state, onEvent)
                "plain_text" -> PlainTextPoll(state, onEvent)
                "next_book" -> NextBookPoll(state, onEvent)
                "image" -> {}
            }
        }
        // Only "type_choice" gets the Next button. Every other pollType, including "image" and
        // unknown values, gets the Share button.
        if (state.pollType == "type_choice") {
            // The click uses selectedPollType!!, so it throws if no type is selected.
            // isNextButtonEnabled has to stay false until selectedPollType is set.
            FableButton(
                text = stringResource(R.string.next),
                modifier = Modifier.padding(vertical = FableDimens.grid2),
                enabled = state.isNextButtonEnabled,
                onClick = { onEvent(CreatePollEvent.OnNextClicked(state.selectedPollType!!)) }
            )
        } else {
            FableButton(
                text = stringResource(co.lanvizo.ui.R.string.share),
                modifier = Modifier.padding(vertical = FableDimens.grid2),
                enabled = state.isShareButtonEnabled,
                onClick = { onEvent(CreatePollEvent.OnShareClicked) },
            )
        }
    }
}

/**
 * Only the "plain_text" and "next_book" types can be picked here. The strings passed to
 * PollTypeButton must match the ones Body and Header compare pollType against.
 */
@Composable//Creation screen for poll type - user chooses a poll type
fun PollCreationScreen(
    createPollUIState: CreatePollUIState,
    onEvent: (CreatePollEvent) -> Unit
) {

    // SpaceEvenly puts equal gaps around the two type buttons, and the top padding pushes them
    // down from the header.
    Row(
        modifier = Modifier
            .padding(top = FableDimens.grid10)
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        PollTypeButton("plain_text", R.drawable.ic_text_poll, R.string.text_link, createPollUIState, onEvent)
        PollTypeButton("next_book", R.drawable.ic_open_book, R.string.read_next, createPollUIState, onEvent)
    }
}

@Composable
private fun PollTypeButton(
    pollType: String,
    iconRes: Int,
    labelRes: Int,
    state: CreatePollUIState,
    onEvent: (CreatePollEvent) -> Unit
) {
    // A button is highlighted green only when its pollType equals selectedPollType. While nothing
    // is selected (null), both buttons are gray.
    val (bgColor, iconColor) = if (pollType == state.selectedPollType) {
        Pair(FableColors.Legacy.lightFableGreen, FableColors.Legacy.fableGreen)
    } else {
        Pair(FableColors.Legacy.lightGray, FableColors.Legacy.mediumGray)
    }
    
    // The label is drawn with iconColor, so the text changes colour together with the icon when
    // selected.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon box is one grid step smaller than the circle, which leaves a small ring of
        // background colour around the icon.
        CircleButton(
            drawable = iconRes,
            backgroundColor = bgColor,
            iconColor = iconColor,
            circleSize = FableDimens.grid15,
            iconBoxSize = FableDimens.grid15 - FableDimens.grid1,
            modifier = Modifier.padding(FableDimens.grid1),
            onButtonClick = { onEvent(CreatePollEvent.OnTypeButtonClicked(pollType)) }
        )

        Text(
            text = stringResource(labelRes),
            color = iconColor,
            style = FableTextStyles.ButtonsLinks.s
        )
    }
}

@Composable//Creation screen for a readNext poll
fun NextBookPoll(createPollUIState: CreatePollUIState,
                 onEvent: (CreatePollEvent) -> Unit
) {

    // Kept in a val so the add-choice IconButton gets a lambda that only sends
    // OnPlusButtonClicked.
    val plusButtonClick = { onEvent(CreatePollEvent.OnPlusButtonClicked) }

    Text(
        text = stringResource(R.string.book_poll_choices),
        modifier = Modifier.padding(top = FableDimens.grid2),
        style = FableTextStyles.ButtonsLinks.s
    )

    // Rows are keyed only by list position, so the index sent with row and trash clicks is the
    // option's position in pollOptions as it is drawn.
    createPollUIState.pollOptions.forEachIndexed { index, pollOption ->
        BookPollOptionRow(
            optionText = pollOption.text,
            bookTitle = pollOption.title,
            bookAuthor = pollOption.author,
            bookCover = pollOption.coverImage,
            showIcon = pollOption.showDelete,
            index = index,
            onEvent = onEvent
        )
    }
    // The add-choice button shows only while the state's shouldShowAddOption is true, so the limit
    // on how many choices can be added comes from the state.
    if (createPollUIState.shouldShowAddOption) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            IconButton(onClick = plusButtonClick) {
                Icon(
                    painter = painterResource(R.drawable.ic_create_new_folder),
                    contentDescription = stringResource(R.string.add_choice),
                    modifier = Modifier.size(24.dp),//Icon defaults to 24dp
                    tint = FableColors.Legacy.fullDark
                )
            }
        }
    }
}

@Composable
private fun BookPollOptionRow(
    optionText: String?,//The poll option's text, if there is any
    bookTitle: String?,//The poll option's (book) title, if there is any
    bookAuthor: String?,//The poll option's (book) author, if there is any
    bookCover: String?,//The poll option's (book) cover image, if there is any
    showIcon: Boolean,
    index: Int,
    onEvent: (CreatePollEvent) -> Unit
) {
    // A click anywhere on the row reports its index as OnBookRowClicked. The cover image has its
    // own click handler.
    val rowClick = { onEvent(CreatePollEvent.OnBookRowClicked(index)) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = FableDimens.grid1)
            .clickable { rowClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Both null and "" take the placeholder branch and draw a gray rounded box of the same
        // size instead of a cover.
        if (!bookCover.isNullOrEmpty()){
            //This should never ever ever be null, but should protect against crashes if it is
            PollBookCoverImage(coverImageUrl = bookCover) {
                // A cover click is dropped when the option has no text, because OnBookCoverClicked
                // needs the option text and not the index.
                if (optionText != null) {
                    onEvent(CreatePollEvent.OnBookCoverClicked(optionText))
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .height(FableDimens.grid10)
                    .width(FableDimens.grid6)
                    .background(FableColors.Legacy.mediumGray, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ){}
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(.75F)
                .wrapContentHeight()
                .padding(start = FableDimens.grid2),
            horizontalAlignment = Alignment.Start
        ) {
            //To get around NPE's possible displaying title and author
            val title = bookTitle.toTitleString()
            // Missing values show the fixed words "Title" and "Author" instead of an empty line.
            val author = bookAuthor.toAuthorString()

            Text(
                text = title,
                modifier = Modifier.padding(bottom = FableDimens.grid2)
            )
            Text(
                text = author
            )
        }

        //If toggleable start displaying trash icons and use it for delete
        if (showIcon) {
            // The trash event carries the index and the book title. The title may be null when no
            // book has been chosen.
            IconButton(onClick = { onEvent(CreatePollEvent.OnTrashClicked(index, bookTitle)) }) {
                Icon(
                    painter = painterResource(R.drawable.ic_create_new_folder),
                    contentDescription = stringResource(id = R.string.delete_choice),
                    modifier = Modifier.size(24.dp),//Material Theme Default
                    tint = FableColors.Legacy.fullDark
                )
            }
        } else {
            // 48dp matches the minimum touch size of a Material3 IconButton, so rows with and
            // without the trash button line up.
            Box(modifier = Modifier.size(48.dp))//Need this to make fields aligned!
        }

        // The search icon has no content description and no click handler of its own, so a tap on
        // it counts as a tap on the row.
        Icon(
            painter = painterResource(co.lanvizo.ui.R.drawable.ic_search_black),
            contentDescription = null,
            modifier = Modifier.size(24.dp),//Icon defaults to 24dp
            tint = FableColors.Legacy.fullDark
        )

    }
}

//To get around NPE's always displaying some title
private fun String?.toTitleString(): AnnotatedString{
    // For a null receiver, toString() returns "null", so null becomes "Title". A title that is
    // actually the four-letter text "null" is shown as "Title" as well.
    return if (this.toString() == "null"){
        AnnotatedString("Title")
    } else {
        AnnotatedString(this.toString())
    }
}

//To get around NPE's always displaying some author
private fun String?.toAuthorString(): AnnotatedString{
    // Same rule as toTitleString: null, or the literal text "null", becomes "Author".
    return if (this.toString() == "null"){
        AnnotatedString("Author")
    } else {
        AnnotatedString(this.toString())
    }
}

@Composable //Creation screen for plain text poll
fun PlainTextPoll(createPollUIState: CreatePollUIState,
                  onEvent: (CreatePollEvent) -> Unit) {

    // Every container and indicator colour is transparent, so the rounded background of the
    // surrounding Row is the only visible field shape.
    val textFieldColors = TextFieldDefaults.colors(
        disabledTextColor = Color.Transparent,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    )

    // The question text is remembered here, starts empty and survives recomposition. The state
    // only learns it through OnQuestionTextChanged.
    var textInput by remember { mutableStateOf("") }
    // The length limit comes from a constant on the view model, so the UI and the view model
    // enforce the same maximum.
    val textMaxLength = PollCreateViewModel.MAX_QUESTION_LENGTH


    val textFieldModifier = Modifier
        .fillMaxWidth(.8F)
        .padding(horizontal = FableDimens.grid1)

    Text(
        text = stringResource(R.string.poll_questions),
        modifier = Modifier.padding(top = FableDimens.grid2),
        style = FableTextStyles.ButtonsLinks.s
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = FableDimens.grid1)
            .background(FableColors.Legacy.mediumLight, CircleShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        TextField(
            value = textInput,
            onValueChange = { if (it.length <= textMaxLength) {
                                    textInput = it
                                    // The event is sent only for accepted edits, so the view model
                                    // never receives text over MAX_QUESTION_LENGTH from this
                                    // field.
                                    onEvent(CreatePollEvent.OnQuestionTextChanged(textInput))
                                    } },
            modifier = textFieldModifier,
            maxLines = 3,
            colors = textFieldColors
        )
    }

    // This is a local copy of the state flag, read once per composition. It decides below whether
    // the add-choice button is shown.
    var shouldShowAddOption = createPollUIState.shouldShowAddOption

    val plusButtonClick = { onEvent(CreatePollEvent.OnPlusButtonClicked) }

    Text(
        text = stringResource(R.string.poll_choices),
        modifier = Modifier.padding(top = FableDimens.grid2),
        style = FableTextStyles.ButtonsLinks.s
    )

    // textFieldModifier and textFieldColors are passed down, so the option fields have the same
    // width and look as the question field.
    createPollUIState.pollOptions.forEachIndexed { index, pollOption ->
        TextPollOptionRow(
            textFieldModifier,
            textFieldColors,
            optionText = pollOption.text ?: "empty string!",
            showIcon = pollOption.showDelete,
            index = index,
            onEvent = onEvent)
    }

    // Unlike the book screen, the add-choice button here is aligned to the end of its row.
    if (shouldShowAddOption) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            IconButton(onClick = plusButtonClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_create_new_folder),
                    contentDescription = stringResource(id = R.string.add_choice),
                    modifier = Modifier.size(24.dp),//Material Theme Default
                    tint = FableColors.Legacy.fullDark
                )
            }
        }
    }
}

@Composable
private fun TextPollOptionRow(
    textFieldModifier: Modifier,
    textFieldColors: TextFieldColors,
    optionText: String,
    showIcon: Boolean,
    index: Int,
    onEvent: (CreatePollEvent) -> Unit
) {

    // A new state object is made on each composition and then set to optionText, so the field
    // always shows what pollOptions holds.
    var textInput = mutableStateOf("")

    textInput.value = optionText

    val textMaxLength = PollCreateViewModel.MAX_OPTION_LENGTH

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = FableDimens.grid1)
            .background(FableColors.Legacy.mediumLight, CircleShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Because the value is reset from optionText on recomposition, typed text stays on screen
        // only after the view model stores it in pollOptions.
        TextField(
            value = textInput.value,
            onValueChange = {
                if (it.length <= textMaxLength) {
                    textInput.value = it
                    // The event carries the index, the new text and showIcon, so the view model
                    // knows which option changed and whether it is a deletable one.
                    onEvent(CreatePollEvent.OnOptionTextChanged(index, textInput.value, showIcon))
                }
            },
            modifier = textFieldModifier,
            singleLine = true,
            colors = textFieldColors
        )

        //If toggleable start displaying trash icons and use it for delete
        if (showIcon) {
            // Deletion sends the index together with the text the row was composed with.
            IconButton(onClick = { onEvent(CreatePollEvent.OnTrashClicked(index, optionText)) }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_create_new_folder),
                    contentDescription = stringResource(id = R.string.delete_choice),
                    modifier = Modifier.size(24.dp),//Material Theme Default
                    tint = FableColors.Legacy.fullDark
                )
            }
        }
    }
}

@Composable//Top part of the page
fun Header(
    createPollUIState: CreatePollUIState,
    onClose: () -> Unit
) {
    val title: String
    val subtitle: String

    // Any type other than "type_choice" shows the expiration subtitle, including "image" and
    // unknown values.
    subtitle = if (createPollUIState.pollType == "type_choice") {
        stringResource(R.string.choose_one)
    } else {
        stringResource(R.string.poll_expiration)
    }

    // "plain_text", "image" and any unknown type all fall to the generic create-poll title.
    title = when (createPollUIState.pollType) {
        "next_book" -> stringResource(R.string.what_are_we_reading)
        "type_choice" -> stringResource(R.string.select_poll)
        else -> stringResource(R.string.create_poll)
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The close button sits alone at the end of a full-width row, so it is drawn at the top
        // right above the centred titles.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = FableDimens.grid1),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The close button calls onClose directly and skips the refresh flag that
            // PollCreateScreen writes when shouldClose is true.
            IconButton(onClick = onClose) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.cancel),
                    modifier = Modifier.size(24.dp),//Material Theme Default
                    tint = FableColors.Legacy.fullDark
                )
            }
        }
        Text(
            text = title,
            style = FableTextStyles.SubHead.l
        )
        Text(text = subtitle, style = FableTextStyles.Body.m)
        // Dp.Hairline draws the thinnest line the screen can show, whatever its density.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 4.dp),
            thickness = Dp.Hairline, color = FableColors.Legacy.mediumDark
        )
    }
}

@Preview(showBackground = true)
@Composable
fun HeaderPreview() {
    // A "plain_text" state with four options, two of them deletable. The Header only uses
    // pollType, so it shows the create-poll title and the expiration subtitle.
    val state = CreatePollUIState(
        pollQuestion = "why are we here anyway",
        pollType = "plain_text",
        pollOptions = listOf(
            PollOption("Ascension to the afterlife", null, null, null, false),
            PollOption("Beautifying the bumblebees", null, null, null, false),
            PollOption("Conquest of communities", null, null, null, true),
            PollOption("Decoding Diogenes' doodles", null, null, null, true)
        )
    )

    Header(
        createPollUIState = state,
        onClose = {}
    )
}

@Preview
@Composable
fun CreatePollPreview() {
    // With "type_choice" and no options, this preview shows the two type buttons and the Next
    // button, disabled unless the state's defaults enable it.
    val state = CreatePollUIState(
        pollQuestion = "",
        pollType = "type_choice",
        pollOptions = emptyList(),
    )

    Body(
        state = state,
        onEvent = {}
    )
}

@Preview
@Composable
fun FourPlainTextPollPreview() {
    // Two options have showDelete true, so this preview shows text rows both with and without the
    // trash button.
    val state = CreatePollUIState(
        pollQuestion = "why are we here anyway",
        pollType = "plain_text",
        pollOptions = listOf(
            PollOption("Aerosmith", null, null, null, false),
            PollOption("Beach Boys", null, null, null, false),
            PollOption("Cheap Trick", null, null, null, true),
            PollOption("Doobie Brothers", null, null, null, true)
        )
    )
    Body(
        state = state,
        onEvent = {}
    )
}

@Preview
@Composable
fun PlainTextPollPreview() {
    // Only question and type are given, so the options and the add-choice flag come from the
    // CreatePollUIState defaults.
    val state = CreatePollUIState(
        pollQuestion = "why are we here anyway",
        pollType = "plain_text",
    )
    Body(
        state = state,
        onEvent = {}
    )
}
