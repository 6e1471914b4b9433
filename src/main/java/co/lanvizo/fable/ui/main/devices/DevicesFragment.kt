/*
 * Shows device licenses in a vertical list, requests them on every resume and on swipe-to-refresh,
 * and redraws from the activity-scoped shared model's state. The observer stops the refresh
 * spinner when the licenses' timestamp differs from the one stored on the adapter. It replaces the
 * adapter contents only when the list itself changed. The coroutine context comes from the view
 * lifecycle, so it is usable only while a view exists.
 */
package co.lanvizo.fable.ui.main.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.databinding.FragmentDevicesBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.utils.DeviceProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class DevicesFragment(
  private val deviceProvider: DeviceProvider = FableGraph.app.deviceProvider
) : Fragment(), CoroutineScope {

  val sharedModel by activityViewModels<SharedViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val binding = FragmentDevicesBinding.inflate(inflater, container, false)

    val adapter = DevicesAdapter(deviceProvider.deviceId)

    binding.devicesRecyclerView.adapter = adapter
    binding.devicesRecyclerView.let {
      it.layoutManager = LinearLayoutManager(
        requireContext()).apply {
          orientation = LinearLayoutManager.VERTICAL
        }
    }
    // Adds the bottom navigation height to the existing bottom padding, so the last row can scroll
    // clear of that bar.
    binding.devicesRecyclerView.setPadding(
      binding.devicesRecyclerView.paddingLeft,
      binding.devicesRecyclerView.paddingTop,
      binding.devicesRecyclerView.paddingRight,
      binding.devicesRecyclerView.paddingBottom + (sharedModel.bottomNavigationViewHeight)
    )

    binding.swipeToRefresh.setOnRefreshListener {
      Common.dispatch(FableAction.LicensesAction.Get)
    }

    sharedModel.state.observe(viewLifecycleOwner, { it ->
      it?.appStateLicenses?.let { appStateLicenses ->
        if (adapter.timestamp != appStateLicenses.timestamp) {
          binding.swipeToRefresh.isRefreshing = false
        }
        if (adapter.contents != appStateLicenses.licenses) {
          adapter.timestamp = appStateLicenses.timestamp
          adapter.contents = appStateLicenses.licenses
        }
      }
    })

    return binding.root
  }

  override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

  override fun onResume() {
    super.onResume()
    Common.dispatch(FableAction.LicensesAction.Get)
  }
}
