/*
 * Builds the Gson used for API JSON. It sets snake_case field names, a Date deserializer and three
 * polymorphic adapter factories. Each factory is keyed on the "type" property and picks a concrete
 * class for MediaBlock, MediaBlockBaseItem or Target, and each has a default class. Every get()
 * call repeats the registrations and returns a new Gson.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Date

import javax.inject.Provider

import ru.rt.video.app.api.gson.DateDeserializer
import ru.rt.video.app.api.gson.RuntimeTypeAdapterFactory
import ru.rt.video.app.networkdata.data.mediaview.MediaBlock
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockBannerItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockBaseItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockChannelItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockDefaultItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockEpgItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockMediaItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockServiceItem
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.TabsMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetChannel
import ru.rt.video.app.networkdata.data.mediaview.TargetChannelTheme
import ru.rt.video.app.networkdata.data.mediaview.TargetCollection
import ru.rt.video.app.networkdata.data.mediaview.TargetDefault
import ru.rt.video.app.networkdata.data.mediaview.TargetExternal
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaItem
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaItems
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetPlayer
import ru.rt.video.app.networkdata.data.mediaview.TargetProgram
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetService
import ru.rt.video.app.networkdata.data.mediaview.TargetServices
import ru.rt.video.app.networkdata.data.mediaview.TargetTv
import ru.rt.video.app.networkdata.data.mediaview.TargetTvPlayer

public class ApiModule_ProvideGsonFactory(
  private val module: ApiModule,
) : Provider<Gson> {
  public override fun `get`(): Gson {
    val gsonBuilder = GsonBuilder()
    // Maps Kotlin field names to lower-case JSON keys joined by underscores, for example
    // apiServerUrl to api_server_url. The policy applies only where @SerializedName does not
    // override it.
    gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)

    // MediaBlock JSON is read by its "type" label. The label "tabs" gives TabsMediaBlock, and
    // ShelfMediaBlock is set as the factory's defaultSubtype for other labels.
    val mediaBlockFactory = RuntimeTypeAdapterFactory(MediaBlock::class.java, "type")
    mediaBlockFactory.registerSubtype(TabsMediaBlock::class.java, "tabs")
    mediaBlockFactory.defaultSubtype = ShelfMediaBlock::class.java
    gsonBuilder.registerTypeAdapterFactory(mediaBlockFactory)

    // The adapter is registered for java.util.Date exactly. Date fields in every class below,
    // including the subtypes, go through DateDeserializer, but subclasses of Date are not covered.
    gsonBuilder.registerTypeAdapter(Date::class.java, DateDeserializer())

    // Items have their own factory, so these labels are matched only for MediaBlockBaseItem. For
    // example, "banner" gives MediaBlockBannerItem, and MediaBlockDefaultItem is the
    // defaultSubtype.
    val mediaBlockItemFactory = RuntimeTypeAdapterFactory(MediaBlockBaseItem::class.java, "type")
    mediaBlockItemFactory.registerSubtype(MediaBlockMediaItem::class.java, "media_item")
    mediaBlockItemFactory.registerSubtype(MediaBlockBannerItem::class.java, "banner")
    mediaBlockItemFactory.registerSubtype(MediaBlockServiceItem::class.java, "service")
    mediaBlockItemFactory.registerSubtype(MediaBlockChannelItem::class.java, "channel")
    mediaBlockItemFactory.registerSubtype(MediaBlockEpgItem::class.java, "epg")
    mediaBlockItemFactory.defaultSubtype = MediaBlockDefaultItem::class.java
    gsonBuilder.registerTypeAdapterFactory(mediaBlockItemFactory)

    // Targets have fourteen registered labels. The singular and plural forms map to separate
    // classes, so "service" gives TargetService and "services" gives TargetServices, and
    // "channels" gives TargetChannelTheme.
    val targetFactory = RuntimeTypeAdapterFactory(Target::class.java, "type")
    targetFactory.registerSubtype(TargetMediaView::class.java, "media_view")
    targetFactory.registerSubtype(TargetMediaItem::class.java, "media_item")
    targetFactory.registerSubtype(TargetMediaItems::class.java, "media_items")
    targetFactory.registerSubtype(TargetCollection::class.java, "collection")
    targetFactory.registerSubtype(TargetService::class.java, "service")
    targetFactory.registerSubtype(TargetServices::class.java, "services")
    targetFactory.registerSubtype(TargetScreen::class.java, "screen")
    targetFactory.registerSubtype(TargetTv::class.java, "tv")
    targetFactory.registerSubtype(TargetTvPlayer::class.java, "tv_player")
    targetFactory.registerSubtype(TargetPlayer::class.java, "player")
    targetFactory.registerSubtype(TargetChannelTheme::class.java, "channels")
    // The label "channel" is also registered above for MediaBlockChannelItem. The two do not
    // collide because each factory is built for its own base type.
    targetFactory.registerSubtype(TargetChannel::class.java, "channel")
    targetFactory.registerSubtype(TargetProgram::class.java, "program")
    targetFactory.registerSubtype(TargetExternal::class.java, "external")
    targetFactory.defaultSubtype = TargetDefault::class.java
    gsonBuilder.registerTypeAdapterFactory(targetFactory)

    // create() fixes the registrations, so changing the builder afterwards does not affect this
    // Gson.
    val gson = gsonBuilder.create()
    UtcDates.G(gson, "Cannot return null from a non-@Nullable @Provides method")
    return gson
  }
}
