/*
 * A closed set of screen states, so a `when` over them can be exhaustive. Most states carry an
 * optional purchase action and nullable click callbacks, several of which take a service id.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents

import ru.rt.video.app.networkdata.data.PurchaseAction

sealed class TransformerScreenState {
    data class AllInclusive(
        val action: PurchaseAction?,
        val onButtonClick: ((serviceId: Int) -> Unit)?
    ) : TransformerScreenState()

    data class NotActive(
        val action: PurchaseAction?,
        val onConnectServiceButtonClick: ((serviceId: Int) -> Unit)?
    ) : TransformerScreenState()

    /**
     * Holds one callback that takes an unnamed Int, where the sibling states name it serviceId.
     */
    data class ActiveEditImposable(
        val action: PurchaseAction?,
        val onDisconnectServiceButtonClick: ((Int) -> Unit)?
    ) : TransformerScreenState()

    data class Active(
        val action: PurchaseAction?,
        val onEditButtonClick: (() -> Unit)?,
        val onDisconnectServiceButtonClick: ((serviceId: Int) -> Unit)?
    ) : TransformerScreenState()

    data class Edit(
        val onSaveButtonClick: ((serviceId: Int) -> Unit)?,
        val onCancelServiceButtonClick: (() -> Unit)?
    ) : TransformerScreenState()

    /**
     * Unlike the other states, this one carries no callbacks, only the id of the clicked button.
     */
    data class ButtonClicked(val buttonId: Int) : TransformerScreenState()
}
