/*
 * A single no-argument hook that both ProfileInteractor and LoginInteractor receive as a
 * dependency.
 */
package ru.rt.video.app.profile.api.profileupdate

interface IProfileUpdateDispatcher {

    fun dispatchUpdate()
}
