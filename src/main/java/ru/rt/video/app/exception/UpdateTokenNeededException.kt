/*
 * Session-expired subtype whose error code is always fixed at 1000053.
 */
package ru.rt.video.app.exception

class UpdateTokenNeededException : SessionExpiredException(1000053)
