/*
 * Converts between SQLDelight row types and the app's data models, in both directions, for
 * annotations, clubs, users, social connections, group chats and posts. Nested lists and objects
 * are stored in single columns as JSON text through Common.json. On the way back, a null column,
 * and usually a JSON null, becomes an empty list. Booleans are stored as Long through the two
 * helpers at the end, where only 1 reads as true and null is written as 0. Pending local
 * annotations go from a row to an UnsyncedAnnotation and then to one response per club book, so
 * they can be listed beside annotations that came from the server.
 */
package co.lanvizo.core

import co.lanvizo.common.Common
import co.lanvizo.common.Common.json
import co.lanvizo.data.ActivityCountsWrapper
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.Capabilities
import co.lanvizo.data.ChatUser
import co.lanvizo.data.Genre
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.data.ImageSize
import co.lanvizo.data.LastMessagePreview
import co.lanvizo.data.Mention
import co.lanvizo.data.Quote
import co.lanvizo.data.SmallBookSeries
import co.lanvizo.data.SmallFableUser
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.User
import co.lanvizo.data.annotations.AnnotationCommonKey
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.data.annotations.HighlightRequest
import co.lanvizo.data.annotations.HighlightResponse
import co.lanvizo.data.annotations.ReactionKey
import co.lanvizo.data.annotations.ReactionRequest
import co.lanvizo.data.annotations.ReactionResponse
import co.lanvizo.data.annotations.UnknownAnnotationResponse
import co.lanvizo.sqldelight.Group_chat
import co.lanvizo.sqldelight.Grouped_annotation_unique
import co.lanvizo.sqldelight.Post
import co.lanvizo.sqldelight.SelectAllFollowers
import co.lanvizo.sqldelight.SelectAllFollowing
import co.lanvizo.sqldelight.Social_connection
import co.lanvizo.sqldelight.Unsynced_annotation
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Picks the response subtype by comparing the row's type string with the reaction and highlight
 * keys. All three constructors get the same arguments, so only the runtime class differs.
 * participant_count is narrowed to Int, and is_participant goes through Long?.toBoolean below, so
 * only a stored 1 counts as true.
 */
fun Grouped_annotation_unique.toAnnotation(): AnnotationResponse {
    // Rows whose type matches neither key are kept as UnknownAnnotationResponse instead of
    // failing. In all three branches updated_at comes from the row's updated_at, and a null
    // annotated_text becomes "".
    return if (type == AnnotationCommonKey.REACTION_TYPE.key) {
        ReactionResponse(
            id = id,
            key = key,
            cfi = cfi,
            updated_at = updated_at,
            annotated_text = annotated_text ?: "",
            book_id = book_id,
            club_book_id = club_book_id,
            participant_count = participant_count.toInt(),
            is_participant = is_participant.toBoolean(),
            color = color,
            content = content,
            user_annotation_id = user_annotation_id
        )
    } else if (type == AnnotationCommonKey.HIGHLIGHT_TYPE.key) {
        HighlightResponse(
            id = id,
            key = key,
            cfi = cfi,
            updated_at = updated_at,
            annotated_text = annotated_text ?: "",
            book_id = book_id,
            club_book_id = club_book_id,
            participant_count = participant_count.toInt(),
            is_participant = is_participant.toBoolean(),
            color = color,
            content = content,
            user_annotation_id = user_annotation_id
        )
    } else {
        UnknownAnnotationResponse(
            id = id,
            key = key,
            cfi = cfi,
            updated_at = updated_at,
            annotated_text = annotated_text ?: "",
            book_id = book_id,
            club_book_id = club_book_id,
            participant_count = participant_count.toInt(),
            is_participant = is_participant.toBoolean(),
            color = color,
            content = content,
            user_annotation_id = user_annotation_id
        )
    }
}

/**
 * Expands one pending annotation into one response per club book id. For ids ["c1","c2"] it yields
 * two responses that share id and differ only in club_book_id. An empty id list yields an empty
 * result.
 */
fun UnsyncedAnnotation.toAnnotations(): List<AnnotationResponse> {
    // A missing annotation and a missing club id list both give no responses, so a request with no
    // club books never shows up locally.
    if (annotation?.club_book_ids == null) return emptyList()
    val annotations = annotation.club_book_ids.orEmpty().map { clubBookId ->
        // the local user is assumed to be the only participant so far
        when (annotation) {
            is ReactionRequest -> {
                // Reactions get no color, empty content and no user_annotation_id. updated_at is
                // the current time rather than the stored updatedAt, so each call stamps new
                // times.
                ReactionResponse(
                    id = id,
                    key = annotation.key?.value,
                    cfi = annotation.cfi,
                    updated_at = Instant.now().toString(),
                    annotated_text = annotation.annotated_text,
                    book_id = annotation.book_id,
                    club_book_id = clubBookId,
                    participant_count = 1,
                    is_participant = true,
                    color = null,
                    content = "",
                    user_annotation_id = null
                )
            }
            is HighlightRequest -> {
                // Unlike the reaction branch, the highlight keeps the request's color. The other
                // placeholder fields match the reaction branch.
                HighlightResponse(
                    id = id,
                    key = annotation.key?.value,
                    cfi = annotation.cfi,
                    updated_at = Instant.now().toString(),
                    annotated_text = annotation.annotated_text,
                    book_id = annotation.book_id,
                    club_book_id = clubBookId,
                    participant_count = 1,
                    is_participant = true,
                    color = annotation.color,
                    content = "",
                    user_annotation_id = null
                )
            }
        }
    }
    return annotations
}

/**
 * Rebuilds a pending request from its row. club_book_ids is stored as a JSON array string, and the
 * json parameter lets callers supply another Json instance in place of Common.json. A type that
 * matches neither key throws IllegalStateException through error, so rows of other types cannot be
 * loaded.
 */
fun Unsynced_annotation.toUnsyncedAnnotation(json: Json = Common.json): UnsyncedAnnotation {
    val annotation = when (annotation_type) {
        AnnotationCommonKey.REACTION_TYPE.key -> {
            // The trailing positional null fills the constructor parameter that follows content. A
            // null annotated_text becomes "".
            ReactionRequest(
                book_id = book_id,
                cfi = cfi,
                annotated_text = annotated_text ?: "",
                key = key?.toReactionKey(),
                club_book_ids = club_book_ids?.let { clubBookIdsString ->
                    json.decodeFromString<List<String>?>(clubBookIdsString)
                } ?: emptyList(),
                color = color,
                content = content,
                null
            )
        }
        AnnotationCommonKey.HIGHLIGHT_TYPE.key -> {
            HighlightRequest(
                book_id = book_id,
                cfi = cfi,
                annotated_text = annotated_text ?: "",
                key = key?.toReactionKey(),
                club_book_ids = club_book_ids?.let {
                    // The text is decoded as a nullable list, so a stored "null" and a null column
                    // both end up as an empty list.
                    json.decodeFromString<List<String>?>(it)
                } ?: emptyList(),
                color = color,
                content = content,
                null
            )
        }
        else -> error("Unknown annotation request type: $annotation_type")
    }

    // The row's temp_id becomes the annotation id. SyncType.valueOf throws
    // IllegalArgumentException unless sync_type exactly matches an enum constant name.
    return UnsyncedAnnotation(
        annotation = annotation,
        syncType = SyncType.valueOf(sync_type),
        id = temp_id,
        updatedAt = updated_at
    )
}

/**
 * Delegates to ReactionKey.fromString, so what happens with an unrecognised string is decided
 * there.
 */
fun String.toReactionKey(): ReactionKey {
    return ReactionKey.fromString(this)
}

/**
 * The current book, the creator and the moderators are supplied by the caller rather than read
 * from this row. Null entries in moderators are dropped before they are stored on the club.
 */
fun co.lanvizo.sqldelight.Club.toFableClub(
    currentBook: Book?,
    creator: User?,
    moderators: List<User?>
): co.lanvizo.data.Club {
    // Fallbacks apply when columns are null: the creator becomes a User with id "unknown", theme
    // becomes "theme1", moderator_count becomes 1 and is_moderator becomes false. member_count
    // stays null.
    return co.lanvizo.data.Club(
        title = title,
        creator = creator ?: co.lanvizo.data.User(id = "unknown"),
        date_created = date_created,
        id = id,
        about_us = about_us,
        rules = rules,
        featured = featured.toBoolean(),
        current_book = currentBook,
        last_update = last_update,
        hero_image = hero_image,
        access_type = access_type,
        membership_required = membership_required.toBoolean(),
        feature_text = feature_text,
        inviteUrl = invite_url,
        theme = theme ?: "theme1",
        memberCount = member_count?.toInt(),
        genres = genres_json?.let { json.decodeFromString<List<Genre>?>(it) } ?: emptyList(),
        labels = labels_json?.let { json.decodeFromString<List<String>?>(it) } ?: emptyList(),
        member_pics_snapshot = member_pics_snapshot_json?.let {
            // Genres, labels and member pictures are each JSON lists in one column. A null column
            // or JSON null gives an empty list.
            json.decodeFromString<List<String>?>(it)
        } ?: emptyList(),
        member_date = member_date,
        roomsEnabled = rooms_enabled.toBoolean(),
        is_moderator = is_moderator ?: false,
        moderators = moderators.filterNotNull(),
        moderator_count = moderator_count?.toInt() ?: 1
    )
}

/**
 * A field-by-field copy. Long counts become Int through toInt, which keeps only the low 32 bits of
 * values outside the Int range. Nullable flags default to false, and capabilities stays null when
 * its JSON column is null.
 */
fun co.lanvizo.sqldelight.User.toFableUser(): co.lanvizo.data.User {
    return co.lanvizo.data.User(
        username = username,
        display_name = display_name,
        bio = bio,
        title = title,
        pronouns = pronouns,
        email = email,
        pic = pic,
        pic_resize = pic_resize,
        id = id,
        website = website,
        phone_number = phone_number,
        subscription_tier = subscription_tier,
        following_count = following_count?.toInt(),
        followers_count = followers_count?.toInt(),
        url = url,
        goodreads_url = goodreads_url,
        instagram_url = instagram_url,
        linkedin_url = linkedin_url,
        tiktok_url = tiktok_url,
        twitter_url = twitter_url,
        youtube_url = youtube_url,
        is_editor = is_editor ?: false,
        capabilities = capabilities_json?.let { json.decodeFromString<Capabilities?>(it) },
        push_channel = push_channel,
        referral_id = referral_id,
        birthday = birthday,
        age = age?.toInt(),
        is_moderator = is_moderator ?: false,
        is_following = is_following ?: false,
        is_blocked = is_blocked ?: false,
        blocked_you = blocked_you ?: false,
        similarity_score = similarity_score?.toFloat(),
        is_stats_public = is_stats_public
    )
}

/**
 * A relation exists when its index column is non-null. follows_you is derived from
 * followers_index and is_following from following_index.
 */
fun Social_connection.toFableConnection(): co.lanvizo.data.SocialConnection {
    // follow_requested goes through Long?.toBoolean, so only a stored 1 marks a pending request.
    return co.lanvizo.data.SocialConnection(
        user = SmallFableUser(
            display_name = display_name,
            pic = pic,
            id = id,
            pronouns = pronouns
        ),
        follows_you = followers_index != null,
        is_following = following_index != null,
        follow_requested = follow_requested.toBoolean()
    )
}

/**
 * is_following is fixed to true for every row of this query. follows_you still comes from
 * followers_index, so a mutual follow sets both flags.
 */
fun SelectAllFollowing.toFableConnection(): co.lanvizo.data.SocialConnection {
    return co.lanvizo.data.SocialConnection(
        user = SmallFableUser(
            display_name = display_name,
            pic = pic,
            id = id,
            pronouns = pronouns
        ),
        follows_you = followers_index != null,
        is_following = true,
        follow_requested = follow_requested.toBoolean()
    )
}

/**
 * Every row from this query is a follower, so follows_you is always true.
 */
fun SelectAllFollowers.toFableConnection(): co.lanvizo.data.SocialConnection {
    // is_following still comes from following_index, so a follower whom the user also follows gets
    // both flags.
    return co.lanvizo.data.SocialConnection(
        user = SmallFableUser(
            display_name = display_name,
            pic = pic,
            id = id,
            pronouns = pronouns
        ),
        follows_you = true,
        is_following = following_index != null,
        follow_requested = follow_requested.toBoolean()
    )
}

/**
 * chat_participants is decoded as a non-null list here, unlike toGroupChatSummary, which accepts
 * JSON null. A message preview is built only when message_created_at is non-null.
 */
fun List<Group_chat>.transformToGroupChatSummaries(): List<GroupChatSummary> {
    return map { groupChat ->
        GroupChatSummary(
            id = groupChat.group_chat_id,
            is_read = groupChat.is_read.toBoolean(),
            last_read_at = groupChat.last_read_at,
            users = json.decodeFromString<List<ChatUser>>(groupChat.chat_participants),
            push_channel = groupChat.push_channel,
            last_message = groupChat.message_created_at?.let {
                // A missing message id or text becomes "", while created_at is the non-null
                // timestamp from the enclosing let.
                LastMessagePreview(
                    id = groupChat.message_id ?: "",
                    text = groupChat.message_text ?: "",
                    created_at = it
                )
            }
        )
    }
}

/**
 * Writes a chat with status "joined". Without a last message, the three message columns become "".
 * Read back through transformToGroupChatSummaries, that "" timestamp is non-null, so a preview
 * with empty fields appears.
 */
fun GroupChatSummary.toSqlJoinedGroupChatSummary(): Group_chat {
    return Group_chat(
        group_chat_id = id,
        message_id = last_message?.id ?: "",
        message_created_at = last_message?.created_at ?: "",
        message_text = last_message?.text ?: "",
        chat_participants = json.encodeToString(users),
        status = "joined",
        push_channel = push_channel,
        is_read = is_read.toLong(),
        last_read_at = last_read_at
    )
}

/**
 * Identical to the joined variant except that status is "invited". The stored status is the only
 * thing that separates the two kinds of chat.
 */
fun GroupChatSummary.toSqlInvitedGroupChatSummary(): Group_chat {
    return Group_chat(
        group_chat_id = id,
        message_id = last_message?.id ?: "",
        message_created_at = last_message?.created_at ?: "",
        message_text = last_message?.text ?: "",
        chat_participants = json.encodeToString(users),
        status = "invited",
        push_channel = push_channel,
        is_read = is_read.toLong(),
        last_read_at = last_read_at
    )
}

/**
 * Always builds a LastMessagePreview, even when every message column is null, giving one with
 * three empty strings. A participants column holding JSON null gives an empty user list.
 */
fun Group_chat.toGroupChatSummary(): GroupChatSummary {
    return GroupChatSummary(
        id = group_chat_id,
        users = json.decodeFromString<List<ChatUser>?>(chat_participants) ?: emptyList(),
        push_channel = push_channel,
        last_read_at = last_read_at,
        is_read = is_read.toBoolean(),
        last_message = LastMessagePreview(
            id = message_id ?: "",
            text = message_text ?: "",
            created_at = message_created_at ?: "",
        )
    )
}

/**
 * Flattens a post into one row. Only the first book is kept, with its authors and first series
 * entry JSON-encoded, so a post with two books keeps only books[0]. Empty quotes and categories
 * are stored as null, but an empty mentions list is stored as "[]". The positional 0L fills the
 * column after club.
 */
fun co.lanvizo.data.Post.toSqlPost(): Post {
    return Post(
        id = id,
        content_type = content_type,
        source = source,
        userId = author.id,
        userPic = author.pic ?: "",
        userDisplayName = author.display_name ?: "",
        title = title,
        body = body ?: "",
        featured_image = featured_image,
        contains_spoilers = contains_spoilers.toLong(),
        bookId = books.firstOrNull()?.id,
        bookTitle = books.firstOrNull()?.title,
        commentCount = counters.comments.toLong(),
        likeCount = counters.likes.toLong(),
        user_liked = user_liked.toLong(),
        url = url,
        created_at = created_at,
        image = image,
        activity_text = activity_text,
        bookAuthors = books.firstOrNull()?.authors?.let { json.encodeToString(it) },
        bookCover = books.firstOrNull()?.cover_image,
        quotes = quotes.ifEmpty { null }?.let { json.encodeToString(it) },
        imageSize = image_size?.let { json.encodeToString(it) },
        bookColor = books.firstOrNull()?.background_color,
        club = club?.let { json.encodeToString(it) },
        0L,
        mentions = mentions?.let { json.encodeToString(it) },
        categories = categories.ifEmpty { null }?.let { json.encodeToString(it) },
        bookType = books.firstOrNull()?.book_type,
        bookSeries = books.firstOrNull()
            ?.series
            ?.firstOrNull()
            ?.let { json.encodeToString(it) },
    )

}

/**
 * Reverses toSqlPost. An empty body becomes null, mirroring the null-to-"" step on write. A null
 * bookId gives an empty books list. The positional null fills the fourth constructor parameter,
 * and the comment and like counts are narrowed to Int.
 */
fun co.lanvizo.sqldelight.Post.toFablePost(): co.lanvizo.data.Post {
    return co.lanvizo.data.Post(
        id = id,
        content_type = content_type,
        source = source,
        null,
        author = SmallFableUser(
            id = userId,
            pic = userPic,
            display_name = userDisplayName
        ),
        title = title,
        body = body.ifEmpty { null },
        featured_image = featured_image,
        contains_spoilers = contains_spoilers.toBoolean(),
        books = if (bookId != null) listOf(
            ActivityObject.ActivityBook(
                id = bookId,
                title = bookTitle,
                authors = bookAuthors?.let {
                    json.decodeFromString<List<Author>?>(
                        it
                    )
                },
                cover_image = bookCover,
                background_color = bookColor,
                book_type = bookType,
                series = if (bookSeries != null) {
                    // At most one series entry comes back, because toSqlPost stores only the first
                    // one.
                    listOf(json.decodeFromString<SmallBookSeries>(bookSeries))
                } else {
                    emptyList()
                }
            )
        ) else emptyList(),
        counters = ActivityCountsWrapper(commentCount.toInt(), likeCount.toInt()),
        url = url,
        created_at = created_at,
        image = image,
        activity_text = activity_text,
        quotes = quotes?.let { json.decodeFromString<List<Quote>?>(it) } ?: emptyList(),
        image_size = imageSize?.let { json.decodeFromString<ImageSize?>(it) },
        club = club?.let { json.decodeFromString<ActivityObject.ActivityClub?>(it) },
        categories = categories?.let { json.decodeFromString<List<String>?>(it) } ?: emptyList(),
        mentions = mentions?.let { json.decodeFromString<List<Mention>?>(it) } ?: emptyList(),
        user_liked = user_liked.toBoolean()
    )
}

/**
 * Only exactly 1 maps to true, so null, 0, 2 and -1 all read as false.
 */
fun Long?.toBoolean(): Boolean {
    return this == 1L
}

/**
 * Both null and false are stored as 0L. Reading it back through Long?.toBoolean therefore gives
 * false for both.
 */
fun Boolean?.toLong(): Long {
    return if (this == true) 1L else 0L
}
