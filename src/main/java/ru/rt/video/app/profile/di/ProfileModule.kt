/*
 * An empty module class that every factory here stores as `module`.
 */
package ru.rt.video.app.profile.di

class ProfileModule
