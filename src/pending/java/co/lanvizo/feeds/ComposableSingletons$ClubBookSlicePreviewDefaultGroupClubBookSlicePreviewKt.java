/*
 * Supplies ClubBookSlicePreview as one composable lambda held in a static field from class load
 * onward, and the getter returns that same object on each call.
 */
package co.lanvizo.feeds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$ClubBookSlicePreviewDefaultGroupClubBookSlicePreviewKt {
    public static final ComposableSingletons$ClubBookSlicePreviewDefaultGroupClubBookSlicePreviewKt INSTANCE = new ComposableSingletons$ClubBookSlicePreviewDefaultGroupClubBookSlicePreviewKt();

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-2071068661,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // The call below passes 0 as changed, so the preview gets no change flags. The
                // outer test skips only when the masked flags are 0b0010; for example, 0b0110
                // masks to 0b0010 and may skip.
                if ((changed & 0b1011) != 0b0010 || !composer.getSkipping()) {
                    ClubBookSliceKt.ClubBookSlicePreview(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$feeds_productionRelease() {
        return lambda_1;
    }
}
