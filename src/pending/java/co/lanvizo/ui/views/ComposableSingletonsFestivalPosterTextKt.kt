/*
 * Holds two fixed white stat boxes as shared composable lambdas, plus two String-taking wrappers
 * that ignore their argument; lambda_3 draws the lambda_1 box and lambda_4 the lambda_2 box. The
 * wrappers read those vars only when invoked, so reassigning lambda_1 or lambda_2 changes what
 * they draw.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

object `ComposableSingletons$FestivalPosterTextKt` {
    /**
     * Padding comes before size and background, so the white rounded fill covers only the 80 by 40
     * dp box, inside a 4 dp margin.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Text(
            text = "80\nBooks Read",
            modifier = Modifier
                .padding(4.dp)
                .width(80.dp)
                .height(40.dp)
                .background(FableColors.White, RoundedCornerShape(6.dp)),
            textAlign = TextAlign.Center,
            style = FableTextStyles.SubHead.XS,
        )
    }

    /**
     * Matches lambda_1 except for the text; the newline puts the number above the label.
     */
    internal var lambda_2: @Composable () -> Unit = {
        Text(
            text = "60\nReviews Shared",
            modifier = Modifier
                .padding(4.dp)
                .width(80.dp)
                .height(40.dp)
                .background(FableColors.White, RoundedCornerShape(6.dp)),
            textAlign = TextAlign.Center,
            style = FableTextStyles.SubHead.XS,
        )
    }

    // The string argument is not used; the box always shows the same content.
    internal var lambda_3: @Composable (String) -> Unit = {
        lambda_1()
    }

    internal var lambda_4: @Composable (String) -> Unit = {
        lambda_2()
    }
}
