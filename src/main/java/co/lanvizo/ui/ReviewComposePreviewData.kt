/*
 * Builds fixed sample review data for previews. A full BookReview takes its tags from
 * testBookReviewTags, and the other builders reuse the same five tag ids and names. The first
 * groups those tags into Plot, Characters and Genre categories, and a second pads and shuffles
 * that grouping. The rest return the matching selected ids and display names. Each builder makes
 * new objects on every call, and nothing is shared between calls.
 */
package co.lanvizo.ui

import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.Emoji
import co.lanvizo.data.ReviewTag
import co.lanvizo.data.ReviewTagCategory
import co.lanvizo.data.SmallClub
import co.lanvizo.data.User

/**
 * A null importSource leaves import_source null, and a null reviewText falls back to the built-in
 * paragraph. Both labels and attributes are derived from testBookReviewTags, so labels holds the
 * same five ids that attributes lists as tags.
 */
fun testBookReview(importSource: String? = null, reviewText: String? = null): BookReview {
  return BookReview(
    id = "",
    user = User(
      bio = "I test a lot of things.",
      display_name = "Robin Preview",
      id = "us-er-i-d",
      pic = "https://media.example/profile_pics/sample-profile.jpg",
    ),
    book = Book(
      title = "Book Preview",
      background_color = "#251C50",
      cover_image = "https://media.example/covers/9780316509855.jpg",
      id = "",
      subtitle = "",
    ),
    rating = 3.5f,
    emoji_reaction = Emoji.LOL,
    labels = testBookReviewTags().values.map { it.id }.toSet(),
    attributes = testBookReviewTags().values.toList(),
    review = reviewText ?: "This is a fantastic book! I've read it for pretend at least " +
      "twice, but I still haven't gotten around to doing it for real yet. I imagine the main " +
      "character is like me in some ways, and different in others. Their struggles are " +
      "definitely an allegory for difficulties I face in my life. 11/5 stars.",
    club = SmallClub(
      id = "1",
      title = "Test Club Name",
    ),
    url = "https://app.example",
    created_at = "2021-07-27T20:34:19.791288Z",
    updated_at = "2021-07-27T20:34:19.791288Z",
    import_source = importSource
  )
}

/**
 * Keys the five sample tags by id, and all five ids differ, so the map has five entries. The map
 * keeps the order of the set, which is the order used by testBookReview attributes and
 * testReviewTags.
 */
fun testBookReviewTags(): Map<String, ReviewTag> {
  val attrs = setOf(
    ReviewTag("original-characters-u-u-i-d", "Original Characters", "fiction"),
    ReviewTag("suspenseful-u-u-i-d", "Suspenseful", "fiction"),
    ReviewTag("fantasy-u-u-i-d", "Fantasy", "Fiction"),
    ReviewTag("action-packed-u-u-i-d", "Action-Packed", "Fiction"),
    ReviewTag("happy-ending-u-u-i-d", "Happy Ending", "Fiction"),
  )
  return attrs.associateBy { it.id }
}

/**
 * Spreads the same five tags over three categories: three under Plot, and one each under
 * Characters and Genre.
 */
fun testCategorizedReviewTags(): List<ReviewTagCategory> {
  return listOf(
    ReviewTagCategory(
      "Plot",
      listOf(
        ReviewTag("suspenseful-u-u-i-d", "Suspenseful", "fiction"),
        ReviewTag("action-packed-u-u-i-d", "Action-Packed", "fiction"),
        ReviewTag("happy-ending-u-u-i-d", "Happy Ending", "fiction"),
      )
    ),
    ReviewTagCategory(
      "Characters",
      listOf(
        ReviewTag("original-characters-u-u-i-d", "Original Characters", "fiction"),
      )
    ),
    ReviewTagCategory(
      "Genre",
      listOf(
        ReviewTag("fantasy-u-u-i-d", "Fantasy", "fiction"),
      )
    )
  )
}

/**
 * Appends the same nine filler tags to every category and then shuffles each list, so the order
 * changes from call to call. Plot ends with 12 tags, and Characters and Genre end with 10 each.
 * The filler ids repeat across categories.
 */
fun testLotsOfCategorizedReviewTags(): List<ReviewTagCategory> {
  return testCategorizedReviewTags().map {
    it.copy(attributes = (it.attributes + listOf(
        ReviewTag("lorem1", "Lorem", "fiction"),
        ReviewTag("ipsum1", "Ipsum", "fiction"),
        ReviewTag("dolor1", "Dolor sit amet", "fiction"),
        ReviewTag("lorem2", "Lorem", "fiction"),
        ReviewTag("ipsum2", "Ipsum", "fiction"),
        ReviewTag("dolor2", "Dolor sit amet", "fiction"),
        ReviewTag("lorem3", "Lorem", "fiction"),
        ReviewTag("ipsum3", "Ipsum", "fiction"),
        ReviewTag("dolor3", "Dolor sit amet", "fiction"),
      )).shuffled()
    )
  }
}

/**
 * Holds the same ids as the keys of testBookReviewTags, so every sample tag counts as selected.
 */
fun testSelectedReviewTagIds() = setOf(
  "suspenseful-u-u-i-d",
  "action-packed-u-u-i-d",
  "happy-ending-u-u-i-d",
  "original-characters-u-u-i-d",
  "fantasy-u-u-i-d",
)

/**
 * Gives the display names of testBookReviewTags in that map's order.
 */
fun testReviewTags(): List<String> {
  return listOf(
    "Original Characters",
    "Suspenseful",
    "Fantasy",
    "Action-Packed",
    "Happy Ending",
  )
}
