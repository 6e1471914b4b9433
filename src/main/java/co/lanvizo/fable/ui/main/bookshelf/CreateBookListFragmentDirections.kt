/*
 * Exposes the one navigation action from the create-book-list screen: opening the book list
 * identified by listId.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.os.Bundle
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

public class CreateBookListFragmentDirections private constructor() {
  private data class ToBookList(
    public val listId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.to_book_list

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Stored under "listId" for the destination screen to read.
        result.putString("listId", this.listId)
        return result
      }
  }

  public companion object {
    public fun toBookList(listId: String): NavDirections = ToBookList(listId)
  }
}
