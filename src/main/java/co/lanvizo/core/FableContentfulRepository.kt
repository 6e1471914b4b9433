package co.lanvizo.core

import co.lanvizo.common.Common
import co.lanvizo.contentful.ContentfulConstants
import co.lanvizo.data.ContentfulClubList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Reads the curated club lists from the Contentful delivery API. Any failure, including a
 * cancelled request, gives null.
 */
class FableContentfulRepository(
    private val client: OkHttpClient = OkHttpClient(),
    private val baseUrl: String = System.getProperty("fable.contentful.baseUrl") ?: "https://cdn.contentful.com/",
) : ContentfulRepository {

    private val calls = mutableSetOf<Call>()

    override suspend fun fetchClubListSummaries(): List<ContentfulClubList>? = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(
                "${baseUrl}spaces/${ContentfulConstants.SPACE_ID}/entries" +
                    "?sys.id=${ContentfulConstants.CURATED_CLUBS_LISTING_ID}&include=2"
            )
            .header("Authorization", "Bearer ${ContentfulConstants.TOKEN}")
            .build()
        val call = client.newCall(request)
        synchronized(calls) { calls.add(call) }
        try {
            call.execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body == null) null else parseClubLists(body)
            }
        } catch (e: Exception) {
            null
        } finally {
            synchronized(calls) { calls.remove(call) }
        }
    }

    override fun cancelAnyRequests() {
        synchronized(calls) { calls.toList() }.forEach { it.cancel() }
    }

    /**
     * The listing entry links to its lists; the linked entries come in includes.Entry and are
     * returned in the listing's order.
     */
    private fun parseClubLists(body: String): List<ContentfulClubList> {
        val root = Common.json.parseToJsonElement(body).jsonObject
        val listing = root["items"]?.jsonArray?.firstOrNull()?.jsonObject ?: return emptyList()
        val linkedIds = (listing.fields()?.get(ContentfulConstants.CURATED_CLUBS_LIST_ID) as? JsonArray)
            .orEmpty()
            .mapNotNull { it.jsonObject["sys"]?.jsonObject?.get("id")?.jsonPrimitive?.content }
        val entries = (root["includes"]?.jsonObject?.get("Entry") as? JsonArray).orEmpty()
            .map { it.jsonObject }
            .associateBy { it["sys"]?.jsonObject?.get("id")?.jsonPrimitive?.content }
        return linkedIds.mapNotNull { id ->
            val fields = entries[id]?.fields() ?: return@mapNotNull null
            ContentfulClubList(
                title = fields[ContentfulConstants.CURATED_CLUBS_FIELD_LIST_NAME]?.jsonPrimitive?.content ?: "",
                clubSlugs = (fields[ContentfulConstants.CURATED_CLUBS_FIELD_SLUGS] as? JsonArray).orEmpty()
                    .map { it.jsonPrimitive.content }
            )
        }
    }

    private fun JsonObject.fields(): JsonObject? = this["fields"] as? JsonObject
}
