/*
 * Answer to creating a profile, carrying only the new profile's id.
 */
package ru.rt.video.app.networkdata.data

data class CreateProfileResponse(val id: Int)
