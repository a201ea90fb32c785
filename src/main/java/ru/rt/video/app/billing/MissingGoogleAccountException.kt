package ru.rt.video.app.billing

/**
 * Play billing is unavailable because the device has no Google account.
 */
class MissingGoogleAccountException : Exception("Google account is missing")
