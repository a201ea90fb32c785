package ru.rt.video.app.analytic.di

import javax.inject.Provider
import ru.rt.video.app.analytic.log.LogSpyManager
import ru.rt.video.app.utils.MemoryManager

class `AnalyticsModule_ProvideSpyLogManager$analytic_userReleaseFactory`(
    @JvmField val module: AnalyticsModule,
    @JvmField val memoryManagerProvider: Provider<MemoryManager>,
) : Provider<LogSpyManager> {
    public override fun `get`(): LogSpyManager {
        // For example, a memoryClass of 192 gives min(24, 3) = 3, which is 3145728 bytes. Below 8,
        // integer division yields 0 bytes.
        val memoryManager = memoryManagerProvider.`get`()
        // Log size in bytes: an eighth of the memory class in megabytes, at most 3 MB
        return LogSpyManager(Math.min(memoryManager.memoryClass / 8, 3) * 1024 * 1024)
    }
}
