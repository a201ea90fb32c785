/*
 * Empty class with no members; the provider factories in this package take an instance of it.
 */
package ru.rt.video.app.push.di

class PushModule
