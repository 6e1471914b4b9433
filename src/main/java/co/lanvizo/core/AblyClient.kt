/*
 * Connects to Ably realtime messaging using a token fetched from the repository, then routes
 * channel messages to typed callbacks. connect must finish before any subscribe call. Until it
 * succeeds the client is null and subscriptions do nothing. A connection state listener tracks
 * connected and disconnected states and records when an outage began. After a reconnect that
 * followed more than RELOAD_MESSAGES_LIMIT offline, it runs every registered reconnect listener.
 * Each subscribe method decodes the message data from JSON into a wrapper type and forwards it
 * only when the message name maps to a known type.
 */
package co.lanvizo.core

import co.lanvizo.common.Common
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AblyChatMessageWrapper
import co.lanvizo.data.AblyGroupActivityWrapper
import co.lanvizo.data.AblyUserActivityWrapper
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.data.UserActivity
import com.google.gson.Gson
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.realtime.ConnectionStateListener
import io.ably.lib.rest.Auth
import io.ably.lib.types.ClientOptions
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * The default repository is read from FableGraph when an instance is constructed.
 */
class AblyClient(
    private val repository: FableRepository = FableGraph.repository.fableRepository,
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider()
) : PushService {

    /**
     * Null until connect gets a token; subscribe and disconnect calls all reach it through safe
     * calls.
     */
    private var ably: AblyRealtime? = null

    private var connected = false
    /**
     * Milliseconds timestamp of the first disconnect in the current outage, or 0 when no outage is
     * pending.
     */
    private var lastConnectedTime: Long = 0

    override fun isConnected() = connected

    override fun setConnected(isConnected: Boolean) {
        connected = isConnected
    }

    /**
     * Kept until clearReconnectListeners is called, so adding the same lambda twice runs it twice.
     */
    private val reconnectListeners = ArrayList<() -> Unit>()

    override fun addReconnectListener(onReconnect: () -> Unit) {
        reconnectListeners.add(onReconnect)
    }

    override fun clearReconnectListeners() {
        reconnectListeners.clear()
    }

    override suspend fun connect() {
        // Only the token fetch runs on the IO dispatcher; the rest of connect runs on the caller's
        // context.
        val tokenResponse = withContext(dispatchers.io()) { repository.getAblyToken() }

        if (tokenResponse is NetworkResponse.Success) {
            // Assumes a successful body is an OkHttp ResponseBody; string() consumes it.
            val ablyTokenJson = (tokenResponse.body as ResponseBody).string()
            val clientOptions = ClientOptions() // authenticate Ably Realtime with the fetched token request
            // Every auth callback parses the same stored JSON, so re-authentication returns this
            // token request rather than fetching a new one.
            clientOptions.authCallback = Auth.TokenCallback { _ -> Gson().fromJson(ablyTokenJson, Auth.TokenRequest::class.java) }
            ably = AblyRealtime(clientOptions)
            AblyLog.d("Ably token fetching succeeded")
            AblyLog.d("Attempting connection to ably client")
            ably?.connection?.on(
                ConnectionStateListener {
                    if (it.current.name == "connected") {
                        setConnected(true)
                        AblyLog.d("Successfully connected to Ably Client. \n")

                        // Example: a disconnect at t=0 then a reconnect at 150000 ms gives 150000
                        // > 120000, so listeners run; a reconnect after 60000 ms does not. The
                        // first connect skips this because lastConnectedTime is 0.
                        if (lastConnectedTime > 0 && System.currentTimeMillis() - lastConnectedTime > RELOAD_MESSAGES_LIMIT) {
                            reconnectListeners.forEach { it.invoke() }
                        }

                        // Reset so the next outage records a fresh start time.
                        lastConnectedTime = 0
                    } else if (it.current.name == "disconnected") {
                        setConnected(false)
                        // Only the first disconnect sets the start, so repeated disconnected
                        // states during one outage keep measuring from the earliest.
                        if (lastConnectedTime == 0L) {
                            lastConnectedTime = System.currentTimeMillis()
                        }
                    }
                }
            )
        } else {
            // ably is left unchanged here, so on a first call later subscribes do nothing.
            AblyLog.d("Ably token fetching failed. Cannot receive live updates")
        }
    }

    override fun subscribeToChatChannel(
        channelId: String,
        callback: (type: PushService.ChatMessageType, message: ChatMessage) -> Unit
    ) {
        // The data is decoded before the name is checked, so messages with unknown names are still
        // parsed, and data not matching the wrapper throws inside the listener.
        ably?.channels?.get(channelId)?.subscribe {
            val ablyMessage =
                Common.json.decodeFromString(
                    AblyChatMessageWrapper.serializer(),
                    it.data.toString()
                )
                    .`object`
            PushService.ChatMessageType.from(it.name)?.let { type ->
                callback(type, ablyMessage)
            }
        }
    }

    override fun subscribeToGroupChatChannel(
        channelId: String,
        callback: (type: PushService.GroupChatMessageType, message: ChatMessage) -> Unit
    ) {
        ably?.channels?.get(channelId)?.subscribe {
            val ablyMessage =
                Common.json.decodeFromString(
                    AblyChatMessageWrapper.serializer(),
                    it.data.toString()
                )
                    .`object`
            PushService.GroupChatMessageType.from(it.name)?.let { type ->
                callback(type, ablyMessage)
            }
        }
    }

    override fun subscribeToGroupActivityChannel(
        channelId: String,
        callback: (type: PushService.GroupActivityType, message: GroupChatSummary) -> Unit
    ) {
        ably?.channels?.get(channelId)?.subscribe {
            // Here the name is checked first, so messages with unknown names are never decoded.
            PushService.GroupActivityType.from(it.name)?.let { type ->
                callback(
                    type,
                    Common.json.decodeFromString(
                        AblyGroupActivityWrapper.serializer(),
                        it.data.toString()
                    ).`object`
                )
            }
        }
    }

    override fun subscribeToActivityChannel(
        channelId: String,
        callback: (type: PushService.ActivityUpdateType, message: UserActivity) -> Unit
    ) {
        // Same order as group activity, but forwards the wrapper's activity field rather than
        // object.
        ably?.channels?.get(channelId)?.subscribe {
            PushService.ActivityUpdateType.from(it.name)?.let { type ->
                callback(
                    type,
                    Common.json.decodeFromString(
                        AblyUserActivityWrapper.serializer(),
                        it.data.toString()
                    ).activity
                )
            }
        }
    }

    override fun disconnect() {
        // Closes whenever a client exists, even after the connection has dropped.
        if (ably != null) {
            ably?.close()
            setConnected(false)
        }
    }

    companion object {
        /**
         * Two minutes in milliseconds: 2 × 60 × 1000 = 120000.
         */
        const val RELOAD_MESSAGES_LIMIT = (2 * 60 * 1000).toLong()

        /**
         * Shared instance, created on first access with the default repository and dispatchers.
         */
        val singleton by lazy {
            AblyClient()
        }
    }
}
