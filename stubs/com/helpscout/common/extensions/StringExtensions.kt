// Stand-in for the HelpScout common context extension the app calls (the SDK is not served).
package com.helpscout.common.extensions

import android.content.Context
import androidx.annotation.StringRes

fun Context.string(@StringRes stringRes: Int): String = getString(stringRes)
