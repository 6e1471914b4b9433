/*
 * Lets a Kotlin one-argument function stand in wherever a lifecycle Observer is expected: every
 * onChanged value is passed straight to the wrapped function.
 */
package co.lanvizo.fable.ui.main.folio;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/** Adapts a Kotlin function to a LiveData {@link Observer}. */
final class FolioDetailsFragmentKtSamObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FolioDetailsFragmentKtSamObserver(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return (Function<?>) this.function;
    }

    @Override
    public final boolean equals(Object o) {
        // Two wrappers are equal when they wrap equal functions, so separate wrappers around one
        // function match under equals. hashCode uses the same delegate to stay consistent.
        if ((o instanceof Observer) && (o instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
