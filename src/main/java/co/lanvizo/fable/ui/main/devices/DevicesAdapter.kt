/*
 * Creates device rows for a license list and hands each row the current device id for
 * highlighting. timestamp is never read here; callers set it to track refresh results.
 */
package co.lanvizo.fable.ui.main.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.data.License
import co.lanvizo.fable.databinding.ItemDeviceBinding
import co.lanvizo.fable.ui.main.shared.GenericAdapter

class DevicesAdapter(
  private val thisDeviceId: String,
  var timestamp: Long = 0
) : GenericAdapter<License, DeviceViewHolder>() {

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ) = DeviceViewHolder(
    binding = ItemDeviceBinding.inflate(
      LayoutInflater.from(parent.context), parent, false
    ),
    thisDeviceId = thisDeviceId
  )
}
