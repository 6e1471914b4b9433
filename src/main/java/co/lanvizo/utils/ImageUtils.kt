/*
 * Loads an image address into a software Bitmap through Coil, and saves a Bitmap as a PNG under
 * the app's files directory.
 */
package co.lanvizo.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri

import co.lanvizo.utils.exceptions.ImageUtilsException

import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun String.urlToImage(context: Context): Bitmap? {
    val loader = ImageLoader(context)
    // Disabling hardware bitmaps keeps the pixels readable on the CPU, so the result can later be
    // compressed.
    val request = ImageRequest.Builder(context)
        .data(this)
        .allowHardware(false)
        .build()
    val result = loader.execute(request)
    // Null when the request fails or the drawable is not a BitmapDrawable.
    return ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
}

suspend fun Bitmap.toFile(context: Context): BitmapInfo {
    val name = UUID.randomUUID().toString() + ".png"
    val file = File(context.filesDir, "images/$name")
    // A random UUID name gives each call its own file; an IOException is logged and reported but
    // not rethrown, so the BitmapInfo is returned either way.
    withContext(Dispatchers.IO) {
        try {
            FileOutputStream(file).use { out ->
                this@toFile.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
        } catch (e: IOException) {
            FableLog.log("Exception: ${e.message}")
            FableLog.e(ImageUtilsException(reason = "failed to save quote preview as png"))
        }
    }
    val uri = Uri.parse(file.absolutePath)
    return BitmapInfo(uri, name, "images")
}
