/*
 * Declares BlockingModule, a class with no members or behavior.
 */
package ru.rt.video.app.blocking.di

class BlockingModule
