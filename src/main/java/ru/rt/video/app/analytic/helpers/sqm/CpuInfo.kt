/*
 * Carries the processor core count, which Gson serializes under the cpu_cores key.
 */
package ru.rt.video.app.analytic.helpers.sqm

import com.google.gson.annotations.SerializedName

data class CpuInfo(
    @SerializedName("cpu_cores")
    val cpuCores: Int
)
