/*
 * Target pointing at a collection, whose item is the given link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetCollection(
    val link: TargetLink.CollectionItem
) : Target<TargetLink.CollectionItem>() {

    override val item: TargetLink.CollectionItem
        get() = link
}
