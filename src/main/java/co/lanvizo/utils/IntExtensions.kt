/*
 * Shows 1000 and above as thousands through a string resource; e.g. 1500 passes 1.5.
 */
package co.lanvizo.utils

import android.content.res.Resources

fun Int.collapseThousands(res: Resources): String {
    return if (this >= 1000) {
        res.getString(
            R.string.thousands_suffix,
            this / 1_000f,
        )
    } else {
        this.toString()
    }
}
