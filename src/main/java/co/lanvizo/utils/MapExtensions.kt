/*
 * Renders a map as a multi-line indented string, one entry per line, with arrays and collections
 * expanded element by element.
 */
package co.lanvizo.utils

fun <K, V> Map<K, V>.print(): String {
    val builder = StringBuilder("{\n")
    forEach { (k, v) ->
        if (v is Array<*>) {
            if (v.isEmpty()) {
                builder.append("    $k:  []\n")
            } else {
                builder.append(
                    v.joinToString(
                        prefix = "    $k:  [\n  ",
                        separator = ",\n        ",
                        postfix = "\n]\n"
                    )
                )
            }
        } else if (v is Collection<*>) {
            if (v.isEmpty()) {
                builder.append("    $k:  []\n")
            } else {
                builder.append(
                    v.joinToString(
                        prefix = "    $k:  [\n  ",
                        separator = ",\n        ",
                        postfix = "\n]\n"
                    )
                )
            }
        } else {
            builder.append("    $k:  $v\n")
        }
    }
    builder.append("}")
    return builder.toString()
}
