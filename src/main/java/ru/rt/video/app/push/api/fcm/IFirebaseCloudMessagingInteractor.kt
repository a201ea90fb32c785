/*
 * Receives a new Firebase Cloud Messaging token as a string.
 */
package ru.rt.video.app.push.api.fcm

interface IFirebaseCloudMessagingInteractor {
    fun onTokenReceived(token: String)
}
