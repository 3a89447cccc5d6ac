/*
 * Concatenates every row of a cursor into one string, writing each column's name directly followed
 * by its value. It rewinds first, so all rows appear.
 */
package com.lc.haijiahealth.utils

import android.database.Cursor

object CursorUtile {
    fun logCursor(cursor: Cursor): String {
        val builder = StringBuilder()
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            for (i in 0 until cursor.columnCount) {
                builder.append(cursor.getColumnName(i).toString()).append(cursor.getString(i))
            }
        }
        return builder.toString()
    }
}
