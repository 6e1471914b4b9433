package co.lanvizo.data

private const val EXTRA_COUNT_CHARS = 4
