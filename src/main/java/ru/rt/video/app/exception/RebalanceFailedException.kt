/*
 * Wraps the cause of a failed rebalance, and that cause may be null.
 */
package ru.rt.video.app.exception

class RebalanceFailedException(
    cause: Throwable?
) : Exception(cause)
