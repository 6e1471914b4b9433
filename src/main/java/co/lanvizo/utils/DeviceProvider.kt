package co.lanvizo.utils

import android.content.Context
import android.os.Build
import co.lanvizo.common.getHardwareDeviceId

/**
 * Identifies this device to the API: the Android ID and a readable "maker model" name.
 */
open class DeviceProvider(private val context: Context) {
    open val deviceId: String
        get() = context.getHardwareDeviceId()

    open val deviceName: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    @JvmName("deviceIdValue")
    fun getDeviceId(): String = deviceId

    @JvmName("deviceNameValue")
    fun getDeviceName(): String = deviceName
}
