/*
 * Lays out a list of book titles as one justified, clipped paragraph joined by bullet separators:
 * titles before a given index use the large size and the rest use the small one. Both sizes are
 * multiplied by a shared scale factor. Each layout that overflows the available height lowers that
 * factor by one step, which triggers a recomposition and a new layout. A flag keeps the text
 * invisible until a layout fits or the factor reaches its floor. The previews render 100, 50 and
 * 20 titles in a 0.7 aspect-ratio box.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import kotlin.ranges.coerceIn

/**
 * Goes between titles only, never before the first, so n titles get n - 1 separators.
 */
private const val SEPARATOR = " • "
private val DEFAULT_SMALL_TEXT_SIZE = 24.sp
private val DEFAULT_LARGE_TEXT_SIZE = 32.sp
/**
 * The lowest scale the shrink loop allows: the 32.sp and 24.sp defaults end up at 9.6.sp and
 * 7.2.sp.
 */
private const val MIN_SCALE = 0.3f
private const val SCALE_REDUCTION_STEP = 0.05f

/**
 * The explicit white color passed to Text takes precedence over this style's color, so only
 * weight, family and letter spacing take effect.
 */
private val BASE_STYLE = TextStyle(
    color = FableColors.Legacy.greyDark,
    fontWeight = FontWeight.Normal,
    fontFamily = FableTextStyles.interFamily,
    letterSpacing = (-0.2).sp
)

/**
 * A getter rather than a stored value, so each read builds a new composable lambda; the box always
 * shows fixed zero counts.
 */
private val booksReadBox: @Composable () -> Unit
    get() = {
        ReadingGoalBookBox(booksRead = 0, goal = 0, showBox = true, hasInlineStyling = true)
    }

/**
 * The label comes from stringResource, which needs a composition, so it is resolved inside the
 * lambda each time it runs.
 */
private val booksReviewedBox: @Composable () -> Unit
    get() = {
        ReadingGoalBookBox(
            booksRead = 0,
            goal = 0,
            textAfterBox = stringResource(R.string.books_reviewed),
            isYearlyReview = true,
            showBox = true,
            hasInlineStyling = true,
            onReadingGoalSet = {}
        )
    }

/**
 * Titles at an index equal to or above seventhBookStartIndex are small. A value of 0 makes every
 * title small, and any value at or beyond the list size keeps every title large.
 */
@Composable
fun FestivalPosterText(
    bookTitles: List<String>,
    seventhBookStartIndex: Int,
    modifier: Modifier = Modifier,
    smallTextSize: TextUnit = DEFAULT_SMALL_TEXT_SIZE,
    largeTextSize: TextUnit = DEFAULT_LARGE_TEXT_SIZE
) {
    // Both values are remembered without keys, so they keep their values across recompositions,
    // even when bookTitles changes; only onTextLayout writes them.
    var fontSizeScalar by remember { mutableFloatStateOf(1f) }
    // Once set to true it is never set back to false here, so the shrink loop runs only until the
    // first reveal.
    var isReadyToDraw by remember { mutableStateOf(false) }

    val text = buildAnnotatedString {
        // Exactly one size style is open at a time, which is why the single pop after the loop
        // balances the stack; an empty list pushes and pops with no text in between.
        pushStyle(SpanStyle(fontSize = largeTextSize * fontSizeScalar))

        bookTitles.forEachIndexed { index, title ->
            if (index >= seventhBookStartIndex) {
                // This runs for every index from the threshold onward, each time replacing the
                // small style with an identical one. The stack depth stays at one.
                pop() // Remove largeTextSize style
                pushStyle(SpanStyle(fontSize = smallTextSize * fontSizeScalar)) // Apply smallTextSize style
            }
            // The separator is appended after the style switch, so with a threshold of 5 the
            // bullet before title 5 is already small.
            if (index != 0) append(SEPARATOR)
            append(title)
        }
        pop() // Final pop to remove style
    }

    // Hide the text until its size has been settled, so no oversized frames flash
    val drawModifier = modifier.drawWithContent {
        // Only drawing is skipped, so the Text still measures and takes its space while hidden,
        // and each shrink step stays invisible.
        if (isReadyToDraw) {
            drawContent()
        }
    }

    // Placeholder sizes are fixed in sp and are not multiplied by fontSizeScalar. A placeholder
    // renders only where the annotated string carries an inline-content annotation with the
    // matching key.
    val inlineContents = mapOf(
        "readBox" to InlineTextContent(
            Placeholder(
                width = 88.sp,
                height = 48.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            booksReadBox()
        },
        "reviewedBox" to InlineTextContent(
            Placeholder(
                width = 88.sp,
                height = 48.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            booksReviewedBox()
        }
    )

    // Clip overflow with a fixed-height parent is what makes didOverflowHeight report true when
    // the text is too tall.
    Text(
        text = text,
        modifier = drawModifier,
        style = BASE_STYLE,
        color = FableColors.white,
        textAlign = TextAlign.Justify,
        overflow = TextOverflow.Clip,
        onTextLayout = { textLayoutResult: TextLayoutResult ->
            // Shrink the text step by step until it fits or reaches the minimum scale
            if (textLayoutResult.didOverflowHeight && !isReadyToDraw) {
                // Each write changes state, which recomposes with smaller sizes and lays out
                // again: 1.0, 0.95, 0.90 and so on. The loop stops at the first layout that fits.
                fontSizeScalar =
                    (fontSizeScalar - SCALE_REDUCTION_STEP).coerceIn(MIN_SCALE, 1f)
                // At the floor the text is shown even if it still overflows, and the clip cuts off
                // the remainder.
                if (fontSizeScalar == MIN_SCALE) {
                    isReadyToDraw = true
                }
            } else if (!isReadyToDraw) {
                // Reached on the first layout that fits, including a layout at full scale. After
                // this the guard ignores later overflow, so a resize does not restart shrinking.
                isReadyToDraw = true
            }
        },
        inlineContent = inlineContents
    )
}

/**
 * Uses all 100 titles; only the first five are large.
 */
@Preview
@Composable
fun PreviewFestivalPosterText100() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        FestivalPosterText(
            getTestBookTitles(),
            5,
            modifier = Modifier
                .padding(horizontal = FableDimens.grid4)
                .fillMaxWidth()
                .aspectRatio(0.7f)
                .align(Alignment.Center)
        )
    }
}

@Preview
@Composable
fun PreviewFestivalPosterText50() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // subList(15, 65) takes 50 titles. The threshold counts within the sublist, so the
        // original titles 15 to 19 are the large ones.
        FestivalPosterText(
            getTestBookTitles().subList(15, 65),
            5,
            modifier = Modifier
                .padding(horizontal = FableDimens.grid4)
                .fillMaxWidth()
                .aspectRatio(0.7f)
                .align(Alignment.Center)
        )
    }
}

@Preview
@Composable
fun PreviewFestivalPosterText20() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // subList(30, 50) takes 20 titles, the fewest of the previews, so shrinking should stop
        // soonest here.
        FestivalPosterText(
            getTestBookTitles().subList(30, 50),
            5,
            modifier = Modifier
                .padding(horizontal = FableDimens.grid4)
                .fillMaxWidth()
                .aspectRatio(0.7f)
                .align(Alignment.Center)
        )
    }
}

/**
 * Returns exactly 100 titles, so both sublist ranges in the previews stay within bounds.
 */
private fun getTestBookTitles(): List<String> {
    return listOf(
        "Pride and Prejudice",
        "The Picture of Dorian Gray",
        "The Great Gatsby",
        "Jane Eyre",
        "Wuthering Heights",
        "Little Women",
        "Dracula",
        "The Secret Garden",
        "Emma",
        "Anna Karenina",
        "Romeo and Juliet",
        "Hamlet",
        "The Odyssey",
        "Persuasion",
        "Mrs. Dalloway",
        "The Phantom of the Opera",
        "Crime and Punishment",
        "The Count of Monte Cristo",
        "The Scarlet Letter",
        "Frankenstein",
        "Macbeth",
        "Sense and Sensibility",
        "The Brothers Karamazov",
        "A Christmas Carol",
        "War and Peace",
        "The Adventures of Huckleberry Finn",
        "Notes from Underground",
        "A Tale of Two Cities",
        "Great Expectations",
        "The Iliad",
        "Les Misérables",
        "The Importance of Being Earnest",
        "Don Quixote",
        "Siddhartha",
        "Anne of Green Gables",
        "The Adventures of Tom Sawyer",
        "The Strange Case of Dr. Jekyll and Mr. Hyde",
        "Madame Bovary",
        "Othello",
        "Twelve Years a Slave",
        "The Mysterious Affair at Styles",
        "Mansfield Park",
        "The Art of War",
        "The Woman in White",
        "Heart of Darkness",
        "The Hound of the Baskervilles",
        "The Wonderful Wizard of Oz",
        "The Turn of the Screw",
        "The Adventures of Sherlock Holmes",
        "The Age of Innocence",
        "The Prince",
        "The Call of the Wild",
        "The Murder of Roger Ackroyd",
        "A Room With a View",
        "The Sun Also Rises",
        "Villette",
        "Alice’s Adventures in Wonderland",
        "Treasure Island",
        "Oliver Twist",
        "Beyond Good and Evil",
        "The Awakening",
        "Paradise Lost",
        "The Divine Comedy",
        "Julius Caesar",
        "Meditations",
        "Around the World in Eighty Days",
        "A Study in Scarlet",
        "A Portrait of the Artist as a Young Man",
        "Candide",
        "The Tenant of Wildfell Hall",
        "Much Ado About Nothing",
        "Walden",
        "The Wind in the Willows",
        "The Three Musketeers",
        "The Beautiful and Damned",
        "Middlemarch",
        "Moby Dick",
        "A Midsummer Night’s Dream",
        "Black Beauty",
        "King Lear",
        "The Communist Manifesto",
        "The Tempest",
        "Winnie-the-Pooh",
        "This Side of Paradise",
        "Twelfth Night",
        "David Copperfield",
        "Journey to the Center of the Earth",
        "The Origin of Species",
        "The Murder on the Links",
        "White Fang",
        "The Memoirs of Sherlock Holmes",
        "The Merchant of Venice",
        "Shirley",
        "Dubliners",
        "The Taming of the Shrew",
        "Irish Fairy Tales",
        "The Return of Sherlock Holmes",
        "The Jungle",
        "Narrative of the Life of Frederick Douglass",
        "Through the Looking-Glass")
}
