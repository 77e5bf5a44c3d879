/*
 * Logs a throwable under the ErrorReporter tag and remembers the latest one.
 */
package reporting

import android.util.Log

object ErrorReporter {
    var lastReported: Throwable? = null

    fun report(e: Throwable) {
        Log.e("ErrorReporter", e.message, e)
        lastReported = e
    }
}
