/*
 * Exception for an unauthorized session, always carrying the same fixed message.
 */
package ru.rt.video.app.profile.api.exception

class UnauthorizedSessionException : Exception("Unauthorized session ")
