package co.lanvizo.testutils

import co.lanvizo.common.Common
import co.lanvizo.core.toLong
import co.lanvizo.data.Author
import co.lanvizo.data.CalculatedFields
import co.lanvizo.sqldelight.Book
import kotlinx.serialization.encodeToString

/**
 * Builds a SQLDelight row for tests. Booleans become Long through toLong and structured fields are
 * stored as JSON text. Fields wrapped in let stay null when absent, but authors, subjects and
 * calculated_fields are always encoded, even when null. refresh_time comes from the clock, so two
 * calls give different rows; id_ is always 0 and did_not_finish always null.
 */
fun co.lanvizo.data.Book.toSqlBook() = Book(
  id_ = 0L,
  authors = Common.json.encodeToString<List<Author>?>(authors),
  can_download = can_download.toLong(),
  cover_image = cover_image,
  has_preview = has_preview.toLong(),
  id = id,
  is_free = is_free.toLong(),
  can_purchase = can_purchase.toLong(),
  isbn = isbn,
  preview_end_cfi = preview_end_cfi,
  published_date = published_date,
  subjects = Common.json.encodeToString<List<List<String>>?>(subjects),
  subtitle = subtitle,
  title = title,
  url = url,
  cover_image_small = cover_image_small,
  description = description,
  fable_summary = fable_summary,
  price_usd = price_usd,
  background_color = background_color,
  audiobook = audiobook,
  audio_playlist = audio_playlist,
  fable_prompts_document = fable_prompts_document,
  review_average = review_average?.toDouble(),
  review_count = review_count?.toLong(),
  calculated_fields = Common.json.encodeToString<CalculatedFields?>(calculated_fields),
  chapter_count = chapter_count?.toLong(),
  page_count = page_count?.toLong(),
  refresh_time = System.currentTimeMillis(),
  type = type,
  series = series?.let { Common.json.encodeToString(it) },
  reading_progress = reading_progress?.let { Common.json.encodeToString(it) },
  storygraph_tags = storygraph_tags?.let { Common.json.encodeToString(it) },
  ai_summary = ai_summary,
  did_not_finish = null,
  finished_reading_at = finished_reading_at,
  started_reading_at = started_reading_at,
  content_rating = content_rating,
  series_genres = series_genres?.let { Common.json.encodeToString(it) },
  bookseries_set = bookseries_set?.let { Common.json.encodeToString(it) },
  author_set = author_set?.let { Common.json.encodeToString(it) },
  tropes = tropes?.let { Common.json.encodeToString(it) },
  genres = genres?.let { Common.json.encodeToString(it) },
  non_fiction = non_fiction,
)
