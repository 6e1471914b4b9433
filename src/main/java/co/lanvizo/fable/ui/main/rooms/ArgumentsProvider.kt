/*
 * Supplies the fragment's argument bundle, failing with IllegalStateException naming the fragment
 * when no arguments were set.
 */
package co.lanvizo.fable.ui.main.rooms

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(
    private val fragment: Fragment
) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
