/*
 * Holds the cell bodies as replaceable composable lambdas, each taking a cell index inside a
 * BoxScope. Their output falls into four kinds: a fixed "1", the index as text, a placeholder
 * cover, and the index repeated. Each is a var on a shared object, so assigning one changes what
 * every later caller of that lambda draws.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import co.lanvizo.ui.R

// Shared composable cell lambdas for VerticalGrid.
object `ComposableSingletons$VerticalGridKt` {

    /**
     * Delegates to ComposableSingletonsVerticalGrid1, so this cell shows "1" for every index
     * rather than the index itself.
     */
    internal var lambda_1: @Composable BoxScope.(Int) -> Unit = { i ->
        ComposableSingletonsVerticalGrid1(i)
    }

    /**
     * Shows the index as plain text: index 7 renders "7".
     */
    internal var lambda_2: @Composable BoxScope.(Int) -> Unit = { i ->
        Text(i.toString())
    }

    /**
     * The index is ignored, so every cell gets the same cover, with height = width / 0.69.
     */
    internal var lambda_3: @Composable BoxScope.(Int) -> Unit = { _ ->
        Image(
            painter = painterResource(R.drawable.placeholder_book),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.69f)
        )
    }

    /**
     * Same output as lambda_2, but held in its own var, so replacing one leaves the other
     * unchanged.
     */
    internal var lambda_4: @Composable BoxScope.(Int) -> Unit = { i ->
        Text(i.toString())
    }

    internal var lambda_5: @Composable BoxScope.(Int) -> Unit = { i ->
        Text(i.toString())
    }

    internal var lambda_6: @Composable BoxScope.(Int) -> Unit = { _ ->
        Image(
            painter = painterResource(R.drawable.placeholder_book),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.69f)
        )
    }

    internal var lambda_7: @Composable BoxScope.(Int) -> Unit = { _ ->
        Image(
            painter = painterResource(R.drawable.placeholder_book),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.69f)
        )
    }

    internal var lambda_8: @Composable BoxScope.(Int) -> Unit = { _ ->
        Image(
            painter = painterResource(R.drawable.placeholder_book),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.69f)
        )
    }

    // Repeats the index i + 1 times
    internal var lambda_9: @Composable BoxScope.(Int) -> Unit = { i ->
        Text(text = i.toString().repeat(i + 1))
    }

    /**
     * Same repetition as lambda_9: index 2 gives i + 1 = 3 copies, "222", and index 10 gives
     * eleven copies of "10". TextAlign.End puts each line at the end edge of the Text's own width.
     */
    internal var lambda_10: @Composable BoxScope.(Int) -> Unit = { i ->
        Text(i.toString().repeat(i + 1), textAlign = TextAlign.End)
    }
}
