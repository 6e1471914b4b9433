/*
 * Converts stored book and owned-book rows into the app's `Book` and `OwnedBook` models. JSON text
 * columns are decoded with `Common.json`, flag columns become booleans, and some nulls get
 * defaults. `toFableBook` fills the per-user reading dates and status from an optional
 * `BookParams`. `toFableOwnedBook` does not read the book columns itself: it fetches the full book
 * through the repository, then combines it with the owned row's status and timestamp.
 */
package co.lanvizo.core.database

import co.lanvizo.common.Common
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.toBoolean
import co.lanvizo.data.Author
import co.lanvizo.data.AuthorSet
import co.lanvizo.data.Book
import co.lanvizo.data.BookParams
import co.lanvizo.data.BookSeriesSet
import co.lanvizo.data.CalculatedFields
import co.lanvizo.data.GenreInfo
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ReadingProgress
import co.lanvizo.data.SmallBookSeries
import co.lanvizo.data.getStatus
import co.lanvizo.data.toOwnedBook
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Each JSON column stays null when the column is null, and `decodeFromString` throws if the stored
 * text does not match the expected shape. Without `bookParams`, the started date, finished date
 * and reading status are all null.
 */
fun co.lanvizo.sqldelight.Book.toFableBook(bookParams: BookParams? = null): Book = Book(
    id = id,
    title = title,
    subtitle = subtitle,
    can_download = can_download.toBoolean(),
    is_free = is_free.toBoolean(),
    can_purchase = can_purchase.toBoolean(),
    isbn = isbn,
    has_preview = has_preview.toBoolean(),
    preview_end_cfi = preview_end_cfi,
    published_date = published_date,
    cover_image = cover_image,
    cover_image_small = cover_image_small,
    url = url,
    authors = authors?.let {
        // Authors are stored as one JSON array of `Author` objects, and the nullable serializer
        // also accepts a literal JSON null.
        Common.json.decodeFromString(
            ListSerializer(Author.serializer()).nullable,
            it
        )
    },
    subjects = subjects?.let {
        // Subjects are nested: a JSON array of string arrays, such as [["Fiction","Fantasy"]],
        // which decodes to a list of two-element lists.
        Common.json.decodeFromString(
            ListSerializer(ListSerializer(String.serializer())).nullable,
            it
        )
    },
    description = description,
    fable_summary = fable_summary,
    price_usd = price_usd,
    background_color = background_color,
    audio_playlist = audio_playlist,
    audiobook = audiobook,
    fable_prompts_document = fable_prompts_document,
    review_average = review_average?.toFloat() ?: 0f,
    review_count = review_count?.toInt() ?: 0,
    calculated_fields = calculated_fields?.let {
        // A stored JSON null and a null column both give null calculated fields.
        Common.json.decodeFromString(
            CalculatedFields.serializer().nullable,
            it
        )
    },
    
    page_count = page_count?.toInt(),
    chapter_count = chapter_count?.toInt(),
    type = type ?: "BOOK",
    reading_progress = reading_progress?.let {
        // Reading progress is one JSON object, not a list.
        Common.json.decodeFromString(ReadingProgress.serializer().nullable, it)
    },
    storygraph_tags = storygraph_tags?.let {
        // Storygraph tags decode into the nested `Book.StoryGraphTags` type.
        Common.json.decodeFromString(Book.StoryGraphTags.serializer().nullable, it)
    },
    ai_summary = ai_summary,
    series_title = series_title,
    started_reading_at = bookParams?.startedDate,
    finished_reading_at = bookParams?.finishedDate,
    content_rating = content_rating,
    series_genres = series_genres?.let {
        // Series genres are plain strings, unlike `genres` below, which decodes into `GenreInfo`
        // objects.
        Common.json.decodeFromString(ListSerializer(String.serializer()).nullable, it)
    },
    series = series?.let {
        // Series, bookseries set and author set each hold a JSON array of their own element type,
        // and each is decoded independently.
        Common.json.decodeFromString(ListSerializer(SmallBookSeries.serializer()).nullable, it)
    },
    bookseries_set = bookseries_set?.let {
        Common.json.decodeFromString(ListSerializer(BookSeriesSet.serializer()).nullable, it)
    },
    author_set = author_set?.let {
        Common.json.decodeFromString(ListSerializer(AuthorSet.serializer()).nullable, it)
    },
    tropes = tropes?.let {
        Common.json.decodeFromString(ListSerializer(String.serializer()).nullable, it)
    },
    genres = genres?.let {
        // Genres carry structured `GenreInfo` entries rather than names.
        Common.json.decodeFromString(ListSerializer(GenreInfo.serializer()).nullable, it)
    },
    reading_status = bookParams?.reading_status,
    non_fiction = non_fiction
)

/**
 * Builds the owned book from the cached `Book` with the same id, so that book must already be
 * stored. If the lookup returns null, the `!!` throws a NullPointerException.
 */
fun co.lanvizo.sqldelight.OwnedBook.toFableOwnedBook(databaseBookRepository: DatabaseBookRepository): OwnedBook {
    // The timestamp is read from the row once, so the same value goes to both `toOwnedBook` and
    // the final object.
    val owned_at = this.owned_at

    // `runBlocking` holds the calling thread until the lookup returns, because this function is
    // not `suspend`.
    val book = runBlocking {
        databaseBookRepository.getBookAsFableBook(id)
    }

    // `getStatus` maps the row's stored status to the value `toOwnedBook` takes.
    return book?.toOwnedBook(
        status = getStatus(status),
        ownedAt = owned_at,
    )!!.let {
        // Only the fields listed here pass from the intermediate owned book to the result. The id
        // and `owned_at` come from the row, not from the looked-up book.
        OwnedBook(
            id = id,
            title = it.title,
            subtitle = it.subtitle,
            cover_image = it.cover_image,
            cover_image_small = it.cover_image_small,
            published_date = it.published_date,
            isbn = it.isbn,
            authors = it.authors,
            subjects = it.subjects,
            can_download = it.can_download,
            is_free = it.is_free,
            can_purchase = it.can_purchase,
            has_preview = it.has_preview,
            preview_end_cfi = it.preview_end_cfi,
            url = it.url,
            status = it.status,
            owned_at = owned_at,
            description = it.description,
            fable_summary = it.fable_summary,
            price_usd = it.price_usd,
            background_color = it.background_color,
            calculated_fields = it.calculated_fields,
            review_average = it.review_average,
            review_count = it.review_count,
            tropes = it.tropes
        )
    }
}
