/*
 * Debug settings screen for switching backend environment, setting RevenueCat offering overrides
 * and editing feature flags. onCreateView wires listeners and an adapter whose rows forward flag
 * choices to featureManager. onResume calls updateUI, which reads flags and state on the IO
 * dispatcher and then writes views on Main. onPause stores the typed offering name. Coroutines use
 * the view lifecycle scope, so they are cancelled with the view.
 */
package co.lanvizo.fable.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import co.lanvizo.core.Environment
import co.lanvizo.core.FeatureFlagItem
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentFeatureFlagsBinding
import co.lanvizo.fable.ui.main.shared.GenericAdapter
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeatureFlagsFragment : Fragment(), CoroutineScope {

    private val appStateRepository = FableGraph.data.appStateRepository
    private val featureManager = FableGraph.app.featureManager
    private val dispatch = FableGraph.app.dispatch

    /**
     * Set at the end of onCreateView; onResume and onPause do nothing while it is null.
     */
    var binding: FragmentFeatureFlagsBinding? = null

    /**
     * viewLifecycleOwner throws when no view exists, so launch is only valid between onCreateView
     * and view destruction, as in onResume.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    var adapter: GenericAdapter<FeatureFlagItem, FeatureFlagViewHolder>? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentFeatureFlagsBinding.inflate(inflater, container, false)
        // This snapshot is taken once. Listeners below that read it compare against it, not against
        // later state.
        val appState = appStateRepository.getState()
        binding.toolbar.setNavigationOnClickListener {
            dispatch(FableNavigation.GoBack)
        }
        // A prompt appears only when the new value differs from the snapshot. For example, if the
        // snapshot says staging, turning the switch on again does nothing.
        binding.useStagingSwitch.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked != appState.settings.useStaging) {
                // The target environment follows the switch: checked means Staging, unchecked
                // means Production.
                val newEnv = if (isChecked) Environment.Staging() else Environment.Production()
                val alertDialog = MaterialAlertDialogBuilder(view.context)
                    .setMessage("Do you want to switch Environments? This will restart the app")
                alertDialog
                    .setNegativeButton(R.string.alert_dialog_cancel, null)
                    .setPositiveButton("Switch Environments") { _, _ ->
                        dispatch(FableAction.GlobalAppState.NukeAppStateButPreserveSettings(newEnv))
                        dispatch(FableAction.GlobalAppState.LogoutAndRestartApp)
                    }
                    .setCancelable(false)
                // The dialog is shown only while Fragment.isVisible is true; otherwise no dispatch
                // happens for this toggle.
                if (isVisible) {
                    alertDialog.show()
                }
            }
        }
        // Comparing with the current state stops updateUI's programmatic check from dispatching.
        binding.debugRevenuecatOfferingSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != appStateRepository.getState().settings.featureFlags.debugRevenueCatOffering) {
                dispatch(FableAction.GlobalAppState.UpdateDebugRevenueCat(isChecked))
            }
        }
        // Each row's callbacks wrap the single flag id in a one-element set for featureManager.
        adapter = object : GenericAdapter<FeatureFlagItem, FeatureFlagViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): FeatureFlagViewHolder {
                return FeatureFlagViewHolder(
                    LayoutInflater.from(parent.context), parent,
                    { flag -> featureManager.setOn(setOf(flag)) },
                    { flag -> featureManager.setOff(setOf(flag)) },
                    { flag -> featureManager.setRemote(setOf(flag)) },
                    { flag -> featureManager.unset(setOf(flag)) })
            }
        }
        binding.flagsRecycler.adapter = adapter
        binding.logOutKeepEnvironment.setOnClickListener {
            // Keeps the environment from the snapshot, so staging stays staging and production
            // stays production across the logout.
            val newEnv = if (appState.settings.useStaging) Environment.Staging() else Environment.Production()
            dispatch(FableAction.GlobalAppState.NukeAppStateButPreserveSettings(newEnv))
            dispatch(FableAction.GlobalAppState.LogoutAndRestartApp)
        }
        binding.versionCode.text = getString(R.string.settings_version_name, "0.207.19653")
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding?.let { binding ->
            updateUI(binding)
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, even when the text is unchanged. Empty text becomes null through
        // takeIf, so "" clears the override and "promo" sets it.
        binding?.customOfferingName?.text?.toString()?.let { offeringName ->
            dispatch(
                FableAction.GlobalAppState.UpdateDebugRevenueCatOffering(
                    offeringName.takeIf { it.isNotEmpty() })
            )
        }
    }

    private fun updateUI(binding: FragmentFeatureFlagsBinding) {
        // The feature manager and repository are read off the main thread; views are touched only
        // inside the Main block.
        launch(Dispatchers.IO) {
            val unknownFlagsList = featureManager.getUnknownFlagsList()
            val unknownFlags = unknownFlagsList.joinToString(", ")
            val flags = featureManager.getIterableFlagsList()
            val appState = appStateRepository.getState()
            withContext(Dispatchers.Main) {
                // This may fire the switch listeners. Their state checks keep matching values
                // from dispatching.
                binding.useStagingSwitch.isChecked = appState.settings.useStaging
                binding.debugRevenuecatOfferingSwitch.isChecked =
                    appState.settings.featureFlags.debugRevenueCatOffering
                binding.customOfferingName.setText(appState.settings.featureFlags.customRevenueCatOffering)
                // The header and list appear only when unknown flags exist; for example, ["a",
                // "b"] shows as "a, b".
                binding.notExpectedHeader.isVisible = unknownFlagsList.isNotEmpty()
                binding.notExpectedFlags.isVisible = unknownFlagsList.isNotEmpty()
                binding.notExpectedFlags.text = unknownFlags
                // Replaces the adapter's rows with the latest flag list, so each row rebinds with
                // current values.
                adapter?.setContents(flags)
            }
        }
    }
}
