package ru.rt.video.app.utils

import com.nytimes.android.external.store3.base.impl.MemoryPolicy
import java.util.concurrent.TimeUnit

class MemoryPolicyHelper {
    /** Entries expire the given number of minutes after they are written. */
    fun createMemoryPolicy(minutes: Long): MemoryPolicy = create(TimeUnit.MINUTES.toSeconds(minutes))

    /** Entries expire the given number of hours after they are written. */
    fun getLongTimePolicy(hours: Long): MemoryPolicy = create(TimeUnit.HOURS.toSeconds(hours))

    fun create(seconds: Long): MemoryPolicy = MemoryPolicy.builder()
        .setExpireAfterWrite(seconds)
        .setExpireAfterTimeUnit(TimeUnit.SECONDS)
        .build()
}
