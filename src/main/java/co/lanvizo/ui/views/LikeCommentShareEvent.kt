/*
 * User actions from the like, comment and share row, which handlers can match exhaustively.
 */
package co.lanvizo.ui.views

public sealed interface LikeCommentShareEvent {
  public data object OnLikeClicked : LikeCommentShareEvent

  public data object OnLikeLongClicked : LikeCommentShareEvent

  public data object OnCommentClicked : LikeCommentShareEvent

  public data object OnShareClicked : LikeCommentShareEvent
}
