/*
 * DEBUG is a const val, so code that branches on it has true inlined.
 */
package so.rework.app.desktop

/**
 * The app's build flag, as in a debug build.
 */
object BuildConfig {
    const val DEBUG = true
}
