/*
 * Builds an ffmpeg argument array through chained appends; each new instance starts with "ffmpeg"
 * and "-y", and clear() drops those two as well.
 */
package com.coder.ffmpeg.utils

open class CommandParams() {
    private var data: MutableList<String?> = ArrayList()

    init {
        data.add("ffmpeg")
        data.add("-y")
    }

    fun append(entity: String?): CommandParams {
        data.add(entity)
        return this
    }

    fun clear(): CommandParams {
        data.clear()
        return this
    }

    fun get(): Array<String?> {
        return data.toTypedArray<String?>()
    }

    fun remove(entity: String?): CommandParams {
        // Walks backward so removeAt does not shift indices not yet visited; every equal entry is
        // removed, not just the first.
        for (i in data.indices.reversed()) {
            if (entity == data[i]) {
                data.removeAt(i)
            }
        }
        return this
    }

    fun append(cmd: Int?): CommandParams {
        // A null argument is stored as the text "null", since toString on a null receiver yields
        // that.
        data.add(cmd.toString())
        return this
    }

    fun append(cmd: Long?): CommandParams {
        data.add(cmd.toString())
        return this
    }
}
