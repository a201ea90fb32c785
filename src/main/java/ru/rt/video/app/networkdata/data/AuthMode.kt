package ru.rt.video.app.networkdata.data

/**
 * Constant names are the serialized values.
 */
enum class AuthMode { ANONYMOUS, PERSONAL, REGISTERED_B2C, REGISTERED_B2B, REGISTERED_BTB }
