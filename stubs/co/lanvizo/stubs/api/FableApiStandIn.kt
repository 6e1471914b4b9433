// Stand-in for the app's HTTP API server (not reachable here): answers on localhost from an in-memory store seeded from a JSON file.
package co.lanvizo.stubs.api

import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Locale
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.types.ClientOptions
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The app's API (the paths of co.lanvizo.client.FableApi) on okhttp's MockWebServer.
 *
 * The store is the seed file's top-level object: collection name -> array of records. GETs answer from it,
 * writes change it; records carry link fields (user_id, club_id, book_id, parent, ...) that the app's
 * decoder skips. start() binds a free port on 127.0.0.1 and puts the base URL into the app's base-URL
 * setting (system property fable.api.baseUrl). Every request needs "Authorization: JWT local-<uid>", uid as the sign-in
 * stand-in issues it (the account's e-mail); other tokens get 401. A message stored in a group chat is published on the chat's
 * live-update channel (the Ably stand-in, in-process). Under /contentful/ (setting fable.contentful.baseUrl) it is the Contentful
 * delivery API for the seed's curated club lists.
 */
class FableApiStandIn(seed: File = defaultSeed()) {
    private val db: MutableMap<String, MutableList<JsonObject>> =
        Json.parseToJsonElement(seed.readText()).jsonObject
            .mapValuesTo(mutableMapOf()) { (_, v) -> v.jsonArray.mapTo(mutableListOf()) { it.jsonObject } }
    private val server = MockWebServer()
    private val tiers = mutableMapOf<String, String>()
    private val subscriptions = mutableMapOf<String, JsonArray>()
    private val credits = mutableMapOf<String, Float>()

    val baseUrl: String get() = server.url("/api/").toString()

    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(db) { contentful(request) ?: answer(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(BASE_URL_PROPERTY, baseUrl)
        System.setProperty(CONTENTFUL_BASE_URL_PROPERTY, server.url("/contentful/").toString())
        return baseUrl
    }

    fun shutdown() = server.shutdown()

    /** For a test's own use only: every user is unpaid (no tier, no subscription, no credit) until set here. */
    fun setPurchaseState(userId: String, tier: String?, subscriptionList: JsonArray = JsonArray(emptyList()), creditBalance: Float = 0f) =
        synchronized(db) {
            if (tier == null) tiers.remove(userId) else tiers[userId] = tier
            subscriptions[userId] = subscriptionList
            credits[userId] = creditBalance
        }

    /** What a collection holds now, for a test to check the writes it caused. */
    fun records(collection: String): List<JsonObject> = synchronized(db) { all(collection).toList() }

    private class Refused(val code: Int, val key: String, detail: String, val limit: Int? = null) : Exception(detail)

    private class Route(val method: String, pattern: String, val handler: Req.() -> JsonElement?) {
        val parts = pattern.trim('/').split('/')
        val literals = parts.count { !it.startsWith("{") }
        fun match(method: String, path: List<String>): Map<String, String>? {
            if (method != this.method || path.size != parts.size) return null
            val params = mutableMapOf<String, String>()
            parts.zip(path).forEach { (p, s) -> if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null }
            return params
        }
    }

    private inner class Req(val request: RecordedRequest, val url: HttpUrl, val p: Map<String, String>, val me: String) {
        val body: JsonObject by lazy { readBody(request) }
        fun q(name: String) = url.queryParameter(name)
        fun b(name: String) = body.s(name)
        val limit get() = q("limit")?.toIntOrNull() ?: 20
        fun slice(items: List<JsonElement>) = items.drop(q("offset")?.toIntOrNull() ?: 0).take(limit)

        /** One page of items with count/next/previous links; at/size name the query keys (offset/limit or cursor/page_size). */
        fun page(items: List<JsonElement>, at: String = "offset", size: String = "limit"): JsonObject {
            val n = q(size)?.toIntOrNull() ?: 20
            val from = q(at)?.toIntOrNull() ?: 0
            fun link(i: Int) = url.newBuilder().setQueryParameter(at, "$i").setQueryParameter(size, "$n").build().toString()
            val prev = if (from > 0) link(maxOf(0, from - n)) else null
            val next = if (from + n < items.size) link(from + n) else null
            return obj("count" to items.size, "next" to next, "previous" to prev, "prev" to prev, "results" to items.drop(from).take(n))
        }

        fun cursor(items: List<JsonElement>) = page(items, "cursor", "page_size")
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(404, "not_found", "No such path")
        val path = url.pathSegments.filter { it.isNotEmpty() }.let { if (it.firstOrNull() == "api") it.drop(1) else it }
        val (route, params) = routes.mapNotNull { r -> r.match(request.method ?: "", path)?.let { r to it } }
            .maxByOrNull { it.first.literals } ?: return error(404, "not_found", "No such path: ${url.encodedPath}")
        val token = request.getHeader("Authorization")?.removePrefix("JWT ")?.trim() ?: ""
        val uid = token.removePrefix(TOKEN_PREFIX).takeIf { token.startsWith(TOKEN_PREFIX) && it.isNotBlank() }
            ?: return error(401, "not_authenticated", "Authentication credentials were not provided or are not valid")
        return try {
            route.handler(Req(request, url, params, userIdOf(uid)))
                ?.let { MockResponse().setHeader("Content-Type", "application/json").setBody(it.toString()) }
                ?: MockResponse().setResponseCode(204)
        } catch (e: Refused) {
            error(e.code, e.key, e.message ?: "", e.limit)
        }
    }

    /** The sign-in stand-in's uid is the account's e-mail: the user with that e-mail (or that id), else the uid itself. */
    private fun userIdOf(uid: String) = all("users").firstOrNull { it.s("email").equals(uid, ignoreCase = true) || it.s("id") == uid }?.s("id") ?: uid

    private fun error(code: Int, key: String, detail: String, limit: Int? = null) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(obj("code" to key, "detail" to detail, "limit" to limit).toString())

    /** A JSON body as it is; a multipart form as fields (repeated list parts as arrays; files are not kept). */
    private fun readBody(r: RecordedRequest): JsonObject {
        val type = r.getHeader("Content-Type")?.toMediaTypeOrNull()
        val bytes = r.body.clone().readByteArray()
        if (bytes.isEmpty()) return obj()
        if (type?.type != "multipart") return Json.parseToJsonElement(String(bytes)).let { it as? JsonObject ?: obj("items" to it) }
        val fields = linkedMapOf<String, MutableList<String>>()
        MultipartReader(bytes.toResponseBody(type)).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: continue
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val value = part.body.readUtf8()
                if ("filename=" !in disposition) fields.getOrPut(name) { mutableListOf() }.add(value)
            }
        }
        fun scalar(v: String): JsonElement = v.toBooleanStrictOrNull()?.let(::JsonPrimitive) ?: JsonPrimitive(v.trim('"'))
        return JsonObject(fields.mapValues { (k, v) -> if (k in LIST_PARTS) JsonArray(v.map(::scalar)) else scalar(v.last()) })
    }

    // ---- store ----
    private fun all(c: String) = db.getOrPut(c) { mutableListOf() }
    private fun find(c: String, v: String?, key: String = "id") = all(c).firstOrNull { it.s(key) == v }
    private fun one(c: String, v: String?, key: String = "id") = find(c, v, key) ?: throw Refused(404, "not_found", "No $c $v")
    private fun add(c: String, rec: JsonObject) = rec.also { all(c).add(0, it) }
    private fun change(c: String, fields: JsonObject, pick: (JsonObject) -> Boolean): JsonObject {
        val list = all(c)
        val i = list.indexOfFirst(pick).takeIf { it >= 0 } ?: throw Refused(404, "not_found", "No such $c")
        return JsonObject(list[i] + fields).also { list[i] = it }
    }
    private fun upsert(c: String, base: JsonObject, fields: JsonObject, pick: (JsonObject) -> Boolean) =
        if (all(c).any(pick)) change(c, fields, pick) else add(c, JsonObject(base + fields))
    private fun drop(c: String, pick: (JsonObject) -> Boolean): JsonElement? {
        if (!all(c).removeIf(pick)) throw Refused(404, "not_found", "No such $c")
        return null
    }
    private fun created(vararg kv: Pair<String, Any?>) = obj("id" to UUID.randomUUID().toString(), "created_at" to now(), *kv)

    // ---- joins: what one path shows of what another wrote ----
    private fun user(id: String?) = obj("id" to (id ?: "unknown"), "display_name" to "", "pic" to "") +
        (find("users", id)?.filterValues { it != JsonNull } ?: emptyMap())
    private fun blockedUser(id: String?) = JsonObject(BLOCKED_USER_KEYS.associateWith { JsonPrimitive("") } + user(id)).with("private_profile" to false)
    private fun book(id: String?) = find("books", id) ?: obj("id" to (id ?: "unknown"))
    private fun follows(a: String?, b: String?) = all("follows").any { it.s("follower") == a && it.s("followee") == b }
    private fun connection(me: String, other: String?) =
        obj("user" to user(other), "is_following" to follows(me, other), "follows_you" to follows(other, me))
    private fun profile(me: String, id: String?) = one("users", id).with(
        "profile_image" to user(id)["pic"], "is_following" to follows(me, id), "subscription_tier" to tiers[id],
        "followers_count" to all("follows").count { it.s("followee") == id },
        "following_count" to all("follows").count { it.s("follower") == id },
        "age" to find("users", id)?.s("birthday")?.let { Period.between(LocalDate.parse(it.take(10)), LocalDate.now(ZoneOffset.UTC)).years })
    private fun liked(me: String, parent: String) = all("likes").any { it.s("parent") == parent && it.s("user_id") == me }
    private fun counters(parent: String) = obj("comments" to all("messages").count { it.s("parent") == parent },
        "likes" to all("likes").count { it.s("parent") == parent })
    private fun likeSummary(me: String, parent: String) = obj("user_liked" to liked(me, parent),
        "reactions" to all("likes").filter { it.s("parent") == parent }.groupBy { it.s("content") }
            .map { (k, v) -> obj("reaction" to k, "count" to v.size) })
    private fun likers(me: String, parent: String, content: String? = null) = obj("results" to all("likes")
        .filter { it.s("parent") == parent && (content == null || it.s("content") == content) }
        .map { user(it.s("user_id")).with("type" to it.s("content"), "created_at" to it.s("created_at"), "following" to follows(me, it.s("user_id"))) })

    private fun isMember(u: String?, club: String?) = all("club_members").any { it.s("club_id") == club && it.s("id") == u }
    private fun clubBook(cb: JsonObject) = cb.with("book" to book(cb.s("book_id")))
    private fun club(me: String, c: JsonObject): JsonObject {
        val current = all("club_books").firstOrNull { it.s("club_id") == c.s("id") && it.b("is_current_book") }
        return c.with("creator" to user(c.s("creator_id")), "is_member" to isMember(me, c.s("id")),
            "member_count" to all("club_members").count { it.s("club_id") == c.s("id") },
            "current_club_book" to current?.let(::clubBook), "current_book" to current?.let { book(it.s("book_id")) },
            "is_moderator" to all("club_members").any { it.s("club_id") == c.s("id") && it.s("id") == me && it.s("role") in MODERATOR_ROLES },
            "moderators" to all("club_members").filter { it.s("club_id") == c.s("id") && it.s("role") in MODERATOR_ROLES }.map { user(it.s("id")) })
    }
    private fun member(m: JsonObject) = JsonObject(user(m.s("id")) + m).with("is_moderator" to (m.s("role") in MODERATOR_ROLES))
    private fun clubs(me: String, pick: (JsonObject) -> Boolean) = all("clubs").filter(pick).map { club(me, it) }
    /** A milestone as written: its end_chapter is the club book's chapter that end_chapter_id names (the body's end_chapter is the old one). */
    private fun withEndChapter(clubBookId: String?, body: JsonObject) = body.with("end_chapter" to
        all("chapters").firstOrNull { it.s("book_id") == find("club_books", clubBookId)?.s("book_id") && it.s("id") == body.s("end_chapter_id") })

    private fun post(me: String, p: JsonObject) = p.with("author" to user(p.s("user_id")),
        "books" to p.list("book_ids").map { book(it.s()) }, "club" to find("clubs", p.s("club_id")),
        "counters" to counters("user_posts/${p.s("id")}"), "user_liked" to liked(me, "user_posts/${p.s("id")}"))
    private fun postActivity(me: String, p: JsonObject) = post(me, p).let {
        obj("id" to it.s("id"), "type" to "CreateUserContent", "created_at" to it.s("created_at"), "image" to user(it.s("user_id"))["pic"],
            "title" to user(it.s("user_id"))["display_name"],
            "actor" to user(it.s("user_id")).with("type" to "Person"), "counters" to it["counters"],
            "object" to it.with("type" to "UserPost"),
            "user_data" to obj("like" to it["user_liked"], "is_following" to follows(me, it.s("user_id")), "is_club_moderator" to false))
    }
    /** The feed: stored activities plus every post, newest first. */
    private fun feed(me: String) = (all("activities") + all("posts").map { postActivity(me, it) }).sortedByDescending { it.s("created_at") }

    private fun reviewResults(reviews: List<JsonObject>) = reviews.mapNotNull { it.s("rating")?.toFloatOrNull() }.let { ratings ->
        obj("average" to if (ratings.isEmpty()) 0f else ratings.average().toFloat(), "count" to ratings.size,
            "breakdown" to ratings.groupingBy { it }.eachCount().map { (rating, n) -> obj("rating" to rating, "count" to n) })
    }
    private fun review(me: String, r: JsonObject) = r.with("user" to user(r.s("user_id")), "book" to book(r.s("book_id")), "clubs" to r.list("clubs"), "club_books" to r.list("club_books"),
        "counters" to counters("reviews/${r.s("id")}"), "user_liked" to liked(me, "reviews/${r.s("id")}"))

    private fun listBooks(listId: String?) = all("list_books").filter { it.s("list_id") == listId }
    private fun bookList(me: String, l: JsonObject) = listBooks(l.s("id")).let { entries ->
        l.with("count" to entries.size, "cover_image" to (entries.firstOrNull()?.let { book(it.s("book_id")).s("cover_image") } ?: ""),
            "counters" to counters("book_lists/${l.s("id")}"), "user_liked" to liked(me, "book_lists/${l.s("id")}"))
    }
    private fun userLists(u: String) = all("book_lists").filter { it.s("user_uuid") == u }
    private fun systemList(u: String, type: String) = userLists(u).firstOrNull { it.s("system_type") == type }
    private fun putInList(listId: String?, bookId: String?) {
        if (listId != null && listBooks(listId).none { it.s("book_id") == bookId })
            add("list_books", obj("list_id" to listId, "book_id" to bookId, "added_at" to now()))
    }
    private fun takeFromLists(listIds: List<String?>, bookId: String?) =
        all("list_books").removeIf { it.s("list_id") in listIds && it.s("book_id") == bookId }
    private fun moveTo(me: String, bookId: String, type: String): JsonElement? {
        takeFromLists(userLists(me).filter { it.s("system_type") != null }.map { it.s("id") }, bookId)
        putInList(systemList(me, type)?.s("id"), bookId)
        return null
    }

    private fun message(me: String, parent: String, body: JsonObject, type: String = "message") = add("messages", created(
        "parent" to parent, "user" to user(me), "type" to type, "text" to (body.s("message") ?: body.s("text")),
        "room_id" to body.s("room_id"), "capabilities" to obj("can_delete" to true),
        "attachments" to listOfNotNull(body["quote"] as? JsonObject).map { q -> add("quotes", JsonObject(q.filterValues { it != JsonNull }) + created("user_id" to me)).with("type" to "quote") },
        "thread_parent" to body.s("thread_parent_id")?.let { obj("id" to it, "type" to (body.s("thread_parent_type") ?: "message")) }))
    private fun messages(r: Req, parent: String) = all("messages").filter {
        it.s("parent") == parent && (r.q("room_id") == null || it.s("room_id") == r.q("room_id")) &&
            (it["thread_parent"] as? JsonObject)?.s("id") == r.q("thread_parent_id")
    }.map { m ->
        val replies = all("messages").filter { (it["thread_parent"] as? JsonObject)?.s("id") == m.s("id") }
        attachments(r.me, m).with("replies" to obj("count" to replies.size, "participants" to replies.map { it["user"] }.distinct()))
    }
    private fun unread(me: String, roomId: String?): Int {
        val seen = find("read_marks", "$me/$roomId", "key")?.s("at") ?: ""
        return all("messages").count { (it.s("room_id") == roomId || it.s("parent") == roomId) && (it["user"] as? JsonObject)?.s("id") != me && (it.s("created_at") ?: "") > seen }
    }
    /** The choices a poll is created with: its texts, or its books, each given an id (a book choice is the book's). */
    private fun pollChoices(data: JsonObject?) = data?.list("choices").orEmpty().map { obj("id" to UUID.randomUUID().toString(), "text" to it.s()) } +
        data?.list("book_ids").orEmpty().map { book(it.s()) }.map { b ->
            obj("id" to b.s("id"), "title" to (b.s("title") ?: ""), "cover_image" to (b.s("cover_image") ?: ""), "author" to ((b.list("authors").firstOrNull() as? JsonObject)?.s("name") ?: ""))
        }
    /** A poll as a reader sees it: its choices, each one's share of the votes, the reader's own vote; closed once expired. */
    private fun poll(me: String, p: JsonObject): JsonObject {
        val votes = all("poll_votes").filter { it.s("poll_id") == p.s("id") }
        val mine = votes.firstOrNull { it.s("user_id") == me }?.s("choice_id")
        val results = p.list("choices").map { it as JsonObject }.map { c ->
            c.with("percentage" to if (votes.isEmpty()) 0 else 100 * votes.count { it.s("choice_id") == c.s("id") } / votes.size, "selected" to (c.s("id") == mine))
        }
        return p.with("user_has_voted" to (mine != null), "is_closed" to (p.s("expiration_at")?.let { Instant.parse(it).isBefore(Instant.now()) } ?: false),
            "data" to obj((if (p.s("type") == "multipleBookChoice") "books" else "choices") to p["choices"], "results" to results))
    }
    /** A message's poll attachment carries the poll as the reader sees it now. */
    private fun attachments(me: String, m: JsonObject) = if (m["attachments"] == null) m else m.with("attachments" to m.list("attachments").map { a ->
        (a as? JsonObject)?.takeIf { it.s("type") == "poll" }?.let { find("polls", it.s("id")) }?.let { poll(me, it) }?.let { p ->
            obj("type" to "poll", "id" to p.s("id"), "url" to "${baseUrl}clubs/${p.s("club_id")}/polls/${p.s("id")}", "poll_type" to p.s("type"), "question" to p.s("question"),
                "is_closed" to p["is_closed"], "expiration_at" to p.s("expiration_at"), "theme" to p.s("theme"), "user_has_voted" to p["user_has_voted"])
        } ?: a
    })
    private fun room(me: String, r: JsonObject) = r.with("unread_count" to unread(me, r.s("room_id")),
        "message_count" to all("messages").count { it.s("room_id") == r.s("room_id") })

    private fun groupChat(me: String, g: JsonObject) = g.with(
        "users" to chatMembers(g).map { m -> JsonObject(user(m.s("id")) + m).with("is_following" to follows(me, m.s("id"))) },
        "last_message" to all("messages").firstOrNull { it.s("parent") == "group_chats/${g.s("id")}" }
            ?.let { obj("id" to it.s("id"), "text" to (it.s("text") ?: ""), "created_at" to it.s("created_at")) },
        "is_read" to (unread(me, "group_chats/${g.s("id")}") == 0), "push_channel" to chatChannel(g),
        "last_read_at" to find("read_marks", "$me/group_chats/${g.s("id")}", "key")?.s("at"))
    private fun chatMembers(g: JsonObject) = g.list("members").mapNotNull { it as? JsonObject }
    private fun searchUsers(r: Req) = all("users").filter { u ->
        val term = (r.q("search") ?: "").lowercase()
        listOf("display_name", "username").any { (u.s(it) ?: "").lowercase().contains(term) }
    }

    private fun annotationsOf(clubBookId: String?) = all("annotations").filter { a ->
        a.list("club_book_ids").let { ids -> if (clubBookId == null) ids.isEmpty() else ids.any { it.s() == clubBookId } }
    }
    /** An annotation as a club book's readers see it: one per place, type and key, with how many readers made it. */
    private fun annotation(me: String, a: JsonObject, clubBookId: String?): JsonObject {
        val same = annotationsOf(clubBookId).filter { o -> listOf("type", "cfi", "key").all { o.s(it) == a.s(it) } }
        return JsonObject(a - "club_book_ids" - "user_id").with("club_book_id" to clubBookId, "participant_count" to same.size,
            "is_participant" to same.any { it.s("user_id") == me }, "user_annotation_id" to same.firstOrNull { it.s("user_id") == me }?.s("id"),
            "color" to a.s("color"), "content" to a.s("content"))
    }

    private fun owned(me: String) = all("owned_books").filter { it.s("user_id") == me }
        .map { JsonObject(book(it.s("book_id")) + it).with("status" to (it.s("status") ?: "owned")) }
    private fun bookMatches(b: JsonObject, term: String?) = term == null ||
        listOf(b.s("title"), b.s("subtitle"), b.list("authors").joinToString { (it as? JsonObject)?.s("name") ?: "" })
            .any { (it ?: "").contains(term, ignoreCase = true) }
    private fun mediaMatches(b: JsonObject, type: String?) = when (type) {
        "book" -> (b.s("type") ?: "book") == "book"
        "watch" -> (b.s("type") ?: "book") != "book"
        else -> true
    }
    private fun hasGenre(b: JsonObject, genre: String?) = b.list("genres").any { (it as? JsonObject)?.s("id") == genre }
    private fun genre(g: JsonObject) = g.with("club_count" to all("clubs").count { c -> c.list("genres").any { (it as? JsonObject)?.s("id") == g.s("id") } },
        "book_info" to all("books").firstOrNull { hasGenre(it, g.s("id")) }?.let { obj("cover_image" to it.s("cover_image"), "background_color" to it.s("background_color")) })
    private fun followedGenres(me: String) = all("genre_follows").filter { it.s("user_id") == me }.mapNotNull { find("genres", it.s("genre_id")) }

    /** A highlight's book as highlights carry it: its id and ISBN. */
    private fun highlightBook(id: String?) = book(id).let { obj("id" to it.s("id"), "isbn" to it.s("isbn")) }

    private fun refuseLicence(): Nothing = throw Refused(403, "license_refused", "Licences are not issued here")

    // ---- series, list sorting, club changes, contact suggestions, Goodreads imports, the monthly wrap ----
    /** A series as the app reads it: item_count from its books (book_ids), genres those of its books. */
    private fun series(s: JsonObject) = s.list("book_ids").map { book(it.s()) }.let { books ->
        JsonObject(s - "book_ids").with("item_count" to books.size,
            "genres" to books.flatMap { it.list("genres") }.distinctBy { (it as? JsonObject)?.s("id") }.map { obj("genre" to it) })
    }
    /** A series' books in order; with its all-books entry (all_season_book, a placeholder) first when asked for. */
    private fun seriesBooks(s: JsonObject, withPlaceholder: Boolean) =
        listOfNotNull((s["all_season_book"] as? JsonObject)?.takeIf { withPlaceholder }?.with("type" to s.s("media_type"), "is_series_placeholder" to true,
            "cover_image_small" to s.s("cover_image_small"), "background_color" to s.s("background_color"))) +
            s.list("book_ids").map { book(it.s()) }

    /** A list's entries of the asked genres (genre_id or series_genre_id, any of them), sorted by ordering: a book field (book__x), the entry's date (updated_at), "-" descending. */
    private fun listEntries(r: Req, entries: List<JsonObject>): List<JsonObject> {
        val genres = r.url.queryParameterValues("genre_id") + r.url.queryParameterValues("series_genre_id")
        val kept = entries.filter { e -> genres.isEmpty() || genres.any { hasGenre(book(e.s("book_id")), it) } }
        val ordering = r.q("ordering") ?: return kept
        fun key(e: JsonObject) = when (val field = ordering.removePrefix("-")) {
            "updated_at", "finished_reading_at" -> e.s("added_at")
            "series_title" -> book(e.s("book_id")).let { it.s("series_title") ?: it.s("title") }
            else -> book(e.s("book_id")).s(field.removePrefix("book__"))
        }
        val byKey = Comparator<JsonObject> { a, b ->
            val (x, y) = key(a) to key(b)
            val (nx, ny) = x?.toDoubleOrNull() to y?.toDoubleOrNull()
            if (nx != null && ny != null) nx.compareTo(ny) else compareValues(x?.lowercase(), y?.lowercase())
        }
        return kept.sortedWith(if (ordering.startsWith("-")) byKey.reversed() else byKey)
    }
    /** Whether a list of media [type] answers media_type [asked]; preferred: the media types of the owner's preferred categories (every type when none are set). */
    private fun listMediaMatches(owner: String, asked: String?, type: String) = when (asked) {
        null, "all" -> true
        "preferred" -> find("user_prefs", owner, "user_id")?.list("categories").orEmpty().map { if (it.s() == "book") "book" else "watch" }
            .ifEmpty { listOf("book", "watch") }.contains(type)
        else -> asked == type
    }

    /** What a club PATCH changes: only the fields it carries with a value; genre_ids sets the genres, language the languages (each sent by name or value). */
    private fun clubChanges(body: JsonObject): JsonObject {
        val given = body.filterValues { it != JsonNull }
        return JsonObject(given - "genre_ids" - "language") + buildMap<String, JsonElement> {
            if ("genre_ids" in given) put("genres", JsonArray(body.list("genre_ids").mapNotNull { find("genres", it.s()) }))
            if ("language" in given) put("language", JsonArray(body.list("language").mapNotNull { l ->
                all("club_languages").firstOrNull { it.s("name") == l.s() || it.s("value") == l.s() }?.let { obj("value" to it.s("value"), "name" to it.s("name")) }
            }))
        }
    }

    /** A reader's contact-import suggestions (of one import job when job_id is asked): readers to follow (user_id set) or friends to invite. */
    private fun suggestions(me: String, jobId: String?, follow: Boolean) = all("contact_suggestions")
        .filter { it.s("owner_id") == me && (it.s("user_id") != null) == follow && (jobId == null || it.s("job_id") == jobId) }
    private fun suggestion(me: String, s: JsonObject) = JsonObject(s - "owner_id" - "job_id").let { base ->
        s.s("user_id")?.let { id -> user(id).let { u -> base.with("display_name" to u.s("display_name"), "avatar" to u.s("pic"), "status" to if (follows(me, id)) "following" else "new") } }
            ?: base.with("status" to (s.s("status") ?: "new"))
    }
    private fun suggestionPage(r: Req, follow: Boolean) =
        r.page(suggestions(r.me, r.q("job_id"), follow).map { suggestion(r.me, it) }).with("job" to r.q("job_id")?.let { find("jobs", it) })

    /** The texts of a multipart request's file parts (readBody keeps its fields only). */
    private fun uploadedFiles(r: RecordedRequest): List<String> {
        val type = r.getHeader("Content-Type")?.toMediaTypeOrNull()?.takeIf { it.type == "multipart" } ?: return emptyList()
        val files = mutableListOf<String>()
        MultipartReader(r.body.clone().readByteArray().toResponseBody(type)).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                if ("filename=" in (part.headers["Content-Disposition"] ?: "")) files += part.body.readUtf8()
            }
        }
        return files.ifEmpty { throw Refused(400, "no_file", "No file was uploaded") }
    }
    /** A Goodreads friends page's friends (profile links): readers here by that name become follow suggestions, the others invite suggestions (one per friend, of the latest job). */
    private fun importGoodreadsFriends(me: String, pages: List<String>): JsonObject {
        val job = add("jobs", created("user_id" to me, "type" to "contact_import", "status" to "complete", "is_success" to true))
        pages.flatMap { GOODREADS_PROFILE.findAll(it).map { m -> m.groupValues[1] to m.groupValues[2].trim() } }.filter { it.second.isNotEmpty() }.distinctBy { it.first }
            .forEach { (slug, name) ->
                val reader = all("users").firstOrNull { it.s("display_name").equals(name, ignoreCase = true) && it.s("id") != me }
                val url = "https://www.goodreads.com/user/show/$slug"
                upsert("contact_suggestions", created("owner_id" to me, "url" to url, "description" to "Goodreads friend"),
                    obj("job_id" to job.s("id"), "user_id" to reader?.s("id"), "display_name" to name)) { it.s("owner_id") == me && it.s("url") == url }
            }
        return job
    }
    /** A Goodreads shelf export (RSS items): each book known here (by ISBN, else title) goes to the reader's list for its shelf, its rating to a review; a job keeps the counts. */
    private fun importGoodreadsBooks(me: String, items: List<String>): JsonObject {
        fun tag(item: String, name: String) = Regex("<$name>(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</$name>", RegexOption.DOT_MATCHES_ALL).find(item)?.groupValues?.get(1)?.trim().orEmpty()
        var books = 0
        var reviews = 0
        items.forEach { item ->
            val isbns = listOf(tag(item, "isbn13"), tag(item, "isbn")).filter { it.isNotEmpty() }
            val b = all("books").firstOrNull { it.s("isbn") in isbns } ?: all("books").firstOrNull { it.s("title").equals(tag(item, "title"), ignoreCase = true) } ?: return@forEach
            val shelves = tag(item, "user_shelves").split(',').map { it.trim() }
            moveTo(me, b.s("id")!!, if ("currently-reading" in shelves) "current_reading" else if ("to-read" in shelves) "want_to_read" else "finished")
            books++
            val rating = tag(item, "user_rating").toFloatOrNull() ?: 0f
            if (rating > 0 && all("reviews").none { it.s("user_id") == me && it.s("book_id") == b.s("id") }) {
                add("reviews", created("user_id" to me, "book_id" to b.s("id"), "rating" to rating, "review" to tag(item, "user_review"), "emoji_reaction" to null,
                    "labels" to emptyList<Any>(), "contains_spoilers" to false, "did_not_finish" to false, "updated_at" to now()))
                reviews++
            }
        }
        return add("jobs", created("user_id" to me, "type" to "book_import", "status" to "complete", "is_success" to true,
            "results" to obj("counters" to obj("book" to books, "review" to reviews))))
    }

    /** The monthly wrap of the month the app wraps (15 days back, in the reader's time zone): that month's assets; visible once the reader finished a book in it. */
    private fun monthlyWrap(me: String, timezone: String?): JsonObject {
        val month = LocalDate.now(runCatching { ZoneId.of(timezone) }.getOrDefault(ZoneOffset.UTC)).minusDays(15)
        val name = month.month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
        val assets = all("wrap_assets").filter { it.s("month") == null || it.s("month").equals(name, ignoreCase = true) }
        fun of(kind: String, defaults: Boolean = false) = assets.filter { it.s("kind") == kind && (!defaults || it.b("is_default")) }.map { JsonObject(it - "kind" - "month" - "is_default") }
        val finished = listBooks(systemList(me, "finished")?.s("id")).any { (it.s("added_at") ?: "").startsWith(month.toString().take(7)) }
        return obj("is_visible" to finished, "month" to name, "theme" to obj("backgrounds" to of("background"), "stickers" to of("sticker"),
            "default_stickers" to of("sticker", true)) + (of("background", true).firstOrNull()?.let { mapOf("default_background" to it) } ?: emptyMap()))
    }
    // ---- live updates: what a member writes in a group chat is published on the chat's channel (Ably stand-in, same process) ----
    private val liveUpdates = AblyRealtime(ClientOptions())
    private val liveKey = UUID.randomUUID().toString()
    /** The chat's channel: the stored one, else one named after the chat. */
    private fun chatChannel(g: JsonObject) = g.s("push_channel") ?: "group_chats:${g.s("id")}"
    /** An Ably token request for the user, signed (HMAC-SHA256) with this stand-in's key. */
    private fun tokenRequest(me: String): JsonObject {
        val fields = listOf("local", 3_600_000L, "{\"*\":[\"subscribe\"]}", me, System.currentTimeMillis(), UUID.randomUUID().toString().replace("-", ""))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(liveKey.toByteArray(), "HmacSHA256")) }
            .doFinal(fields.joinToString("") { "$it\n" }.toByteArray())
        return obj(*listOf("keyName", "ttl", "capability", "clientId", "timestamp", "nonce").zip(fields).toTypedArray(), "mac" to Base64.getEncoder().encodeToString(mac))
    }
    private fun publishMessage(g: JsonObject, event: String, m: JsonObject) =
        liveUpdates.channels.get(chatChannel(g)).publish(event, obj("type" to event, "object" to m).toString())

    // ---- Contentful delivery API (its server can't be had here): the seed's curated club listings and lists as entries ----
    private fun link(type: String, id: String?) = obj("sys" to obj("type" to "Link", "linkType" to type, "id" to id))
    private fun contentfulEntries(space: String): List<JsonObject> {
        fun entry(id: String?, type: String, fields: JsonObject) = obj("sys" to obj("id" to id, "type" to "Entry",
            "space" to link("Space", space), "contentType" to link("ContentType", type), "locale" to "en-US"), "fields" to fields)
        return all("curated_club_listings").map { entry(it.s("id"), "curatedClubsListing", obj("curatedClubsList" to it.list("lists").map { l -> link("Entry", l.s()) })) } +
            all("curated_club_lists").map { entry(it.s("id"), "curatedClubsList", obj("listName" to it.s("list_name"), "slugs" to it.list("slugs"))) }
    }
    private fun linkedEntryIds(e: JsonObject) = (e["fields"] as JsonObject).values.flatMap { it as? JsonArray ?: listOf(it) }
        .mapNotNull { ((it as? JsonObject)?.get("sys") as? JsonObject)?.takeIf { s -> s.s("linkType") == "Entry" }?.s("id") }
    /** GET spaces/{space}/entries: entries by sys.id (comma-separated), their linked entries in includes.Entry down to `include` levels (default 1). */
    private fun contentful(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl?.takeIf { it.pathSegments.firstOrNull() == "contentful" } ?: return null
        fun refuse(code: Int, id: String) = MockResponse().setResponseCode(code).setHeader("Content-Type", "application/vnd.contentful.delivery.v1+json")
            .setBody(obj("sys" to obj("type" to "Error", "id" to id), "message" to id).toString())
        // Any Bearer header or any access_token value is accepted. The Contentful delivery API
        // checks the token and answers 401 AccessTokenInvalid for one it does not know.
        if (request.getHeader("Authorization")?.startsWith("Bearer ") != true && url.queryParameter("access_token") == null) return refuse(401, "AccessTokenInvalid")
        val path = url.pathSegments.drop(1)
        // Any space id is served, and every space gets the same seeded entries. Contentful answers
        // 404 NotFound for a space it does not have. Query filters other than sys.id and include,
        // such as content_type, are ignored.
        if (request.method != "GET" || path.size != 3 || path[0] != "spaces" || path[2] != "entries") return refuse(404, "NotFound")
        val entries = contentfulEntries(path[1])
        // sys.id is split on commas to select several entries. In Contentful, sys.id is an
        // equality match on one id, and a comma-separated list goes in sys.id[in].
        val ids = url.queryParameter("sys.id")?.split(',')
        val items = entries.filter { ids == null || it.sysId() in ids }
        val included = mutableListOf<JsonObject>()
        var level = items
        repeat(minOf(url.queryParameter("include")?.toIntOrNull() ?: 1, 10)) {
            level = level.flatMap(::linkedEntryIds).distinct().mapNotNull { id -> entries.firstOrNull { it.sysId() == id } }.filter { it !in items && it !in included }
            included += level
        }
        // skip is always 0, limit always 100 and total the number of matched items, whatever the
        // request asks. Contentful pages by the skip and limit query parameters and echoes them
        // back.
        return MockResponse().setHeader("Content-Type", "application/vnd.contentful.delivery.v1+json").setBody(obj("sys" to obj("type" to "Array"),
            "total" to items.size, "skip" to 0, "limit" to 100, "items" to items, "includes" to obj("Entry" to included)).toString())
    }
    private fun JsonObject.sysId() = (this["sys"] as JsonObject).s("id")

    private val routes: List<Route> = listOf(
        // account and profiles
        Route("POST", "post_auth") {
            obj("is_signup" to (find("users", me) == null).also { if (it) add("users", created("email" to me, "display_name" to me.substringBefore('@'), "pic" to "")) })
        },
        Route("GET", "auth/token") { obj("auth_token" to request.getHeader("Authorization")?.removePrefix("JWT ")) },
        Route("GET", "settings/profile") { profile(me, me) },
        Route("PATCH", "settings/profile") { change("users", JsonObject(body - "id")) { it.s("id") == me }; profile(me, me) },
        Route("DELETE", "settings/profile") { drop("users") { it.s("id") == me } },
        Route("GET", "v2/users/{userId}") { profile(me, p["userId"]) },
        Route("GET", "v2/users") { JsonArray(slice(searchUsers(this))) },
        Route("GET", "v2/users/{userId}/prefs") { find("user_prefs", p["userId"], "user_id") ?: obj("user_id" to p["userId"]) },
        Route("PUT", "v2/users/{userId}/prefs") { upsert("user_prefs", obj("user_id" to p["userId"]), body) { it.s("user_id") == p["userId"] } },
        Route("PATCH", "v2/users/{userId}/prefs") { upsert("user_prefs", obj("user_id" to p["userId"]), body) { it.s("user_id") == p["userId"] } },
        Route("POST", "users/{userId}/survey_answers") { add("survey_answers", created("user_id" to me) + body); null },
        Route("POST", "devices") { add("devices", body.with("user_id" to me)) },
        Route("POST", "action_check") {
            // Free-tier limits for an unpaid user; an allowed action answers 204, as the app expects.
            val uri = b("uri") ?: ""
            val joining = Regex("clubs/[^/]+/members").containsMatchIn(uri)
            val inviting = Regex("clubs/([^/]+)/club_invites").find(uri)?.groupValues?.get(1)
            val refusal = when {
                tiers[me] != null -> null
                uri.trimEnd('/').endsWith("/clubs") && all("clubs").count { it.s("creator_id") == me } >= 1 -> "FREE_TIER_LIMIT_EXCEEDED_CREATE_CLUB" to 1
                joining && all("club_members").count { it.s("id") == me } >= 2 -> "FREE_TIER_LIMIT_EXCEEDED_JOIN_CLUB" to 2
                inviting != null && all("club_members").count { it.s("club_id") == inviting } >= 5 -> "FREE_TIER_LIMIT_EXCEEDED_CLUB_FULL" to 5
                else -> null
            }
            add("action_checks", created("user_id" to me, "allowed" to (refusal == null)) + body)
            refusal?.let { (code, limit) -> throw Refused(403, code, "Free tier limit reached", limit) }
            null
        },
        Route("GET", "app_config") { all("app_config").firstOrNull() ?: throw Refused(404, "not_found", "No app_config in the seed") },
        // social graph
        Route("GET", "users/{userId}/followers") { page(all("follows").filter { it.s("followee") == p["userId"] }.map { connection(me, it.s("follower")) }) },
        Route("GET", "users/{userId}/following") { page(all("follows").filter { it.s("follower") == p["userId"] }.map { connection(me, it.s("followee")) }) },
        Route("GET", "users/{myId}/followers/{otherUserId}") { connection(p.getValue("myId"), p["otherUserId"]) },
        Route("POST", "users/{userId}/followers") {
            if (!follows(me, p["userId"])) add("follows", obj("follower" to me, "followee" to p["userId"], "created_at" to now()))
            connection(me, p["userId"])
        },
        Route("DELETE", "users/{userId}/followers/delete") { drop("follows") { it.s("follower") == me && it.s("followee") == p["userId"] }; connection(me, p["userId"]) },
        Route("PUT", "users/{currentUserId}/follow_suggestions/{otherUserId}/status") { add("hidden_suggestions", created("user_id" to me, "other_id" to p["otherUserId"]) + body); null },
        Route("GET", "user/blocks") { page(all("user_blocks").filter { it.s("user_id") == me && (q("level") == null || it.s("level") == q("level")) }.map { it.with("blocked_user" to blockedUser(it.s("blocked_id"))) }) },
        Route("POST", "user/blocks") { add("user_blocks", created("user_id" to me, "blocked_id" to b("user_id"), "level" to b("level"))); null },
        Route("DELETE", "user/blocks/{userId}") { drop("user_blocks") { it.s("user_id") == me && it.s("blocked_id") == p["userId"] } },
        Route("GET", "book/blocks") { page(all("book_blocks").filter { it.s("user_id") == me }.map { it.with("blocked_book" to obj("title" to "", "subtitle" to "", "cover_image" to "", "authors" to emptyList<Any>(), "background_color" to "") + book(it.s("book_id")).filterValues { v -> v != JsonNull }) }) },
        Route("POST", "book/blocks") { add("book_blocks", created("user_id" to me, "book_id" to b("book_id"))); null },
        Route("DELETE", "book/blocks/{bookId}") { drop("book_blocks") { it.s("user_id") == me && it.s("book_id") == p["bookId"] } },
        Route("GET", "user_posts/user_mentions") { page(searchUsers(this)) },
        Route("GET", "{itemType}/{itemId}/comments/mentions") { cursor(searchUsers(this)) },
        // contact-import suggestions and the Goodreads imports
        Route("GET", "user_contact_import/follows") { suggestionPage(this, follow = true) },
        Route("GET", "user_contact_import/invites") { suggestionPage(this, follow = false) },
        Route("POST", "user_contact_import/follows") {
            suggestions(me, b("job_id"), follow = true).mapNotNull { it.s("user_id") }.filterNot { follows(me, it) }
                .forEach { add("follows", obj("follower" to me, "followee" to it, "created_at" to now())) }
            null
        },
        Route("POST", "import_contacts/good_reads") { obj("id" to importGoodreadsFriends(me, uploadedFiles(request)).s("id"), "success" to true) },
        Route("POST", "import_books/good_reads") {
            // the shelf export's RSS link (kept for the reader), or its RSS pages (imported)
            val files = uploadedFiles(request)
            val link = files.firstNotNullOfOrNull { f -> runCatching { Json.parseToJsonElement(f).jsonObject.s("rss_url") }.getOrNull() }
            when {
                link != null -> { upsert("goodreads_imports", obj("user_id" to me), obj("rss_url" to link, "updated_at" to now())) { it.s("user_id") == me }; obj("success" to true) }
                files.any { "<rss" in it || "<channel" in it } ->
                    obj("id" to importGoodreadsBooks(me, files.flatMap { f -> Regex("<item>(.*?)</item>", RegexOption.DOT_MATCHES_ALL).findAll(f).map { it.groupValues[1] } }).s("id"), "success" to true)
                else -> throw Refused(400, "invalid_file", "Not a Goodreads shelf export")
            }
        },
        // clubs
        Route("GET", "clubs/{clubId}") { club(me, one("clubs", p["clubId"])) },
        Route("PATCH", "clubs/{clubId}") { club(me, change("clubs", clubChanges(body)) { it.s("id") == p["clubId"] }) },
        Route("DELETE", "clubs/{clubId}") { drop("clubs") { it.s("id") == p["clubId"] } },
        Route("POST", "clubs") {
            val picks = clubChanges(body)
            val c = add("clubs", created("creator_id" to me, "date_created" to now(), "title" to b("title"), "about_us" to b("about_us"), "theme" to (b("theme") ?: "theme1"),
                "access_type" to b("access_type"), "genres" to (picks["genres"] ?: JsonArray(emptyList())), "language" to (picks["language"] ?: JsonArray(emptyList()))))
            b("current_book_id")?.let { add("club_books", created("club_id" to c.s("id"), "book_id" to it, "is_current_book" to true, "date_added" to now())) }
            add("club_members", obj("club_id" to c.s("id"), "id" to me, "role" to "admin", "joined_at" to now()))
            club(me, c)
        },
        Route("GET", "users/{userId}/clubs") { JsonArray(clubs(me) { isMember(p["userId"], it.s("id")) }) },
        Route("POST", "clubs/club_list") { JsonArray(clubs(me) { c -> body.list("clubs").any { it.s() == c.s("id") } }) },
        Route("GET", "popular_clubs") { JsonArray(clubs(me) { it.s("access_type") == "open" }) },
        Route("GET", "club_recommendations") {
            JsonArray(clubs(me) { c -> c.s("access_type") == "open" && !isMember(me, c.s("id")) && (q("genre_id") == null || c.list("genres").any { (it as? JsonObject)?.s("id") == q("genre_id") }) })
        },
        Route("GET", "public_clubs") {
            cursor(clubs(me) { c -> c.s("access_type") == "open" && (q("search") == null || (c.s("title") ?: "").contains(q("search")!!, true)) &&
                (q("genre_ids") == null || c.list("genres").any { (it as? JsonObject)?.s("id") in q("genre_ids")!!.split(',') }) })
        },
        Route("GET", "clubs/languages") { JsonArray(all("club_languages")) },
        Route("GET", "club_tracks/{clubTrackId}") { one("club_tracks", p["clubTrackId"]) },
        Route("GET", "clubs/{clubId}/prefs") { find("club_prefs", "$me/${p["clubId"]}", "key") ?: obj("key" to "$me/${p["clubId"]}") },
        Route("PATCH", "clubs/{clubId}/prefs") { upsert("club_prefs", obj("key" to "$me/${p["clubId"]}"), body) { it.s("key") == "$me/${p["clubId"]}" } },
        Route("GET", "clubs/{clubId}/members") { JsonArray(all("club_members").filter { it.s("club_id") == p["clubId"] }.map(::member)) },
        Route("GET", "v2/clubs/{clubId}/members") {
            page(all("club_members").filter { it.s("club_id") == p["clubId"] }.map(::member)
                .filter { m -> q("search") == null || (m.s("display_name") ?: "").contains(q("search")!!, true) })
        },
        Route("POST", "clubs/{clubId}/members") {
            one("clubs", p["clubId"])
            member(all("club_members").firstOrNull { it.s("club_id") == p["clubId"] && it.s("id") == me }
                ?: add("club_members", obj("club_id" to p["clubId"], "id" to me, "role" to "regular", "joined_at" to now())))
        },
        Route("DELETE", "clubs/{clubId}/members/{userId}") { drop("club_members") { it.s("club_id") == p["clubId"] && it.s("id") == p["userId"] } },
        Route("PATCH", "v2/clubs/{clubId}/members/{userId}") { change("club_members", body) { it.s("club_id") == p["clubId"] && it.s("id") == p["userId"] }; null },
        Route("PATCH", "users/{userId}/clubs/{clubId}/membership") { change("club_members", body) { it.s("club_id") == p["clubId"] && it.s("id") == p["userId"] }; null },
        Route("POST", "clubs/{clubId}/club_invites") { add("club_invites", created("club_id" to p["clubId"], "inviter" to user(me))).let { it.with("url" to "${baseUrl}club_invites/${it.s("id")}") } },
        Route("GET", "clubs/{clubId}/books") { JsonArray(all("club_books").filter { it.s("club_id") == p["clubId"] }.map(::clubBook)) },
        Route("GET", "clubs/{clubId}/club_books") {
            cursor(all("club_books").filter { it.s("club_id") == p["clubId"] }.map { cb ->
                clubBook(cb).with("is_current_book" to cb.b("is_current_book"), "rooms_enabled" to one("clubs", p["clubId"]).b("rooms_enabled"), "created_at" to (cb.s("created_at") ?: cb.s("date_added")))
            })
        },
        // club book discussions: rooms, milestones, messages
        Route("GET", "clubs/{clubId}/club_books/{clubBookId}/rooms") {
            JsonArray(all("rooms").filter { it.s("club_book_id") == p["clubBookId"] }.groupBy { it.s("milestone_id") }
                .map { (m, rooms) -> obj("milestone_id" to m, "rooms" to rooms.map { room(me, it) }) })
        },
        Route("GET", "v2/clubs/{clubId}/club_books/{clubBookId}/milestone_discussions") {
            val lobby = one("clubs", p["clubId"]).s("lobby_room_id")
            obj("lobby" to obj("room_id" to (lobby ?: "default_id"), "total_messages" to all("messages").count { it.s("room_id") == lobby }, "unread_count" to unread(me, lobby)),
                "milestones" to all("milestones").filter { it.s("club_book_id") == p["clubBookId"] }.sortedBy { it.s("date") }.map { m ->
                    val rooms = all("rooms").filter { it.s("milestone_id") == m.s("id") }.map { room(me, it) }
                    m.with("milestone_id" to m.s("id"), "rooms" to rooms, "end_chapter" to m["end_chapter"], "note" to m["note"],
                        "total_messages" to rooms.sumOf { (it["message_count"] as JsonPrimitive).content.toInt() })
                })
        },
        Route("GET", "clubs/{clubId}/club_books/{clubBookId}/milestone_discussions/{milestoneId}") {
            one("milestones", p["milestoneId"]).let { m -> m.with("milestone" to m, "rooms" to all("rooms").filter { it.s("milestone_id") == m.s("id") }.map { room(me, it) }) }
        },
        Route("POST", "clubs/{clubId}/club_books/{clubBookId}/milestones") {
            add("milestones", withEndChapter(p["clubBookId"], body) + created("club_book_id" to p["clubBookId"], "title" to "Part ${all("milestones").count { it.s("club_book_id") == p["clubBookId"] } + 1}"))
        },
        Route("PUT", "clubs/{clubId}/club_books/{clubBookId}/milestones/{uuid}") { change("milestones", withEndChapter(p["clubBookId"], body)) { it.s("id") == p["uuid"] } },
        Route("DELETE", "clubs/{clubId}/club_books/{clubBookId}/milestones/{uuid}") { drop("milestones") { it.s("id") == p["uuid"] } },
        Route("POST", "clubs/{clubId}/club_books/{clubBookId}/milestones/wizard") {
            // num_milestones chapter milestones (titled Part 1, Part 2, ...), the first on start_date, then one every duration_in_days days
            val start = b("start_date")?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: throw Refused(400, "invalid", "start_date must be yyyy-MM-dd")
            val every = b("duration_in_days")?.toLongOrNull() ?: 0
            JsonArray((0 until (b("num_milestones")?.toIntOrNull() ?: 0)).map { i ->
                add("milestones", created("club_book_id" to p["clubBookId"], "type" to "chapter", "date" to start.plusDays(i * every).toString(), "title" to "Part ${i + 1}", "note" to null, "end_chapter" to null))
            })
        },
        Route("GET", "clubs/{clubId}/club_books/{clubBookId}/messages") { cursor(messages(this, "club_books/${p["clubBookId"]}")) },
        Route("POST", "clubs/{clubId}/club_books/{clubBookId}/messages") { message(me, "club_books/${p["clubBookId"]}", body) },
        Route("GET", "clubs/{clubId}/club_books/{clubBookId}/messages/{uuid}") { attachments(me, one("messages", p["uuid"])) },
        Route("DELETE", "clubs/{clubId}/club_books/{clubBookId}/messages/{messageId}") { drop("messages") { it.s("id") == p["messageId"] } },
        // a club's own chat rooms, made by its moderators (read in the room screen through the club book's messages, by room_id)
        Route("GET", "clubs/{clubId}/rooms") {
            page(all("rooms").filter { it.s("club_id") == p["clubId"] }.map { r ->
                room(me, r).with("last_activity" to all("messages").filter { it.s("room_id") == r.s("room_id") }.maxOfOrNull { it.s("created_at") ?: "" })
            })
        },
        Route("POST", "clubs/{clubId}/rooms") {
            add("rooms", obj("room_id" to UUID.randomUUID().toString(), "club_id" to one("clubs", p["clubId"]).s("id"), "created_manually" to true, "created_at" to now()) + body)
                .let { it.with("id" to it.s("room_id")) }
        },
        Route("PATCH", "clubs/{clubId}/rooms/{roomId}") {
            change("rooms", body) { it.s("room_id") == p["roomId"] && it.s("club_id") == p["clubId"] }.let { it.with("id" to it.s("room_id")) }
        },
        Route("DELETE", "clubs/{clubId}/rooms/{roomId}") { drop("rooms") { it.s("room_id") == p["roomId"] && it.s("club_id") == p["clubId"] } },
        Route("PATCH", "rooms/{roomId}/read_status") { upsert("read_marks", obj("key" to "$me/${p["roomId"]}"), obj("at" to now())) { it.s("key") == "$me/${p["roomId"]}" }; null },
        Route("POST", "clubs/{clubId}/polls") {
            // open for the composer's default duration (3 days); posted in its room as a message carrying it
            val poll = add("polls", created("club_id" to p["clubId"], "user_id" to me, "type" to b("type"), "question" to b("question"), "room_id" to b("room_id"),
                "theme" to one("clubs", p["clubId"]).s("theme"), "expiration_at" to Instant.now().plus(Duration.ofDays(3)).toString(), "choices" to pollChoices(body["data"] as? JsonObject)))
            val clubBook = find("rooms", b("room_id"), "room_id")?.s("club_book_id") ?: all("club_books").firstOrNull { it.s("club_id") == p["clubId"] && it.b("is_current_book") }?.s("id")
            add("messages", created("parent" to "club_books/$clubBook", "user" to user(me), "type" to "message", "room_id" to b("room_id"),
                "capabilities" to obj("can_delete" to true), "attachments" to listOf(obj("type" to "poll", "id" to poll.s("id")))))
            null
        },
        Route("GET", "clubs/{clubId}/polls/{pollId}") { poll(me, one("polls", p["pollId"])) },
        Route("DELETE", "clubs/{clubId}/polls/{pollId}") { drop("polls") { it.s("id") == p["pollId"] } },
        Route("POST", "clubs/{clubId}/polls/{pollId}/vote") {
            val poll = poll(me, one("polls", p["pollId"]))
            if (poll.b("is_closed")) throw Refused(400, "poll_closed", "This poll is closed")
            if (poll.list("choices").none { (it as? JsonObject)?.s("id") == b("choice_id") }) throw Refused(400, "invalid_choice", "No such choice in this poll")
            upsert("poll_votes", created("poll_id" to p["pollId"], "user_id" to me), body) { it.s("poll_id") == p["pollId"] && it.s("user_id") == me }
            null
        },
        Route("POST", "messages/{messageId}/reactions") {
            val content = b("content")
            if (!all("likes").any { it.s("parent") == "messages/${p["messageId"]}" && it.s("user_id") == me && it.s("content") == content })
                add("likes", created("parent" to "messages/${p["messageId"]}", "user_id" to me, "content" to content))
            obj("content" to content, "count" to all("likes").count { it.s("parent") == "messages/${p["messageId"]}" && it.s("content") == content }, "state" to true)
        },
        Route("DELETE", "messages/{messageId}/reactions/{content}") {
            drop("likes") { it.s("parent") == "messages/${p["messageId"]}" && it.s("user_id") == me && it.s("content") == p["content"] }
            obj("content" to p["content"], "count" to all("likes").count { it.s("parent") == "messages/${p["messageId"]}" && it.s("content") == p["content"] }, "state" to false)
        },
        Route("GET", "messages/{messageId}/reactions/{content}") { likers(me, "messages/${p["messageId"]}", p["content"]) },
        // comments, likes and like lists of posts, reviews, reading logs, book lists and group chats
        Route("GET", "{kind}/{id}/comments") { commentable(p); cursor(messages(this, "${p["kind"]}/${p["id"]}")) },
        Route("POST", "{kind}/{id}/comments") { commentable(p); message(me, "${p["kind"]}/${p["id"]}", body) },
        Route("DELETE", "{kind}/{id}/comments") { commentable(p); drop("messages") { it.s("id") == b("id") && it.s("parent") == "${p["kind"]}/${p["id"]}" } },
        Route("POST", "{kind}/{id}/reactions") {
            commentable(p)
            if (!liked(me, "${p["kind"]}/${p["id"]}")) add("likes", created("parent" to "${p["kind"]}/${p["id"]}", "user_id" to me, "content" to (b("content") ?: "like")))
            likeSummary(me, "${p["kind"]}/${p["id"]}")
        },
        Route("DELETE", "{kind}/{id}/reactions") { commentable(p); drop("likes") { it.s("parent") == "${p["kind"]}/${p["id"]}" && it.s("user_id") == me }; likeSummary(me, "${p["kind"]}/${p["id"]}") },
        Route("GET", "{kind}/{id}/reactions/likes") { commentable(p); likers(me, "${p["kind"]}/${p["id"]}") },
        // posts and feeds
        Route("POST", "user_posts") {
            post(me, add("posts", created("user_id" to me, "content_type" to "userPost", "source" to "user", "body" to b("body"),
                "book_ids" to body.list("book_ids"), "club_id" to b("club_id")?.takeIf { it.isNotEmpty() }, "quote_ids" to body.list("quote_ids"),
                "contains_spoilers" to body.b("contains_spoilers"), "categories" to body.list("categories"), "audience" to body.list("audience"))))
        },
        Route("GET", "user_posts/{postId}") { post(me, one("posts", p["postId"])) },
        Route("PUT", "user_posts/{postId}") { post(me, change("posts", body) { it.s("id") == p["postId"] }) },
        Route("PATCH", "user_posts/{postId}") { post(me, change("posts", body) { it.s("id") == p["postId"] }) },
        Route("DELETE", "user_posts/{postId}") { drop("posts") { it.s("id") == p["postId"] } },
        Route("GET", "users/{userId}/user_posts") { page(all("posts").filter { it.s("user_id") == p["userId"] }.map { post(me, it) }) },
        Route("GET", "books/{bookId}/user_posts") { page(all("posts").filter { x -> x.list("book_ids").any { it.s() == p["bookId"] } }.map { post(me, it) }) },
        Route("GET", "v2/feed") {
            cursor(feed(me).filter { a -> q("search_books") == null || ((a["object"] as? JsonObject)?.list("books") ?: emptyList()).any { (it as? JsonObject)?.s("id") == q("search_books") } })
        },
        Route("GET", "v2/feed/friends_carousel") {
            JsonArray(all("follows").filter { it.s("follower") == me }.map { it.s("followee") }.flatMap { f ->
                listBooks(f?.let { systemList(it, "current_reading") }?.s("id")).map { obj("user" to user(f), "book" to book(it.s("book_id"))) } })
        },
        Route("GET", "timeline") { cursor(feed(me)) },
        Route("GET", "users/{userId}/activities") { cursor(feed(me).filter { (it["actor"] as? JsonObject)?.s("id") == p["userId"] }) },
        Route("GET", "users/{userId}/likes") { page(feed(me).filter { a -> listOf("user_posts", "timeline").any { liked(p.getValue("userId"), "$it/${a.s("id")}") } }) },
        Route("POST", "timeline/{activityId}/reactions") {
            if (!liked(me, "timeline/${p["activityId"]}")) add("likes", created("parent" to "timeline/${p["activityId"]}", "user_id" to me, "content" to "like"))
            obj("content" to "like", "count" to counters("timeline/${p["activityId"]}")["likes"], "state" to true)
        },
        Route("DELETE", "timeline/{activityId}/reactions/{emoji}") {
            drop("likes") { it.s("parent") == "timeline/${p["activityId"]}" && it.s("user_id") == me }
            obj("content" to "like", "count" to counters("timeline/${p["activityId"]}")["likes"], "state" to false)
        },
        Route("POST", "timeline/{activityId}/suggestion") { add("activity_suggestions", created("user_id" to me, "activity_id" to p["activityId"]) + body); null },
        Route("GET", "jobs") { page(all("jobs").filter { it.s("user_id") == me && (q("type") == null || it.s("type") == q("type")) }) },
        Route("GET", "v2/notifications") {
            cursor(all("notifications").filter { it.s("user_id") == me }.map { n -> (n["actor"] as? JsonObject)?.let { n.with("actor" to it.with("is_following" to follows(me, it.s("id")))) } ?: n })
        },
        Route("DELETE", "v2/notifications") { all("notifications").replaceAll { if (it.s("user_id") == me) it.with("is_read" to true) else it }; null },
        Route("DELETE", "v2/notifications/{notifId}") { change("notifications", obj("is_read" to true)) { it.s("id") == p["notifId"] && it.s("user_id") == me }; null },
        // books
        Route("GET", "books/{bookId}") { obj("response" to one("books", p["bookId"]).with("is_owned" to owned(me).any { it.s("id") == p["bookId"] })) },
        Route("GET", "books/search") { obj("response" to obj("books" to slice(all("books").filter { bookMatches(it, q("auto")) && mediaMatches(it, q("type")) }))) },
        Route("GET", "books/free_books") { page(all("books").filter { it.b("is_free") }) },
        Route("GET", "book_recommendations") { JsonArray(all("books").filter { b -> all("book_blocks").none { it.s("user_id") == me && it.s("book_id") == b.s("id") } }) },
        Route("GET", "popular_books_by_genre") { JsonArray(slice(all("books").filter { hasGenre(it, q("genre_id")) })) },
        Route("GET", "books/top_reviewed_books") {
            obj("response" to obj("books" to all("books").filter { b -> all("reviews").any { it.s("book_id") == b.s("id") } }
                .sortedByDescending { b -> all("reviews").count { it.s("book_id") == b.s("id") } }))
        },
        Route("GET", "books/{bookId}/similar_books") {
            val b = one("books", p["bookId"])
            obj("response" to obj("books" to all("books").filter { o -> o.s("id") != b.s("id") && b.list("genres").any { g -> hasGenre(o, (g as? JsonObject)?.s("id")) } }))
        },
        Route("GET", "v2/books/owned") { JsonArray(owned(me)) },
        Route("POST", "v2/books/owned") {
            if (!one("books", b("book_id")).b("is_free")) throw Refused(402, "payment_required", "Only free books can be taken without paying")
            if (owned(me).none { it.s("id") == b("book_id") }) add("owned_books", obj("user_id" to me, "book_id" to b("book_id"), "owned_at" to now(), "status" to "owned"))
            owned(me).first { it.s("id") == b("book_id") }
        },
        Route("DELETE", "v2/books/owned/{bookId}") { drop("owned_books") { it.s("user_id") == me && it.s("book_id") == p["bookId"] } },
        Route("POST", "books/{bookId}/reading_progress") { upsert("reading_progress", obj("user_id" to me, "book_id" to p["bookId"]), body) { it.s("user_id") == me && it.s("book_id") == p["bookId"] }; null },
        Route("PATCH", "users/{userId}/books/{bookId}/reading_status") {
            upsert("reading_statuses", created("user_id" to p["userId"], "book_id" to p["bookId"]), body) { it.s("user_id") == p["userId"] && it.s("book_id") == p["bookId"] && it["reread"] == null }
        },
        Route("GET", "books/{bookId}/reading_status") { page(all("reading_statuses").filter { it.s("user_id") == me && it.s("book_id") == p["bookId"] }) },
        Route("POST", "books/{bookId}/reading_status") {
            obj("reading_statuses" to body.list("reading_statuses").map { add("reading_statuses", created("user_id" to me, "book_id" to p["bookId"], "reread" to true) + it.jsonObject) })
        },
        Route("PATCH", "books/{bookId}/reading_status/{statusId}") { change("reading_statuses", body) { it.s("id") == p["statusId"] }; null },
        Route("DELETE", "books/{bookId}/reading_status/{statusId}") { drop("reading_statuses") { it.s("id") == p["statusId"] } },
        Route("GET", "book_series/{seriesId}") { series(one("book_series", p["seriesId"])) },
        Route("GET", "book_series/{seriesId}/books") {
            val s = one("book_series", p["seriesId"])
            page(seriesBooks(s, q("include_season_0") == "true").map { obj("book" to it, "series_title" to s.s("title"), "networks" to s.list("networks")) })
        },
        // reviews
        Route("GET", "books/{bookId}/reviews") { page(all("reviews").filter { it.s("book_id") == p["bookId"] }.map { review(me, it) }) },
        Route("GET", "users/{userId}/reviews") { page(all("reviews").filter { it.s("user_id") == p["userId"] }.map { review(me, it) }) },
        Route("GET", "books/{bookId}/review_results") { reviewResults(all("reviews").filter { it.s("book_id") == one("books", p["bookId"]).s("id") }) },
        Route("GET", "clubs/{clubId}/club_books/{clubBookId}/review_results") { reviewResults(all("reviews").filter { it.s("club_book_id") == p["clubBookId"] }) },
        Route("GET", "users/{userId}/reviews/{bookId}") { review(me, all("reviews").firstOrNull { it.s("user_id") == p["userId"] && it.s("book_id") == p["bookId"] } ?: throw Refused(404, "not_found", "No review")) },
        Route("GET", "reviews/{reviewId}") { review(me, one("reviews", p["reviewId"])) },
        Route("POST", "books/{bookId}/reviews") { review(me, add("reviews", created("user_id" to me, "book_id" to p["bookId"], "updated_at" to now(), "emoji_reaction" to null) + body)) },
        Route("PATCH", "books/{bookId}/reviews/{reviewId}") { review(me, change("reviews", body.with("updated_at" to now())) { it.s("id") == p["reviewId"] && it.s("user_id") == me }) },
        Route("DELETE", "reviews/{reviewId}") { drop("reviews") { it.s("id") == p["reviewId"] && it.s("user_id") == me } },
        // the review labels (tags) by category; non_fiction "fiction" or "non_fiction" keeps those and the "both" ones
        Route("GET", "review/labels") {
            val labels = all("review_labels").filter { q("non_fiction") in setOf(null, "all") || it.s("non_fiction") in setOf(q("non_fiction"), "both") }
            obj("categories" to labels.groupBy { it.s("category") }.map { (name, tags) -> obj("name" to name, "attributes" to tags.map { JsonObject(it - "category") }) })
        },
        // book lists
        Route("GET", "v2/users/{userId}/book_lists") {
            page(userLists(p.getValue("userId")).filter { l -> q("book_uuid") == null || listBooks(l.s("id")).any { it.s("book_id") == q("book_uuid") } }
                .filter { listMediaMatches(p.getValue("userId"), q("media_type"), it.s("media_type") ?: "book") }.map { bookList(me, it) })
        },
        Route("POST", "v2/users/{userId}/book_lists") { bookList(me, add("book_lists", created("user_uuid" to me, "type" to "custom", "updated_at" to now()) + body)) },
        Route("PUT", "v2/users/{userId}/book_lists/{listId}") { bookList(me, change("book_lists", body.with("updated_at" to now())) { it.s("id") == p["listId"] && it.s("user_uuid") == me }) },
        Route("PATCH", "v2/users/{userId}/book_lists/{listId}") { change("book_lists", body) { it.s("id") == p["listId"] && it.s("user_uuid") == me }; null },
        Route("DELETE", "v2/users/{userId}/book_lists/{listId}") {
            drop("book_lists") { it.s("id") == p["listId"] && it.s("user_uuid") == me }.also { all("list_books").removeIf { it.s("list_id") == p["listId"] } }
        },
        Route("GET", "v2/users/{userId}/book_lists/{listId}/books") { page(listEntries(this, listBooks(p["listId"])).map { obj("book" to book(it.s("book_id")), "source" to "list") }) },
        Route("GET", "v2/users/{userId}/book_lists/{listId}/books/search") {
            page(listBooks(p["listId"]).map { book(it.s("book_id")) }.filter { bookMatches(it, q("q")) }.map { obj("book" to it) })
        },
        Route("POST", "v2/users/{userId}/book_lists/book") {
            val bookId = b("book_id")
            if (body["remove_from_all_lists"] != null) takeFromLists(userLists(me).map { it.s("id") }, bookId)
            takeFromLists(body.list("exclude_from").map { it.s() }, bookId)
            body.list("book_list_ids").forEach { putInList(it.s(), bookId) }
            null
        },
        Route("DELETE", "v2/users/{userId}/book_lists/{listId}/books/{bookId}") { drop("list_books") { it.s("list_id") == p["listId"] && it.s("book_id") == p["bookId"] } },
        Route("GET", "book_lists/{listId}") { bookList(me, one("book_lists", p["listId"])) },
        Route("GET", "users/{userId}/finished_books") {
            page(listBooks(systemList(p.getValue("userId"), "finished")?.s("id")).filter { q("year") == null || (it.s("added_at") ?: "").startsWith(q("year")!!) }.map { book(it.s("book_id")) })
        },
        Route("GET", "v2/featured_book_lists") {
            JsonArray(all("featured_book_lists").filter { q("media_type") == null || (it.s("media_type") ?: "book") == q("media_type") }.map(::featured))
        },
        Route("GET", "featured_book_lists/{listId}") { featured(one("featured_book_lists", p["listId"])) },
        // reading, goals, streaks
        Route("GET", "v2/reading") {
            obj("books" to listBooks(systemList(me, "current_reading")?.s("id")).map { book(it.s("book_id")) }.map { it.with("is_owned" to owned(me).any { o -> o.s("id") == it.s("id") }) },
                "streaks" to obj("current_streak" to all("streak_days").count { it.s("user_id") == me }, "streak_book_ids" to all("streak_days").filter { it.s("user_id") == me && it.s("date") == today() }.map { it.s("book_id") }))
        },
        Route("POST", "v2/reading/books/{bookId}/streaks") { add("streak_days", obj("user_id" to me, "book_id" to p["bookId"], "date" to today(), "value" to true) + body); null },
        Route("PUT", "v2/reading/books/{bookId}/finished") { moveTo(me, p.getValue("bookId"), "finished") },
        Route("PUT", "v2/reading/books/{bookId}/did_not_finish") { moveTo(me, p.getValue("bookId"), "did_not_finish") },
        Route("GET", "v2/reading/streaks/history") { page(all("streak_days").filter { it.s("user_id") == me }.distinctBy { it.s("date") }) },
        Route("POST", "v2/reading/streaks/history") { add("streak_days", obj("user_id" to me, "date" to today(), "value" to true) + body); null },
        Route("GET", "v2/reading/goals/users/{userId}") { JsonArray(all("reading_goals").filter { it.s("user_id") == p["userId"] }) },
        Route("GET", "v2/reading/goals/users/{userId}/current") {
            all("reading_goals").firstOrNull { it.s("user_id") == p["userId"] && (it.s("end_at") ?: "9") >= today() } ?: obj() // no goal: one without an id
        },
        Route("GET", "v2/reading/goals/{goalId}") { one("reading_goals", p["goalId"]) },
        Route("POST", "v2/reading/goals") { add("reading_goals", created("user_id" to me, "books_read" to 0) + body) },
        Route("PUT", "v2/reading/goals/{goalId}") { change("reading_goals", body) { it.s("id") == p["goalId"] && it.s("user_id") == me } },
        Route("DELETE", "v2/reading/goals/{goalId}") { drop("reading_goals") { it.s("id") == p["goalId"] && it.s("user_id") == me } },
        Route("GET", "monthly_wrapup") { monthlyWrap(me, q("timezone")) },
        // genres
        Route("GET", "genres") {
            if (q("weighted_order") != null) JsonArray(all("genres").map(::genre).filter { it["book_info"] != JsonNull })
            else JsonArray(all("genres").filter { q("type") == null || q("type") == "all" || it.s("type") == q("type") }.map(::genre))
        },
        Route("GET", "genres/following") { JsonArray(followedGenres(me)) },
        Route("POST", "genres/follow") {
            body.list("genre_uuids").forEach { g -> if (all("genre_follows").none { it.s("user_id") == me && it.s("genre_id") == g.s() }) add("genre_follows", obj("user_id" to me, "genre_id" to g.s())) }
            JsonArray(followedGenres(me))
        },
        Route("POST", "genres/unfollow") { all("genre_follows").removeIf { f -> f.s("user_id") == me && body.list("genre_uuids").any { it.s() == f.s("genre_id") } }; JsonArray(followedGenres(me)) },
        // group chats
        Route("GET", "group_chats") {
            val mine = all("group_chats").filter { g -> chatMembers(g).any { it.s("id") == me && (q("state") == null || it.s("state") == q("state")) } }
            page(mine.map { groupChat(me, it) })
        },
        Route("GET", "group_chats/{groupChatId}") { groupChat(me, one("group_chats", p["groupChatId"])) },
        Route("POST", "group_chats") {
            val members = listOf(obj("id" to me, "state" to "joined", "is_creator" to true)) +
                body.list("user_ids").map { obj("id" to it.s(), "state" to "joined", "is_creator" to false) }
            groupChat(me, add("group_chats", created("members" to members)))
        },
        Route("DELETE", "group_chats/{groupChatId}") { drop("group_chats") { it.s("id") == p["groupChatId"] } },
        Route("GET", "group_chats/{groupChatId}/members") {
            page(chatMembers(one("group_chats", p["groupChatId"])).map { m -> JsonObject(user(m.s("id")) + m).with("is_following" to follows(me, m.s("id"))) })
        },
        Route("POST", "group_chats/{groupChatId}/members") {
            val g = one("group_chats", p["groupChatId"])
            val added = body.list("user_ids").filter { u -> chatMembers(g).none { it.s("id") == u.s() } }.map { obj("id" to it.s(), "state" to "joined", "is_creator" to false) }
            groupChat(me, change("group_chats", obj("members" to chatMembers(g) + added)) { it.s("id") == g.s("id") })
        },
        Route("PATCH", "group_chats/{groupChatId}/members/{userId}") {
            val g = one("group_chats", p["groupChatId"])
            change("group_chats", obj("members" to chatMembers(g).map { if (it.s("id") == p["userId"]) it.with("state" to b("state")) else it })) { it.s("id") == g.s("id") }
            null
        },
        Route("PATCH", "group_chats/{groupChatId}/read_status") {
            upsert("read_marks", obj("key" to "$me/group_chats/${p["groupChatId"]}"), obj("at" to now())) { it.s("key") == "$me/group_chats/${p["groupChatId"]}" }; null
        },
        // live updates: the token request for the Ably client; a group chat message is stored, then published on the chat's channel
        Route("POST", "push_token_request") { tokenRequest(me) },
        Route("POST", "group_chats/{groupChatId}/comments") {
            val g = one("group_chats", p["groupChatId"])
            message(me, "group_chats/${g.s("id")}", body).also { publishMessage(g, "message.created", it) }
        },
        Route("GET", "group_chats/users") {
            val hidden = q("group_chat_id")?.takeIf { q("hide_members") == "true" }?.let { id -> chatMembers(one("group_chats", id)).map { it.s("id") } } ?: emptyList()
            page(searchUsers(this).filter { it.s("id") != me && it.s("id") !in hidden })
        },
        // highlights, quotes, reading logs, folios, emojis, social accounts, sms
        Route("GET", "users/{userId}/highlights") { JsonArray(all("highlights").filter { it.s("user_id") == p["userId"] && (q("deleted") == "true") == it.b("deleted") }) },
        Route("POST", "highlights") { add("highlights", (created("user_id" to me) + body).with("book" to highlightBook(b("book_id")))) },
        Route("PATCH", "highlights/{highlightId}") { change("highlights", body.with("book" to highlightBook(b("book_id")))) { it.s("id") == p["highlightId"] && it.s("user_id") == me } },
        Route("GET", "clubs/{clubBookId}/grouped_highlights") { JsonArray(all("grouped_highlights").filter { it.s("club_book_id") == p["clubBookId"] }) },
        Route("GET", "clubs/{clubBookId}/discussion_prompts") { JsonArray(all("discussion_prompts").filter { it.s("club_book_id") == p["clubBookId"] }) },
        Route("GET", "annotations") {
            JsonArray(annotationsOf(q("club_book_id")).filter { q("book_id") == null || it.s("book_id") == q("book_id") }
                .distinctBy { listOf(it.s("type"), it.s("cfi"), it.s("key")) }.map { annotation(me, it, q("club_book_id")) })
        },
        Route("POST", "annotations") {
            if (body.list("club_book_ids").any { cb -> !isMember(me, find("club_books", cb.s())?.s("club_id")) }) throw Refused(403, "not_a_member", "Only a club's members annotate its books")
            val a = add("annotations", created("user_id" to me, "updated_at" to now()) + body)
            JsonArray(a.list("club_book_ids").map { it.s() }.ifEmpty { listOf(null) }.map { annotation(me, a, it) })
        },
        Route("DELETE", "annotations/{id}") {
            val a = one("annotations", p["id"]).also { a -> drop("annotations") { it.s("id") == a.s("id") && it.s("user_id") == me } }
            annotation(me, a, a.list("club_book_ids").firstOrNull().s())
        },
        Route("POST", "users/{userId}/book_positions/{bookId}/{deviceId}") {
            val key = "$me/${p["bookId"]}/${p["deviceId"]}"
            upsert("book_positions", obj("key" to key, "user_id" to me, "book_id" to p["bookId"], "created_at" to now()), body.with("updated_at" to now())) { it.s("key") == key }
        },
        Route("POST", "quotes") { add("quotes", created("user_id" to me) + body) },
        Route("GET", "quotes/{id}") { one("quotes", p["id"]) },
        Route("GET", "reading_logs/{uuid}") { one("reading_logs", p["uuid"]) },
        Route("GET", "folios") { JsonArray(slice(all("folios").filter { (q("archive") == "true") == it.b("archived") })) },
        Route("GET", "folios/{folioId}/books") { JsonArray(all("folio_books").filter { it.s("folio_id") == p["folioId"] }.map { it.with("book" to book(it.s("book_id"))) }) },
        Route("GET", "emojis") { page(all("emojis").filter { q("type") == null || it.s("type") == q("type") }) },
        Route("GET", "social_accounts") { JsonArray(all("social_accounts").filter { it.s("user_id") == me && (q("provider") == null || it.s("provider") == q("provider")) }) },
        Route("POST", "social_accounts") { add("social_accounts", created("user_id" to me) + body) },
        Route("DELETE", "social_accounts") { drop("social_accounts") { it.s("user_id") == me && it.s("provider") == q("provider") } },
        Route("POST", "sms_messages") { add("sms_messages", created("user_id" to me) + body); null },
        // licences always refuse; purchase state is unpaid unless a test set it
        Route("GET", "licenses") { refuseLicence() },
        Route("POST", "licenses") { refuseLicence() },
        Route("PATCH", "licenses/{deviceId}") { refuseLicence() },
        Route("POST", "v2/books/{bookId}/download") { refuseLicence() },
        Route("GET", "books/{bookId}/chapters") { JsonArray(all("chapters").filter { it.s("book_id") == p["bookId"] }) },
        Route("GET", "billing/subscriptions") { subscriptions[me] ?: JsonArray(emptyList()) },
        Route("GET", "billing/offers") { obj("offers" to all("offers")) },
        Route("GET", "credit/balance") { obj("amount" to (credits[me] ?: 0f)) },
    )

    private fun featured(l: JsonObject) = l.list("book_ids").map { obj("book" to book(it.s())) }.let { l.with("entries" to it, "book_count" to it.size) }
    private fun commentable(p: Map<String, String>) {
        if (p["kind"] !in setOf("user_posts", "reviews", "reading_logs", "book_lists", "group_chats")) throw Refused(404, "not_found", "No such path")
    }

    companion object {
        const val BASE_URL_PROPERTY = "fable.api.baseUrl"
        const val CONTENTFUL_BASE_URL_PROPERTY = "fable.contentful.baseUrl"
        const val SEED_PROPERTY = "fable.api.seed"
        const val DEFAULT_SEED = "stubs/co/lanvizo/stubs/api/seed.json"
        const val TOKEN_PREFIX = "local-"
        private val BLOCKED_USER_KEYS = listOf("pic", "pic_resize", "display_name", "pronouns", "instagram_url", "tiktok_url", "linkedin_url",
            "twitter_url", "youtube_url", "goodreads_url", "url", "bio", "title", "referral_id")
        private val MODERATOR_ROLES = setOf("admin", "moderator") // ClubMember.isModerator()
        private val LIST_PARTS = setOf("book_ids", "quote_ids", "categories", "audience", "genre_ids", "language")
        private val GOODREADS_PROFILE = Regex("<a[^>]*href=\"(?:https://www\\.goodreads\\.com)?/user/show/([^\"?#]+)\"[^>]*>([^<]+)</a>")

        /** The fable.api.seed property, else DEFAULT_SEED under the working directory or the nearest parent holding it. */
        fun defaultSeed(): File = System.getProperty(SEED_PROPERTY)?.let(::File)
            ?: generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, DEFAULT_SEED) }.firstOrNull { it.isFile }
            ?: File(DEFAULT_SEED)

        private fun now() = Instant.now().toString()
        private fun today() = now().take(10)
        private fun j(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is String -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is List<*> -> JsonArray(v.map(::j))
            else -> JsonPrimitive(v.toString())
        }
        private fun obj(vararg kv: Pair<String, Any?>) = JsonObject(kv.associate { it.first to j(it.second) })
        private fun JsonObject.with(vararg kv: Pair<String, Any?>) = JsonObject(this + kv.associate { it.first to j(it.second) })
        private operator fun JsonObject.plus(other: Map<String, JsonElement>) = JsonObject(this as Map<String, JsonElement> + other)
        private fun JsonElement?.s(): String? = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull
        private fun JsonObject.s(key: String) = this[key].s()
        private fun JsonObject.b(key: String) = (this[key] as? JsonPrimitive)?.booleanOrNull == true
        private fun JsonObject.list(key: String): List<JsonElement> = this[key] as? JsonArray ?: emptyList()

        /** Runs the stand-in on its own: `FableApiStandIn [seed.json]`; prints the base URL and serves until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = FableApiStandIn(args.firstOrNull()?.let(::File) ?: defaultSeed())
            println(standIn.start())
            Thread.currentThread().join()
        }
    }
}
