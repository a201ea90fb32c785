/*
 * Holds no members; each factory here stores an instance but never uses it.
 */
package ru.rt.video.app.utils.di

class UtilsModule
