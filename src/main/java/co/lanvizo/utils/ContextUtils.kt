/*
 * Reads this app's PackageInfo and version code through whichever PackageManager API the running
 * SDK supports: the flags-object overload from Tiramisu on, and longVersionCode from P on.
 */
package co.lanvizo.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

val Context.packageInfo: PackageInfo
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0)
        }

val Context.versionCode: Int
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // longVersionCode carries versionCodeMajor in its upper 32 bits, and toInt keeps only
            // the lower 32.
            packageInfo.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode
        }

/**
 * The JvmName avoids a JVM signature clash with the getter generated for the versionCode property.
 */
@JvmName("versionCodeOf")
fun Context.getVersionCode(): Int = versionCode
