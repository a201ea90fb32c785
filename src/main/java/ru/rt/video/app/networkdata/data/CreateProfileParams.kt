/*
 * Fields sent to create a profile, with the default and maximum age limits given as ids.
 */
package ru.rt.video.app.networkdata.data

data class CreateProfileParams(
    val name: String,
    val type: ProfileType,
    val defaultAgeLimitId: Int,
    val maxAgeLimitId: Int,
    val isEroticAllowed: Boolean
)
