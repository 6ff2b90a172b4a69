/*
 * Creates threads that all carry one fixed name, raising each to maximum priority in mode 1; the
 * no-argument constructor uses "sequentialWork" and mode 0.
 */
package util.threading

import java.util.concurrent.ThreadFactory

internal class NamedThreadFactory(
    private val threadName: String,
    private val mode: Int,
) : ThreadFactory {

    constructor() : this("sequentialWork", 0)

    override fun newThread(runnable: Runnable?): Thread =
        when (mode) {
            0 -> {
                Thread(runnable, threadName)
            }
            // Modes other than 1 keep the inherited priority.
            1 -> Thread(runnable, threadName)
                .apply { priority = Thread.MAX_PRIORITY }
            else -> Thread(runnable, threadName)
        }
}
