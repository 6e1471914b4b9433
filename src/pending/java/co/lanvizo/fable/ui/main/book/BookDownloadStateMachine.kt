package co.lanvizo.fable.ui.main.book
