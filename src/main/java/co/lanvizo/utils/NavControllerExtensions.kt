/*
 * Wraps NavController.navigate overloads so that an IllegalArgumentException is logged and
 * reported instead of crashing the app. navigate throws that exception for a destination or action
 * it cannot resolve from the current one, and in that case no navigation happens. Other exceptions
 * still propagate.
 */
package co.lanvizo.utils

import android.os.Bundle

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

import co.lanvizo.utils.exceptions.NavigateSafelyException

fun NavController.navigateSafely(destination: NavDirections) {
    try {
        // Failures with directions are logged through toStringOrEmpty; resource ids are logged as
        // the raw int.
        navigate(destination)
    } catch (e: IllegalArgumentException) {
        FableLog.log("Invalid destination: ${e.message} with ${destination.toStringOrEmpty()}")
        FableLog.e(NavigateSafelyException(msg = "Invalid destination"))
    }
}

fun NavController.navigateSafely(@IdRes resId: Int) {
    try {
        navigate(resId)
    } catch (e: IllegalArgumentException) {
        FableLog.log("Invalid destination: ${e.message} with $resId")
        FableLog.e(NavigateSafelyException(msg = "Invalid destination"))
    }
}

/**
 * A positional call with an id and a Bundle resolves here, not to the three-argument overload
 * below, because that overload's options parameter has no default.
 */
fun NavController.navigateSafely(@IdRes resId: Int, args: Bundle?) {
    try {
        navigate(resId, args)
    } catch (e: IllegalArgumentException) {
        FableLog.log("Invalid destination: ${e.message} with $resId")
        FableLog.e(NavigateSafelyException(msg = "Invalid destination"))
    }
}

fun NavController.navigateSafely(destination: NavDirections, navOptions: NavOptions?) {
    try {
        navigate(destination, navOptions)
    } catch (e: IllegalArgumentException) {
        FableLog.log("Invalid destination: ${e.message} with ${destination.toStringOrEmpty()}")
        FableLog.e(NavigateSafelyException(msg = "Invalid destination"))
    }
}

/**
 * To skip args, options must be passed by name.
 */
fun NavController.navigateSafely(@IdRes resId: Int, args: Bundle? = null, options: NavOptions?) {
    try {
        navigate(resId, args, options)
    } catch (e: IllegalArgumentException) {
        FableLog.log("Invalid destination: ${e.message} with $resId")
        FableLog.e(NavigateSafelyException(msg = "Invalid destination"))
    }
}
