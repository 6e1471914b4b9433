/*
 * Yields ViewModel creation extras: the given producer's result when one is set, else the host
 * activity's defaults.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasSupplier1(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    /**
     * requireActivity throws while the fragment is not attached to an activity.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
