/*
 * Decides what a click does on an item of the transformer screen, reading and changing the
 * selection state held in the fragment's subServiceCardPresenter. Clicking a sub-service toggles
 * its id in selectedIds, unless the screen state locks selection, the component is mandatory or
 * archived, or the limit of selectedCount is reached. After a toggle it updates the title block
 * count through the callback, then redraws either every card or only the clicked one. It returns
 * true only for the title block item.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.view

import com.tordaria.zabava.ui.service.transformer.editcomponents.TransformerScreenState
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.SubServiceItem
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.TransformerTitleBlockItem
import ru.rt.video.vod.tv.R

internal class ItemClickFilter(private val fragment: EditTransformerFragment) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        when (item) {
            is TransformerTitleBlockItem -> {
                return true
            }
            is SubServiceItem -> {
                val subServiceCardPresenter = fragment.subServiceCardPresenter

                val id = item.subService.id
                // isItemChecked is read before any change, so it reflects the state at click time.
                val isItemChecked = subServiceCardPresenter.containsId(id)
                val transformerState = subServiceCardPresenter.transformerState
                // Sub services can't be toggled in these states
                val isSelectionLocked = transformerState is TransformerScreenState.Active
                        || transformerState is TransformerScreenState.ActiveEditImposable
                        || transformerState is TransformerScreenState.ButtonClicked
                        || transformerState is TransformerScreenState.AllInclusive
                        || (transformerState is TransformerScreenState.NotActive && transformerState.action == null)
                if (isSelectionLocked) return false

                // A null component or a null isOptional counts as not mandatory.
                val isComponentMandatory = item.subService.component?.isOptional?.not() == true

                if (isComponentMandatory) {
                    val message = subServiceCardPresenter.context.getString(
                        R.string.transformer_service_service_checked_message,
                        item.subService.name
                    )
                    subServiceCardPresenter.callback.onMessage(message)
                } else {
                    // Only unchecking is allowed at the limit. With selectedCount 3 and
                    // selectedIds {1, 2, 3}, a click on id 4 returns here, while a click on id 2
                    // goes through.
                    val isLimitReached =
                        subServiceCardPresenter.selectedIds.size == subServiceCardPresenter.selectedCount
                                && !subServiceCardPresenter.containsId(id)

                    if (isLimitReached) return false

                    // A hidden component can still be unchecked, but it cannot be newly checked.
                    val isArchiveService =
                        !subServiceCardPresenter.containsId(id) && item.subService.component?.isHidden == true

                    if (isArchiveService) {
                        val message = subServiceCardPresenter.context.getString(
                            R.string.transformer_archive_service_checked_message
                        )
                        subServiceCardPresenter.callback.onMessage(message)
                    } else {
                        // limitStateChanged is true when the click leaves the limit or reaches it.
                        // With selectedCount 3, unchecking one of {1, 2, 3} or checking a third id
                        // makes it true, and then every card is redrawn.
                        val limitStateChanged: Boolean
                        var selectedPosition: Int? = null
                        if (isItemChecked) {
                            limitStateChanged =
                                subServiceCardPresenter.selectedIds.size == subServiceCardPresenter.selectedCount
                            subServiceCardPresenter.selectedIds.remove(id)
                        } else {
                            subServiceCardPresenter.selectedIds.add(id)
                            limitStateChanged =
                                subServiceCardPresenter.selectedIds.size == subServiceCardPresenter.selectedCount
                        }

                        // Turns the clicked id into its position in items, which matches the
                        // adapter order.
                        for (index in subServiceCardPresenter.items.indices) {
                            if (id == subServiceCardPresenter.items[index].subService.id) {
                                selectedPosition = index
                                break
                            }
                        }

                        selectedPosition?.let {
                            subServiceCardPresenter.callback.onSubServiceDeselected(it)
                        }

                        if (limitStateChanged) {
                            subServiceCardPresenter.callback.updateAllItems()
                        } else {
                            selectedPosition?.let {
                                subServiceCardPresenter.callback.updateItemByPosition(it)
                            }
                        }
                    }
                }
            }

            else -> {
            }
        }

        // Every sub-service path ends here with false, whether or not a toggle happened.
        return false
    }
}
