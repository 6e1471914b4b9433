/*
 * Holds one composable lambda that renders ActivityItemHeaderPreview. It is built once when the
 * class loads and kept in a static field, and the getter returns that same instance, so every
 * caller shares it.
 */
package co.lanvizo.feeds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$ActivityItemHeaderPreviewDefaultGroupActivityItemHeaderPreviewKt {
    public static final ComposableSingletons$ActivityItemHeaderPreviewDefaultGroupActivityItemHeaderPreviewKt INSTANCE = new ComposableSingletons$ActivityItemHeaderPreviewDefaultGroupActivityItemHeaderPreviewKt();

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(1863224459,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skips only when the masked flags equal 0b0010 and the composer allows skipping.
                // For example, changed 0b0010 masks to 0b0010 and may skip, while 0b0011 masks to
                // 0b0011 and always draws.
                if ((changed & 0b1011) != 0b0010 || !composer.getSkipping()) {
                    ActivityItemHeaderKt.ActivityItemHeaderPreview(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$feeds_productionRelease() {
        return lambda_1;
    }
}
