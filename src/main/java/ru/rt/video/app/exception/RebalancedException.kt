/*
 * Wraps a non-null cause and records whether the operation may be retried.
 */
package ru.rt.video.app.exception

class RebalancedException(
    cause: Throwable,
    val retryable: Boolean
) : Exception(cause)
