/*
 * Converts SocialNetworkFragment's arguments to and from a Bundle under the keys userId and
 * tabIndex.
 */
package co.lanvizo.fable.ui.main.network

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of SocialNetworkFragment: whose network to show, and which tab to open
 * (0 following, 1 followers).
 */
data class SocialNetworkFragmentArgs(
    val userId: String,
    val tabIndex: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("userId", this.userId)
        result.putInt("tabIndex", this.tabIndex)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SocialNetworkFragmentArgs {
            bundle.classLoader = SocialNetworkFragmentArgs::class.java.classLoader
            // A missing key and a key holding null both reach the same throw.
            val __userId: String? = if (bundle.containsKey("userId")) bundle.getString("userId") else null
            if (__userId == null) {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            // Without a tabIndex key the tab falls back to 0, matching the constructor default.
            val __tabIndex = if (bundle.containsKey("tabIndex")) bundle.getInt("tabIndex") else 0
            return SocialNetworkFragmentArgs(__userId, __tabIndex)
        }
    }
}
