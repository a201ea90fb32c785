/*
 * Top-level wrapper holding one EpgList per channel, with a readable toString.
 */
package ru.rt.video.app.networkdata.data

data class EpgResponse(val items: List<EpgList>) {
    override fun toString(): String {
        return "EpgResponse(items=$items)"
    }
}
