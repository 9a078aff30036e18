package app.colorcheck

class ColorRangeMatcher {
    companion object {
        /**
         * Destructures the first three elements as r, g, b, so the array needs at least three. All
         * ranges are inclusive.
         */
        val instance: (IntArray) -> Boolean = { (r, g, b) ->
            r in 11..12 && g in 85..87 && b in 200..210
        }
    }
}
