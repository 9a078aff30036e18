/*
 * Parses bridge JSON text into BridgeJsonValue trees, writes trees back as compact JSON, and adds
 * typed field readers to BridgeJsonObject. Parsing uses a single-use Parser whose index cursor
 * each read method moves past the text it consumed. Any failed require or out-of-range index
 * throws, and BridgeJson.parse turns every throw into null. Size is checked before parsing and
 * depth during it, while ensurePayload checks both on a built value. errorEnvelopeValue builds
 * error replies with the builder DSL, and stringify writes them through write and writeString.
 */
package com.ld.hybridge

/**
 * Reads a signed 64-bit integer from this object.
 *
 * Returns null when the field is absent, is not a number, contains a fractional
 * or exponent part, or cannot be represented as [Long].
 */
public fun BridgeJsonObject.bridgeLong(name: String): Long? {
    // Works on the stored lexeme rather than a double, so large integers keep full precision; a
    // field that is not a number returns null here.
    val number = (get(name) as? BridgeJsonNumber)?.value ?: return null
    // A fraction or exponent rejects the value even when it is whole, so 1.0 and 1e3 give null.
    // toLongOrNull returns null for out-of-range text such as 9223372036854775808.
    return if ('.' in number || 'e' in number.lowercase()) null else number.toLongOrNull()
}

/** Reads a string field, returning null when it is absent or has another type. */
public fun BridgeJsonObject.bridgeString(name: String): String? =
    (get(name) as? BridgeJsonString)?.value

/**
 * Reads an array of strings, returning null when the field is absent, has another
 * type, or contains a non-string element.
 */
public fun BridgeJsonObject.bridgeStringArray(name: String): List<String>? {
    val elements = (get(name) as? BridgeJsonArray)?.values ?: return null
    // The return inside map exits the whole function at the first non-string element, so ["a", 1]
    // gives null rather than a partial list.
    return elements.map { (it as? BridgeJsonString)?.value ?: return null }
}

/** Returns whether every key belongs to [allowed]. */
public fun BridgeJsonObject.hasOnlyKeys(vararg allowed: String): Boolean {
    val allowedKeys = allowed.toSet()
    // An empty object passes for any allowed set, because no key is required to be present.
    return keys.all { it in allowedKeys }
}

private fun isHexDigit(value: Char): Boolean =
    value in '0'..'9' || value in 'a'..'f' || value in 'A'..'F'

/**
 * Parser and serializer for the bridge's JSON messages. parse returns null for anything that is
 * not exactly one JSON value, repeats a key in an object, exceeds [HybridBridgeMaxPayloadBytes]
 * as UTF-8 or nests deeper than [HybridBridgeMaxJsonDepth].
 */
internal object BridgeJson {
    fun parse(value: String): BridgeJsonValue? {
        // Rejects oversized text before any parsing work. The limit counts UTF-8 bytes, so a
        // non-ASCII character can count as two or more.
        if (utf8Size(value) > HybridBridgeMaxPayloadBytes) return null
        val parser = Parser(value)
        // runCatching turns every failed require, bad escape and out-of-range index into a null
        // result.
        return runCatching {
            parser.skipWhitespace()
            val parsed = parser.readValue(depth = 0)
            parser.skipWhitespace()
            // Trailing text after a complete value, as in {}x, leaves the cursor short of the end
            // and yields null.
            parsed.takeIf { parser.atEnd() }
        }.getOrNull()
    }

    fun parseObject(value: String): BridgeJsonObject? = parse(value) as? BridgeJsonObject

    fun stringify(value: BridgeJsonValue): String = StringBuilder().also { write(it, value) }.toString()

    /** Whether the value fits the message limits once serialized. */
    fun ensurePayload(value: BridgeJsonValue): Boolean =
        depthOf(value) <= HybridBridgeMaxJsonDepth && utf8Size(stringify(value)) <= HybridBridgeMaxPayloadBytes

    fun errorEnvelopeValue(
        error: BridgeError,
        sessionId: String?,
        requestId: String? = null,
        type: String = "response",
    ): BridgeJsonObject = bridgeJsonObject {
        put("type", type)
        put("protocolVersion", HybridBridgeProtocolVersion)
        sessionId?.let { put("sessionId", it) }
        requestId?.let { put("requestId", it) }
        put("ok", false)
        put(
            "error",
            bridgeJsonObject {
                put("code", error.code)
                put("message", error.message)
                put("source", error.source.wireValue)
                error.namespace?.let { put("namespace", it) }
                error.details?.let { put("details", it) }
                put("retryable", error.retryable)
            },
        )
    }

    /** An error envelope sent before any session exists. */
    fun errorEnvelope(error: BridgeError, type: String): String = stringify(errorEnvelopeValue(error, null, type = type))

    private fun utf8Size(value: String): Int = value.toByteArray(Charsets.UTF_8).size

    /**
     * Scalars count zero and each container adds one, so {"a":[1]} has depth 2 and an empty object
     * has depth 1.
     */
    private fun depthOf(value: BridgeJsonValue): Int = when (value) {
        is BridgeJsonObject -> 1 + (value.members.values.maxOfOrNull(::depthOf) ?: 0)
        is BridgeJsonArray -> 1 + (value.values.maxOfOrNull(::depthOf) ?: 0)
        else -> 0
    }

    private fun write(out: StringBuilder, value: BridgeJsonValue) {
        when (value) {
            is BridgeJsonNull -> out.append("null")
            is BridgeJsonBoolean -> out.append(value.value)
            is BridgeJsonNumber -> out.append(value.value)
            is BridgeJsonString -> writeString(out, value.value)
            is BridgeJsonArray -> {
                out.append('[')
                value.values.forEachIndexed { index, element ->
                    if (index > 0) out.append(',')
                    write(out, element)
                }
                out.append(']')
            }
            is BridgeJsonObject -> {
                out.append('{')
                // Members are written in the map's iteration order, and keys are escaped the same
                // way as string values.
                value.members.entries.forEachIndexed { index, (name, member) ->
                    if (index > 0) out.append(',')
                    writeString(out, name)
                    out.append(':')
                    write(out, member)
                }
                out.append('}')
            }
        }
    }

    private fun writeString(out: StringBuilder, value: String) {
        out.append('"')
        for (c in value) {
            when {
                c == '"' -> out.append("\\\"")
                c == '\\' -> out.append("\\\\")
                c == '\n' -> out.append("\\n")
                c == '\r' -> out.append("\\r")
                c == '\t' -> out.append("\\t")
                c == '\b' -> out.append("\\b")
                c == '\u000C' -> out.append("\\f")
                // Control characters, and the line separators a script source would break on.
                c < ' ' || c == '\u2028' || c == '\u2029' -> out.append("\\u").append(String.format("%04x", c.code))
                else -> out.append(c)
            }
        }
        out.append('"')
    }

    /**
     * Holds one cursor over the text. Each instance serves a single parse call and is never reset.
     */
    private class Parser(private val text: String) {
        private var index = 0

        fun atEnd(): Boolean = index == text.length

        fun skipWhitespace() {
            // Only the four JSON whitespace characters are skipped. Any other space-like character
            // stops the skip and then fails as an unexpected token.
            while (index < text.length && text[index] in " \t\n\r") index++
        }

        fun readValue(depth: Int): BridgeJsonValue {
            // Empty or whitespace-only input fails here, which parse reports as null.
            require(index < text.length)
            // Containers receive depth+1, so a top-level object or array is depth 1. Any unmatched
            // first character is tried as a number, and a stray x yields an empty lexeme that
            // BridgeJsonNumber rejects.
            return when (text[index]) {
                '{' -> readObject(depth + 1)
                '[' -> readArray(depth + 1)
                '"' -> BridgeJsonString(readString())
                't' -> literal("true", BridgeJsonBoolean(true))
                'f' -> literal("false", BridgeJsonBoolean(false))
                'n' -> literal("null", BridgeJsonNull)
                else -> readNumber()
            }
        }

        private fun readObject(depth: Int): BridgeJsonObject {
            // The check runs before the bracket is consumed, so too-deep nesting fails as soon as
            // its opener is reached.
            require(depth <= HybridBridgeMaxJsonDepth)
            index++
            val members = linkedMapOf<String, BridgeJsonValue>()
            skipWhitespace()
            if (peek() == '}') {
                index++
                return BridgeJsonObject(members)
            }
            while (true) {
                skipWhitespace()
                // Keys must be quoted strings, which also rejects a trailing comma as in {"a":1,}.
                require(peek() == '"')
                val name = readString()
                skipWhitespace()
                expect(':')
                skipWhitespace()
                // A repeated key makes the whole message invalid.
                require(members.put(name, readValue(depth)) == null)
                skipWhitespace()
                if (peek() == ',') {
                    index++
                } else {
                    expect('}')
                    return BridgeJsonObject(members)
                }
            }
        }

        private fun readArray(depth: Int): BridgeJsonArray {
            require(depth <= HybridBridgeMaxJsonDepth)
            index++
            val values = mutableListOf<BridgeJsonValue>()
            skipWhitespace()
            if (peek() == ']') {
                index++
                return BridgeJsonArray(values)
            }
            while (true) {
                skipWhitespace()
                // A trailing comma as in [1,] reaches readValue at ']', which falls through to
                // readNumber with an empty lexeme and fails.
                values += readValue(depth)
                skipWhitespace()
                if (peek() == ',') {
                    index++
                } else {
                    expect(']')
                    return BridgeJsonArray(values)
                }
            }
        }

        private fun readString(): String {
            expect('"')
            val out = StringBuilder()
            while (true) {
                // Running off the end of an unterminated string throws an index error, which parse
                // turns into null.
                val c = text[index++]
                when {
                    c == '"' -> return out.toString()
                    c == '\\' -> {
                        when (val escape = text[index++]) {
                            '"', '\\', '/' -> out.append(escape)
                            'b' -> out.append('\b')
                            'f' -> out.append('\u000C')
                            'n' -> out.append('\n')
                            'r' -> out.append('\r')
                            't' -> out.append('\t')
                            'u' -> {
                                // substring throws when fewer than four characters remain. For
                                // example, 0041 becomes 65, the character A; each escape yields
                                // one UTF-16 unit.
                                val hex = text.substring(index, index + 4)
                                require(hex.all(::isHexDigit))
                                out.append(hex.toInt(16).toChar())
                                index += 4
                            }
                            else -> throw IllegalArgumentException("bad escape")
                        }
                    }
                    // Raw characters below space must arrive escaped.
                    c < ' ' -> throw IllegalArgumentException("control character in string")
                    else -> out.append(c)
                }
            }
        }

        private fun readNumber(): BridgeJsonNumber {
            val start = index
            // The scan is greedy over all number characters, so 1-2 is taken as one lexeme and
            // rejected whole rather than split.
            while (index < text.length && text[index] in "+-0123456789.eE") index++
            // BridgeJsonNumber checks the lexeme against the JSON number grammar.
            return BridgeJsonNumber(text.substring(start, index))
        }

        private fun literal(word: String, value: BridgeJsonValue): BridgeJsonValue {
            // A cut-off word such as tru fails here. Extra letters after a full word, as in truex,
            // are left for the caller, where the end or separator check fails.
            require(text.startsWith(word, index))
            index += word.length
            return value
        }

        /**
         * Returns null at the end of the text, so comparisons fail instead of throwing.
         */
        private fun peek(): Char? = text.getOrNull(index)

        private fun expect(c: Char) {
            require(peek() == c)
            index++
        }
    }
}
