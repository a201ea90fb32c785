/*
 * Builds the ordered list of action buttons for one programme on one channel. One primary button
 * is picked from exclusive cases: purchase options for a blocked channel, a live button for a fake
 * programme, a paid archive button, or a plain watch button. Reminder, favourites and details
 * buttons are then added for real programmes only. Each button is a ChannelEpgAction with a
 * numeric id, a label, the channel and the programme.
 */
package com.tordaria.zabava.ui.epg

import com.tordaria.zabava.ui.epg.tvguide.view.ChannelEpgAction
import com.tordaria.zabava.ui.service.details.helpers.TimeShiftServiceHelper
import com.tordaria.zabava.utils.PurchaseHelper
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R

/**
 * Вспомогательный класс, который подготавливает кнопки действий на телепрограмме
 */
object EpgActionUtils {

    /**
     * Returns a new list on each call. It can be empty, for example for a fake programme on a
     * blocked channel whose purchase helper gives no period action.
     */
    fun buildActions(
            channel: Channel,
            epg: Epg,
            resolver: IResourceResolver,
            showMoreAbout: Boolean,
            service: Service?,
            timeShiftHelper: TimeShiftServiceHelper?
    ): MutableList<ChannelEpgAction> {
        val actions = mutableListOf<ChannelEpgAction>()

        if (channel.isBlocked) {
            // добавляем кнопки для оформления подписки на канал
            val periodHelper = PurchaseHelper(channel.purchaseOptions, resolver, channel.usageModel)

            val periodOption = periodHelper.buildPeriodAction(4L)
            // The variants button (id 5) is only offered together with the period button (id 4).
            // If the period action is null or the helper reports unsubscribable, a blocked channel
            // gets no purchase button.
            if (periodOption != null && !periodHelper.unsubscribable) {
                actions.add(ChannelEpgAction(periodOption, channel, epg))

                val variantsOption = periodHelper.buildStatusAction(5L, resolver.getString(R.string.buy_channel_variants))
                if (variantsOption != null) {
                    actions.add(ChannelEpgAction(variantsOption, channel, epg))
                }
            }
        } else if (epg.isFake) {
            actions.add(ChannelEpgAction(7L, resolver.getString(R.string.watch_live), channel, epg))
        } else if (service != null && (epg.isPastEpg && channel.isTstvAllowed && epg.isTstvAllowed
                && epg.tstvOptionsEpg?.isTstvPurchased == false
                || timeShiftHelper?.isWithinTstvDepth(channel, epg) != true)) {
            // Because && binds tighter than ||, this branch runs when service is non-null and
            // either a past programme allows TSTV that is not purchased or the programme is not
            // within TSTV depth; a null timeShiftHelper makes the second test true. The label is
            // the byPeriod text of the option matching the programme's TSTV service id, or an
            // empty string.
            val price = service.purchaseOptions?.firstOrNull { it.serviceId == epg.tstvOptionsEpg?.tstvServiceId }
                    ?.purchaseInfo?.byPeriod ?: ""
            actions.add(ChannelEpgAction(9L, price, channel, epg))
        } else if (!epg.isFutureEpg && (channel.isCatchUpEnable && epg.isPastEpg || epg.isCurrentEpg)) {
            actions.add(ChannelEpgAction(1L, resolver.getString(R.string.watch), channel, epg))
        }

        if (!epg.isFake) {
            // добавляем кнопки напоминаний и избранного
            if (epg.isFutureEpg) {
                val remindMeLabel = if (epg.hasReminder) R.string.remove_from_reminders else R.string.add_to_reminders
                actions.add(ChannelEpgAction(3L, resolver.getString(remindMeLabel), channel, epg))
            }
            if (channel.isTstvAllowed) {
                val favoritesLabel = if (epg.isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites
                actions.add(ChannelEpgAction(2L, resolver.getString(favoritesLabel), channel, epg))
            }

            // добавляем кнопку "Подробнее"
            if (showMoreAbout) {
                actions.add(ChannelEpgAction(6L, resolver.getString(R.string.more_about_epg), channel, epg))
            }
        }
        return actions
    }
}
