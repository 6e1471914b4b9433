package co.lanvizo.fable.ui.main

import android.os.Build
import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.FableDataStore
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult
import co.lanvizo.utils.DeviceProvider
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okio.Buffer
import okio.ForwardingSource

class MainModel(
    private val deviceProvider: DeviceProvider,
    private val fableDataStore: FableDataStore,
    private val dispatch: (Any) -> Unit,
    private val repository: FableRepository,
    private val client: OkHttpClient,
) : ViewModel() {

    companion object

    suspend fun downloadBook(
        bookId: String,
        url: String,
        license: String,
        previousClubData: ClubData,
        clubData: ClubData
    ): Boolean {
        return withContext(Dispatchers.IO) {
            var downloadSuccess = false
            // try to get a JWT for this request
            Common.updateToken()
            // An IOException counts as a failed download, but BookDownloadComplete is still sent
            // below with false.
            val bookDownloadResponse = try {
                repository.downloadUrl(url, client)
            } catch (e: IOException) {
                null
            }

            if (bookDownloadResponse != null && bookDownloadResponse.isSuccessful) {
                val written = bookDownloadResponse.use {
                    val body = it.body
                    val totalSizeOfBook = body?.contentLength()
                    // With no body there is nothing to save, so written is null and
                    // downloadSuccess stays false.
                    val source = it.body?.source() ?: return@use null
                    // Reports download progress while the book is being written
                    val sourceWithProgress = object : ForwardingSource(source) {
                        var totalBytesRead = 0L

                        override fun read(sink: Buffer, byteCount: Long): Long {
                            val bytesRead = super.read(sink, byteCount)
                            // -1 means end of stream and must not be added to the running total.
                            if (bytesRead != -1L) {
                                totalBytesRead += bytesRead
                            }
                            // contentLength() is -1 when the size is unknown, so progress is only
                            // sent for a known, positive size. For example, 512 of 2048 bytes read
                            // gives 0.25. The isActive check stops progress updates once the
                            // coroutine is cancelled.
                            if (isActive && totalSizeOfBook != null && totalSizeOfBook > 0) {
                                dispatch(
                                    FableAction.DownloadLicense.DownloadLicenseProgress(
                                        totalBytesRead.toFloat() / totalSizeOfBook
                                    )
                                )
                            }
                            return bytesRead
                        }
                    }
                    // If cancelled before writing starts, nothing is saved and no license result
                    // is dispatched.
                    if (!isActive) {
                        return@use false
                    }
                    // The header can hold several hash entries, so only the one starting with
                    // "md5" is kept, without its "md5=" prefix.
                    val md5Checksum = it.headers.toMultimap()["x-goog-hash"]
                        ?.firstOrNull { header ->
                            header.startsWith("md5")
                        }
                        ?.removePrefix("md5=")
                    var writeError: Exception? = null
                    val saved = try {
                        fableDataStore.saveBook(bookId, sourceWithProgress, md5Checksum!!)
                    } catch (e: Exception) {
                        writeError = e
                        false
                    }
                    val result = if (saved) {
                        FableResult.success(license)
                    } else {
                        FableResult.failure(writeError)
                    }
                    dispatch(
                        FableAction.DownloadLicense.DownloadBookLicenseResult(
                            bookId,
                            result
                        )
                    )
                    saved
                }
                if (written != null) {
                    downloadSuccess = written
                }
            }
            // Completion is dispatched only while still active, but the result is returned either
            // way.
            if (isActive) {
                dispatch(
                    FableAction.BookAction.BookDownloadComplete(
                        downloadSuccess,
                        bookId,
                        license,
                        previousClubData,
                        clubData
                    )
                )
            }
            return@withContext downloadSuccess
        }
    }

    private suspend fun enableLicense(): Boolean {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.patchLicense(
                    deviceProvider.getDeviceId(),
                    true,
                    deviceProvider.getDeviceName(),
                    Build.MODEL
                )
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        // Returns true only when the patch succeeded and the server reports the license as active.
        return response is NetworkResponse.Success && response.body.active
    }

    suspend fun downloadLicense(): String? {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.requestLicense(
                    deviceProvider.getDeviceId(),
                    deviceProvider.getDeviceName(),
                )
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        // && short-circuits, so the license is only patched after the request succeeded.
        val result = if (response is NetworkResponse.Success && enableLicense()) {
            val keyBase64 = response.body.response?.key_base64
            FableAction.DownloadLicense.DownloadLicenseResult(FableResult.success(keyBase64!!))
        } else if (response !is NetworkResponse.Success) {
            FableAction.DownloadLicense.DownloadLicenseResult(
                FableResult.failure(IllegalStateException("License response was not successful; $response"))
            )
        } else {
            FableAction.DownloadLicense.DownloadLicenseResult(
                FableResult.failure(IllegalStateException("Failed to patch license"))
            )
        }
        dispatch(result)

        // Returns the key on success and null on any failure.
        return if (result.base64Encoded.isSuccess) result.base64Encoded.getOrThrow() else null
    }
}
