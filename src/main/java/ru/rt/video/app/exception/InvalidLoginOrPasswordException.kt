/*
 * Marker exception, with no message or cause, for rejected login credentials.
 */
package ru.rt.video.app.exception

class InvalidLoginOrPasswordException : Exception()
