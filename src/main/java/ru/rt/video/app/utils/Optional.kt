package ru.rt.video.app.utils

/**
 * A value that may be absent, for Rx streams, which cannot carry null.
 */
sealed class Optional<out T> {
    fun toNullable(): T? = when (this) {
        is Some -> value
        is None -> null
    }
}

data class Some<out T>(val value: T) : Optional<T>()

object None : Optional<Nothing>()

fun <T> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)
