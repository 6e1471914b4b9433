/*
 * Builds two fixed PollDetailUIState samples, one for a plain-text poll and one for a next-book
 * poll. Both use the same four generic options, the same title and the same timestamp. They differ
 * only in the poll type constant and the typed poll payload.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import co.lanvizo.data.PollData

fun testPollData(): PollDetailUIState {
    // Only the first option carries a nonzero number, 23f, and the other three carry 0f, so one
    // option has a value and three do not.
    val options = listOf(
        PollData.GenericPollOption("," ,"asdflkiuasoidf", null, null, 23f, false),
        PollData.GenericPollOption("," ,"ewrq245r", null, null, 0f, false),
        PollData.GenericPollOption("," ,";liuoiu", null, null, 0f, false),
        PollData.GenericPollOption("," ,"posaduilkasjd", null, null, 0f, false),
    )

    // The result numbers 37, 25, 25 and 13 add up to 100, and only the first result has its flag
    // set to true.
    val pollData = PollData.TextPoll("", "", false, false, "2022-08-01T21:00:00Z", "", PollData.TextPollData(
        choices = listOf(
            PollData.TextChoice("234134","this is option 1"),
            PollData.TextChoice("213134", "this is option 2")
        ),
        results = listOf(
            PollData.TextChoiceResult("", "cxvasdvzxcxcvsdfvadv", 37, true),
            PollData.TextChoiceResult("", ";oijpoioiuhoiu", 25, false),
            PollData.TextChoiceResult("", "qwerqwerqre", 25, false),
            PollData.TextChoiceResult("", "asdfaswqerqerwerdf", 13, false),
            )
        )
    )

    // The poll type goes in as the PLAIN_TEXT string constant, and the timestamp matches the one
    // inside the payload.
    return PollDetailUIState("where are we", "2022-08-01T21:00:00Z", options, false, PollType.PLAIN_TEXT, false, false, true, pollData)
}

fun testBookPollData(): PollDetailUIState {
    val options = listOf(
        PollData.GenericPollOption("," ,"asdflkiuasoidf", null, null, 23f, false),
        PollData.GenericPollOption("," ,"ewrq245r", null, null, 0f, false),
        PollData.GenericPollOption("," ,";liuoiu", null, null, 0f, false),
        PollData.GenericPollOption("," ,"posaduilkasjd", null, null, 0f, false),
    )

    // Each book result adds two text fields but repeats the text sample's 37, 25, 25 and 13, with
    // the true flag again on the first.
    val pollData = PollData.BookPoll("", "", false, false, "2022-08-01T21:00:00Z", "", PollData.BookPollData(
        books = listOf(
            PollData.BookChoice("234134","stew","this is option 1", ""),
            PollData.BookChoice("213134", "bob", "this is option 2", "")
        ),
        results = listOf(
            PollData.BookChoiceResult("", "cxvasdvzxcxcvsdfvadv", "oijpoioiuhoiu", "", 37, true),
            PollData.BookChoiceResult("", ";oijpoioiuhoiu", "qwerqwerqre", "", 25, false),
            PollData.BookChoiceResult("", "qwerqwerqre", "asdfaswqerqerwerdf", "", 25, false),
            PollData.BookChoiceResult("", "asdfaswqerqerwerdf", "cxvasdvzxcxcvsdfvadv", "", 13, false),
            )
        )
    )

    // Matches the text sample in every argument except the NEXT_BOOK type and the book payload.
    return PollDetailUIState("where are we", "2022-08-01T21:00:00Z", options, false, PollType.NEXT_BOOK, false, false, true, pollData)
}
