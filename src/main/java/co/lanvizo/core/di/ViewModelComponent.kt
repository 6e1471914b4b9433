/*
 * Exposes the book details view model, typed only as a ViewModel.
 */
package co.lanvizo.core.di

import androidx.lifecycle.ViewModel

interface ViewModelComponent {
    val bookDetailsViewModel: ViewModel
}
