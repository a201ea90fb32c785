/*
 * Holds an episode's name plus optional styled subtitle and description; the companion object
 * extends BaseMediaItemDescription.
 */
package com.tordaria.zabava.ui.episode.view

import android.text.SpannableStringBuilder
import com.tordaria.zabava.ui.common.BaseMediaItemDescription

data class EpisodeDescription(
        val name: String,
        val subtitle: SpannableStringBuilder?,
        val description: CharSequence?
) {

    companion object: BaseMediaItemDescription()

}
