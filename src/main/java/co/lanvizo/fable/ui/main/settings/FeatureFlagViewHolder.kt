/*
 * Renders one feature flag row and turns the user's radio choice into a flag value change. bind
 * sets padding, title size and which controls show, based on whether the flag id parses as an
 * integer and on the flag's percentBucket. Each choice first calls the matching constructor
 * callback with the flag id, then dispatches UpdateFeatureFlag through Common.dispatch. The reset
 * button does the same with unset and UNSET. The group listener is detached whenever checked state
 * is set from code, so binding or resetting a row never re-sends a value.
 */
package co.lanvizo.fable.ui.main.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.core.view.isVisible

import co.lanvizo.common.Common
import co.lanvizo.core.FeatureFlagItem
import co.lanvizo.core.FlagValue
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemFeatureFlagBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction

import com.helpscout.common.extensions.getDimensionPixelSize

/**
 * The four callbacks each receive the flag id and always run before the matching Redux dispatch
 * for that choice.
 */
class FeatureFlagViewHolder(
    val binding: ItemFeatureFlagBinding,
    val setOn: (String) -> Unit,
    val setOff: (String) -> Unit,
    val setRemote: (String) -> Unit,
    val unset: (String) -> Unit,
) :
    BindingViewHolder<FeatureFlagItem>(binding.root) {

    constructor(
        inflater: LayoutInflater, parent: ViewGroup,
        setOn: (String) -> Unit,
        setOff: (String) -> Unit,
        setRemote: (String) -> Unit,
        unset: (String) -> Unit,
    ) : this(
        ItemFeatureFlagBinding.inflate(
            inflater,
            parent,
            false,
        ),
        setOn, setOff, setRemote, unset
    )

    /**
     * The listener captures the item it was built for, so bind must rebuild it for every rebind of
     * a recycled row. A checkedId matching none of the three buttons, such as the -1 RadioGroup
     * reports on clear, dispatches nothing.
     */
    private fun buildOnCheckedChangeListener(item: FeatureFlagItem) =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.value_on -> {
                    setOn.invoke(item.flag.id)
                    Common.dispatch(
                        FableAction.GlobalAppState.UpdateFeatureFlag(
                            item.flag,
                            FlagValue.ON
                        )
                    )
                }
                R.id.value_off -> {
                    setOff.invoke(item.flag.id)
                    Common.dispatch(
                        FableAction.GlobalAppState.UpdateFeatureFlag(
                            item.flag,
                            FlagValue.OFF
                        )
                    )
                }
                R.id.value_remote -> {
                    setRemote.invoke(item.flag.id)
                    Common.dispatch(
                        FableAction.GlobalAppState.UpdateFeatureFlag(
                            item.flag,
                            FlagValue.REMOTE
                        )
                    )
                }
            }
        }

    override fun bind(item: FeatureFlagItem) {
        val r = binding.root.resources
        // An id such as "42" makes this true and "dark_mode" makes it false; true gives
        // grid_3/grid_2 padding, 24sp text and a hidden selector.
        val isPercentage = item.flag.id.toIntOrNull() != null
        with(binding.root) {
            setPadding(
                paddingLeft,
                getDimensionPixelSize(if (isPercentage) co.lanvizo.ui.R.dimen.grid_3 else co.lanvizo.ui.R.dimen.grid_half),
                paddingRight,
                getDimensionPixelSize(if (isPercentage) co.lanvizo.ui.R.dimen.grid_2 else co.lanvizo.ui.R.dimen.grid_0)
            )
        }
        binding.flagTitle.text = item.flag.title
        binding.flagTitle.textSize = if (isPercentage) TEXT_LARGE else TEXT_SMALL
        // Setting isChecked on a grouped RadioButton fires the group listener, so it is removed
        // first; otherwise a recycled row would dispatch its previous item's flag.
        binding.valueSelector.setOnCheckedChangeListener(null)
        binding.valueOn.isChecked = item.value == FlagValue.ON
        binding.valueOff.isChecked = item.value == FlagValue.OFF
        binding.valueRemote.isChecked = item.value == FlagValue.REMOTE
        // The remote option's label embeds the system-enabled state as the localized on or off
        // string.
        binding.valueRemote.text = r.getString(
            R.string.feature_flags_remote,
            if (item.systemEnabled) r.getString(R.string.feature_flags_on) else r.getString(R.string.feature_flags_off)
        )
        binding.valueSelector.isVisible = !isPercentage
        binding.valueSelector.setOnCheckedChangeListener(buildOnCheckedChangeListener(item))

        // Reset local experiment button
        binding.resetLocalExperiment.setOnClickListener {
            // First remove the callback so view toggle doesn't override the reset.
            binding.valueSelector.setOnCheckedChangeListener(null)
            // The listener is null at this point, so clearing the selection dispatches nothing.
            binding.valueSelector.clearCheck()

            // Reattached before the UNSET dispatch so later taps on this row still work.
            binding.valueSelector.setOnCheckedChangeListener(buildOnCheckedChangeListener(item))

            unset.invoke(item.flag.id)
            Common.dispatch(
                FableAction.GlobalAppState.UpdateFeatureFlag(
                    item.flag,
                    FlagValue.UNSET
                )
            )
        }
        // There are three layouts: an integer id hides all value controls; percentBucket above
        // zero shows the bucket and a reset button; anything else shows the remote option.
        if (isPercentage) {
            // Numeric ids: hide all value controls.
            binding.valueRemote.isVisible = false
            binding.localPercentage.isVisible = false
            binding.resetLocalExperiment.isVisible = false
        } else if (item.flag.percentBucket > 0) {
            // For percentage local experiments, display percentage, allow them to reset.
            binding.valueRemote.isVisible = false
            binding.localPercentage.isVisible = true
            binding.localPercentage.text = binding.root.resources.getString(
                R.string.feature_flags_local,
                item.flag.percentBucket,
                if (item.systemEnabled) "✅" else "❌"
            )
            binding.resetLocalExperiment.isVisible = true
        } else {
            // Not a percentage flag, flip local percentage off / remote
            binding.valueRemote.isVisible = true
            binding.localPercentage.isVisible = false
            binding.resetLocalExperiment.isVisible = false
        }
    }

    companion object {
        private const val TEXT_LARGE = 24f
        private const val TEXT_SMALL = 18f
    }
}
