/*
 * Builds OkHttp multipart form parts for upload, one from a file on disk and one from an image
 * read through the content resolver. The image path copies the whole stream into memory before
 * wrapping it. It returns null when there is no URI or the file is not found.
 */
package co.lanvizo.core.network

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.source
import timber.log.Timber

object NetworkUtils {
    fun prepareFilePart(
        contentType: MediaType,
        partName: String,
        file: File,
    ): MultipartBody.Part {
        val requestFile = file.asRequestBody(contentType)
        return MultipartBody.Part.createFormData(partName, file.name, requestFile)
    }

    fun prepareImagePart(
        context: Context,
        imagePartRequestName: String,
        imageUri: Uri?,
    ): MultipartBody.Part? {
        // A null stream from the resolver skips the copy, which leaves an empty buffer and so
        // gives a part with an empty body rather than null.
        val imageByteString = try {
            imageUri?.let {
                Buffer().apply {
                    context.contentResolver
                        .openInputStream(it)
                        ?.use { inputStream ->
                            writeAll(inputStream.source())
                        }
                }
            }
        } catch (e: FileNotFoundException) {
            Timber.e(e, "Failed to open input stream")
            null
        }?.readByteString()
        return imageByteString?.let {
            val requestFile = it.toRequestBody(
                "image/*".toMediaType(),
            )
            // The upload name is a random UUID ending in .jpg, whatever the image's real type.
            MultipartBody.Part.createFormData(
                imagePartRequestName,
                "${UUID.randomUUID()}.jpg",
                requestFile,
            )
        }
    }
}
