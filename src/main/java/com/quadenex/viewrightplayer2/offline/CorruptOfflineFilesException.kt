/*
 * An exception with no message or cause, so callers identify it only by its type.
 */
package com.quadenex.viewrightplayer2.offline

class CorruptOfflineFilesException : Exception()
