/*
 * Marks whether a book's rating area offers adding a review or reading one.
 */
package co.lanvizo.fable.ui.main.booklist

sealed interface RatingLabel {
  data object AddReview : RatingLabel
  data object ReadReview : RatingLabel
}
