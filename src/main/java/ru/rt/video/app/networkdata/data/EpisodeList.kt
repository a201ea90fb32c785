/*
 * Response body holding a plain list of episodes, with no paging fields.
 */
package ru.rt.video.app.networkdata.data

data class EpisodeList(val items: List<Episode>)
