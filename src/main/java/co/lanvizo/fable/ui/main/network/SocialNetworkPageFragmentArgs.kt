/*
 * Converts one social network page's arguments to and from a Bundle; the user travels as a
 * Serializable and the tab as an int.
 */
package co.lanvizo.fable.ui.main.network

import android.os.Bundle
import androidx.navigation.NavArgs
import co.lanvizo.data.User
import java.io.Serializable

/**
 * Arguments of one SocialNetworkPageFragment: the user whose connections it lists and its tab
 * (0 following, 1 followers).
 */
data class SocialNetworkPageFragmentArgs(
    val user: User,
    val tab: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putSerializable("user", this.user as Serializable)
        result.putInt("tab", this.tab)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SocialNetworkPageFragmentArgs {
            bundle.classLoader = SocialNetworkPageFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException, while a value of another type fails
            // the cast with ClassCastException.
            val __user = bundle.get("user") as User?
                ?: throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
            // The tab has no default, so its presence is checked separately, because getInt alone
            // would return 0 for a missing key.
            if (!bundle.containsKey("tab")) {
                throw IllegalArgumentException("Required argument \"tab\" is missing and does not have an android:defaultValue")
            }
            return SocialNetworkPageFragmentArgs(__user, bundle.getInt("tab"))
        }
    }
}
