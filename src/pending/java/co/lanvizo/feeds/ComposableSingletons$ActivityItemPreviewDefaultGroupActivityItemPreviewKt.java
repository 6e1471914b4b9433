/*
 * Wraps ActivityItemPreview in one composable lambda that is created when the class initializes,
 * stored statically, and shared through the getter rather than rebuilt on each use.
 */
package co.lanvizo.feeds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$ActivityItemPreviewDefaultGroupActivityItemPreviewKt {
    public static final ComposableSingletons$ActivityItemPreviewDefaultGroupActivityItemPreviewKt INSTANCE = new ComposableSingletons$ActivityItemPreviewDefaultGroupActivityItemPreviewKt();

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1311004149,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Draws unless the flags masked by 0b1011 read exactly 0b0010 and the composer is
                // skipping. For example, 0b1010 masks to 0b1010, so the preview is drawn.
                if ((changed & 0b1011) != 0b0010 || !composer.getSkipping()) {
                    ActivityItemKt.ActivityItemPreview(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$feeds_productionRelease() {
        return lambda_1;
    }
}
