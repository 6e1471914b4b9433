/*
 * Exposes ClubRowKt.ClubPreview through one composable lambda created at class initialization,
 * kept static and shared through the getter.
 */
package co.lanvizo.feeds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$ClubPreviewDefaultGroupClubPreviewKt {
    public static final ComposableSingletons$ClubPreviewDefaultGroupClubPreviewKt INSTANCE = new ComposableSingletons$ClubPreviewDefaultGroupClubPreviewKt();

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(41835531,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // When the composer is skipping and changed masked by 0b1011 equals 0b0010, the
                // group is skipped. With changed 0b1000 the mask gives 0b1000, so ClubPreview is
                // called.
                if ((changed & 0b1011) != 0b0010 || !composer.getSkipping()) {
                    ClubRowKt.ClubPreview(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$feeds_productionRelease() {
        return lambda_1;
    }
}
