/*
 * Routes all logging through android.util.Log: the object's shortcuts build a new Tree for each
 * call, and each Tree method passes its tag and arguments on.
 */
package com.brivirix.hd3

import android.util.Log

/**
 * The app's logger, written over android.util.Log: tag() gives a logger that writes under that tag.
 */
object LogTimber {
    private const val TAG = "LogTimber"

    fun tag(tag: String): Tree = Tree(tag)

    fun wtf(throwable: Throwable) = tag(TAG).wtf(throwable)

    fun w(tag: String, message: String) = tag(tag).w(message)

    class Tree(private val tag: String) {
        fun i(message: String) = Log.i(tag, message)
        fun w(message: String) = Log.w(tag, message)
        fun wtf(throwable: Throwable) = Log.wtf(tag, throwable)
        // Log.wtf takes the message before the throwable.
        fun wtf(throwable: Throwable, message: String) = Log.wtf(tag, message, throwable)
    }
}
