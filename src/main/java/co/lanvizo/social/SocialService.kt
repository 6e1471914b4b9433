package co.lanvizo.social

/**
 * Wraps anything that handles social media data regarding the user and their
 * books read, library, progress, etc.
 */
interface SocialService {
    /**
     * Attempts at initializing the social media service on the device.
     */
    suspend fun start()

    /**
     * User request initiating the social media service linking to Fable.
     */
    suspend fun link()

    /**
     * Disconnects the social media service.
     */
    suspend fun disconnect()

    /**
     * User request refreshing the social media service and pulling data again
     */
    suspend fun refresh()

    /**
     * Sends a link status update to the implementing activity
     */
    fun setOnLinkStatusUpdate(onLinkStatusUpdate: (status: SocialLinkStatus) -> Unit)

    /**
     * Sends a link status failure to the implementing activity
     */
    fun setOnLinkFailure(onLinkFailure: (e: Exception) -> Unit)
}
