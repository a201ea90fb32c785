/*
 * Supplies the system AudioManager looked up from the provided context; the cast to a non-null
 * type makes get throw, rather than return null, if the lookup yields nothing.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context
import android.media.AudioManager
import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider

class AndroidModule_ProvideAudioManager(
	val module: AndroidModule,
	val contextProvider: Provider<Context>
) : Provider<AudioManager> {
	override fun `get`(): AudioManager {
		val context = contextProvider.`get`()
		val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
		return manager
	}
}
