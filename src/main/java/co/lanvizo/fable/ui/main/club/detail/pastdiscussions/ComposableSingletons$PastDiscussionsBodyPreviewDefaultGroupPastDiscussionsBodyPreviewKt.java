/*
 * Keeps one shared composable lambda that draws the past discussions body preview, so the same
 * instance is reused rather than rebuilt; the getter just hands back that stored lambda.
 */
package co.lanvizo.fable.ui.main.club.detail.pastdiscussions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$PastDiscussionsBodyPreviewDefaultGroupPastDiscussionsBodyPreviewKt {
    public static final ComposableSingletons$PastDiscussionsBodyPreviewDefaultGroupPastDiscussionsBodyPreviewKt INSTANCE = new ComposableSingletons$PastDiscussionsBodyPreviewDefaultGroupPastDiscussionsBodyPreviewKt();

    // Renders the past discussions preview unless the composer can skip this group.
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1046155883,
            false, new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer, Integer changed) {
                    // Masking changed with 0xb keeps its low flag bits, and the group ends early
                    // only when that result is exactly 2 and the composer is skipping.
                    if ((changed & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Passes 0 as the changed flags.
                        PastDiscussionsBodyKt.PastDiscussionsBodyPreview(composer, 0);
                    }
                    return Unit.INSTANCE;
                }
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$app_productionRelease() {
        return lambda_1;
    }
}
