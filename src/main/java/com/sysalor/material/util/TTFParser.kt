/*
 * Walks the font's table directory to find the 'name' table, then scans its records for the family
 * name (id 1) and the full name (id 4). fontName stays unset until parse has run.
 */
package com.sysalor.material.util

import java.io.RandomAccessFile

/**
 * Reads the name of a TrueType/OpenType font from its 'name' table (full name, else family name).
 */
class TTFParser {
    var fontName: String? = null
        private set

    fun parse(path: String) {
        RandomAccessFile(path, "r").use { file ->
            file.seek(4)
            val numTables = file.readUnsignedShort()
            // Skips the three search fields of the header. Each table record after them is 16
            // bytes: tag, checksum, offset and length.
            file.skipBytes(6)
            var nameOffset = -1L
            for (i in 0 until numTables) {
                val tag = ByteArray(4).also { file.readFully(it) }
                file.skipBytes(4)
                // Masked so that the 32-bit offset reads as unsigned.
                val offset = file.readInt().toLong() and 0xffffffffL
                file.skipBytes(4)
                if (String(tag, Charsets.US_ASCII) == "name") nameOffset = offset
            }
            if (nameOffset < 0) return
            file.seek(nameOffset + 2)
            val count = file.readUnsignedShort()
            val storage = nameOffset + file.readUnsignedShort()
            val names = HashMap<Int, String>()
            for (i in 0 until count) {
                // Name records are 12 bytes each, starting at nameOffset + 6. With the table at
                // 4096, for example, record 2 starts at 4126.
                file.seek(nameOffset + 6 + i * 12L)
                val platform = file.readUnsignedShort()
                file.skipBytes(4)
                val nameId = file.readUnsignedShort()
                val length = file.readUnsignedShort()
                val offset = file.readUnsignedShort()
                if ((nameId == 1 || nameId == 4) && (platform == 0 || platform == 1 || platform == 3)) {
                    val bytes = ByteArray(length)
                    val back = file.filePointer
                    file.seek(storage + offset)
                    file.readFully(bytes)
                    file.seek(back)
                    // Macintosh strings (platform 1) are single-byte. Unicode and Windows strings
                    // are UTF-16 big-endian.
                    val text = if (platform == 1) String(bytes, Charsets.ISO_8859_1) else String(bytes, Charsets.UTF_16BE)
                    if (text.isNotBlank()) names.putIfAbsent(nameId, text)
                }
            }
            // The full name wins over the family name. For each id the first non-blank string is
            // kept, and the result is null when neither id was found.
            fontName = names[4] ?: names[1]
        }
    }
}
