/*
 * Per-channel flags telling whether catch-up and PLTV are allowed and purchased, plus two Int
 * values, pltvMaxDuration and tstvDepth.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class TstvOptionsChannel(
    val isCatchupAllowed: Boolean,
    val isPltvAllowed: Boolean,
    val isPltvPurchased: Boolean,
    val isCatchupPurchased: Boolean,
    val pltvMaxDuration: Int,
    val tstvDepth: Int
) : Serializable
