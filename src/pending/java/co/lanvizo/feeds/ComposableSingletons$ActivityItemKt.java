/*
 * Caches a single composable lambda with a RowScope receiver that emits no UI. It is created once
 * in a static field and returned by the getter to all callers.
 */
package co.lanvizo.feeds;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$ActivityItemKt {
    public static final ComposableSingletons$ActivityItemKt INSTANCE = new ComposableSingletons$ActivityItemKt();

    public static Function3<RowScope, Composer, Integer, Unit> lambda_1 = (Function3) ComposableLambdaKt.composableLambdaInstance(-1386649964,
            false, (Function3<RowScope, Composer, Integer, Unit>) (rowScope, composer, changed) -> {
                // Masking with 0b1010001 keeps bits 0, 4 and 6. Changed 0b0010000 matches and can
                // skip, whereas 0b0000001 fails the match and runs the empty body.
                if ((changed & 0b1010001) != 0b0010000 || !composer.getSkipping()) {
                    // Empty content.
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    public final Function3<RowScope, Composer, Integer, Unit> getLambda_1$feeds_productionRelease() {
        return lambda_1;
    }
}
