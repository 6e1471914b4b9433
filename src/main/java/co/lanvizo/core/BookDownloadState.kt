/*
 * Represents a book download as exactly one of five serializable singleton states, including an
 * error state.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
sealed class BookDownloadState {
    @Serializable
    object Error : BookDownloadState()

    @Serializable
    object Downloaded : BookDownloadState()

    @Serializable
    object Downloading : BookDownloadState()

    @Serializable
    object Decrypting : BookDownloadState()

    @Serializable
    object RequestingDownload : BookDownloadState()

    /**
     * Returns the state's simple class name, such as Downloading, rather than the default object
     * identity text.
     */
    override fun toString(): String {
        return javaClass.simpleName
    }
}
