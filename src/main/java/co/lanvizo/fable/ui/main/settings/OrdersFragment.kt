/*
 * Inflates the orders screen layout and wires its two controls to navigation actions sent through
 * the shared Common dispatcher. The back button goes back, and the orders questions control opens
 * the support page.
 */
package co.lanvizo.fable.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import co.lanvizo.common.Common
import co.lanvizo.fable.databinding.FragmentOrdersBinding
import co.lanvizo.redux.FableNavigation

class OrdersFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is not attached to the container, because the fragment manager adds the
        // returned root view itself.
        val binding = FragmentOrdersBinding.inflate(inflater, container, false).also {
            it.backBtn.setOnClickListener { Common.dispatch(FableNavigation.GoBack) }
            it.ordersQuestions.setOnClickListener {
                Common.dispatch(FableNavigation.GoToSupportPage())
            }
        }
        return binding.root
    }
}
