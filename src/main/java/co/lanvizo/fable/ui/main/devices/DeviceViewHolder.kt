package co.lanvizo.fable.ui.main.devices

import android.view.View
import co.lanvizo.common.Common
import co.lanvizo.data.License
import co.lanvizo.fable.databinding.ItemDeviceBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class DeviceViewHolder(
  private val binding: ItemDeviceBinding,
  private val thisDeviceId: String
) : BindingViewHolder<License>(binding.root) {

  override fun bind(item: License) {
    // Only the row whose license id equals this device's id gets the active background.
    binding.activeBackground.visibility = if (item.id == thisDeviceId) View.VISIBLE else View.GONE
    binding.deviceName.text = item.device_name
    // A null created_at throws here. Parsing needs an ISO-8601 string with an offset.
    // The instant is converted to the device's zone before taking its wall time.
    binding.deviceDate.text = item.created_at!!
          .let(OffsetDateTime::parse)
          .atZoneSameInstant(ZoneId.systemDefault())
          .toLocalDateTime()
          .format(
            DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM))
    binding.deactivate.setOnClickListener {
      Common.dispatch(FableAction.LicensesAction.DeactivateDevice(
        item
      ))
    }
    // A null or false active value hides the deactivate button.
    binding.deactivate.visibility = if (item.active != true) View.GONE else View.VISIBLE
  }
}
