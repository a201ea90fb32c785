/*
 * Holds serializable sub-service flags; only isSelected can change after construction.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class SubServiceComponent(
    val isDefault: Boolean,
    val isHidden: Boolean,
    val isOptional: Boolean,
    var isSelected: Boolean
) : Serializable
