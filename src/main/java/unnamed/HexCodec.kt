package unnamed

@TableMarker
object HexCodec {
    /**
     * Indexed by byte value 0..255. Each entry packs the high-nibble char in bits 8..15 and the
     * low-nibble char in bits 0..7.
     */
    @JvmField
    val hexEncodeTable: IntArray
    /**
     * Indexed by char code. Each entry holds the nibble as a Long, or -1 for a non-hex char.
     */
    @JvmField
    val hexDecodeLongTable: LongArray

    init {
        val table = IntArray(256)
        // Map each byte to its two-character lowercase hex representation (high nibble << 8 | low nibble)
        for (i in 0..255) {
            val high = "0123456789abcdef"[i shr 4].code
            val low = "0123456789abcdef"[i and 0x0F].code
            // For example, i = 0xAB stores ('a'.code shl 8) or 'b'.code.
            table[i] = (high shl 8) or low
        }
        hexEncodeTable = table
        val uppercaseTable = IntArray(256) { index ->
            val high = "0123456789ABCDEF"[index shr 4].code
            val low = "0123456789ABCDEF"[index and 0x0F].code
            (high shl 8) or low
        }

// nibble reverse lookup: ASCII char code -> value 0..15 (-1 for invalid)
        val hexDecodeTable = IntArray(256) { -1 }
        "0123456789abcdef".forEachIndexed { index, char ->
            hexDecodeTable[char.code] = index
        }
        "0123456789ABCDEF".forEachIndexed { index, char ->
            hexDecodeTable[char.code] = index
        }

// same reverse lookup with long values
        val hexDecodeLongTable = LongArray(256) { -1L }
        "0123456789abcdef".forEachIndexed { index, char ->
            hexDecodeLongTable[char.code] = index.toLong()
        }
        "0123456789ABCDEF".forEachIndexed { index, char ->
            hexDecodeLongTable[char.code] = index.toLong()
        }

        // Upper and lower case letters decode alike, so both 'a' and 'A' give 10.
        this.hexDecodeLongTable = hexDecodeLongTable
    }
}
