package ru.rt.video.app.utils

/**
 * A value that may be absent, for Rx streams, which cannot carry null.
 */
sealed class Optional<out T> {
    abstract val value: T?

    fun toNullable(): T? = value
}

data class Some<out T>(override val value: T) : Optional<T>()

object None : Optional<Nothing>() {
    override val value: Nothing? = null
}

fun <T> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)
