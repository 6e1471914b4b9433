/*
 * Inflates the reading-benefits screen and turns a tap on its action view into a
 * FableNavigation.ReadingBenefitsViewed action sent through Common.dispatch; the fragment itself
 * navigates nowhere and keeps no state.
 */
package co.lanvizo.fable.ui.main.getstarted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.lanvizo.common.Common
import co.lanvizo.fable.databinding.FragmentReadingBenefitsBinding
import co.lanvizo.redux.FableNavigation

class ReadingBenefitsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves the root unattached, since the fragment machinery adds the returned
        // view to container itself.
        val binding = FragmentReadingBenefitsBinding.inflate(
            inflater,
            container,
            false
        )

        binding.readingBenefitsAction.setOnClickListener {
            Common.dispatch(FableNavigation.ReadingBenefitsViewed)
        }

        return binding.root
    }
}
