/*
 * Provides a LogApiManager whose size limit in bytes comes from MemoryManager.memoryClass.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.log.LogApiManager

public class ApiModule_ProvideApiLogManagerFactory(
  private val module: ApiModule,
  private val memoryManagerProvider: Provider<MemoryManager>,
) : Provider<LogApiManager> {
  public override fun `get`(): LogApiManager {
    // The division is integer division. A memoryClass of 16 gives 2, and 2 * 1024 * 1024 =
    // 2097152. A value of 256 gives 32, which is capped to 3 and gives 3145728. Any value below 8
    // gives 0.
    val memoryManager = memoryManagerProvider.`get`()
    // An eighth of the memory value in megabytes, at most 3 MB
    val logApiManager = LogApiManager((memoryManager.memoryClass / 8).coerceAtMost(3) * 1024 * 1024)
    UtcDates.G(logApiManager, "Cannot return null from a non-@Nullable @Provides method")
    return logApiManager
  }
}
