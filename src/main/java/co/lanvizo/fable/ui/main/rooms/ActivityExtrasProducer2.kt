/*
 * Returns creation extras from the optional producer, falling back to the default extras of the
 * fragment's activity.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The fallback only runs when no producer was passed, and it needs an attached fragment.
        return extrasProducer?.invoke() ?: fragment.requireActivity()
            .defaultViewModelCreationExtras
    }
}
