/*
 * Drives a TV screen for a service whose components the user picks, switching between buy, edit,
 * disconnect and view-only modes. Callers set serviceId, and optionally service or purchaseOption,
 * before the first view attach, which shows or fetches the service. Each TransformerScreenState
 * carries button callbacks: these either save selectedComponents through the service interactor or
 * open the buy screen with them. Purchase-option events that match the service trigger a reload,
 * and billing failures redraw the current mode.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.service.transformer.editcomponents.TransformerScreenState
import com.tordaria.zabava.ui.service.transformer.editcomponents.view.EditTransformerView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.networkdata.data.PurchaseAction
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceType
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class EditTransformerPresenter(
  private val serviceInteractor: IServiceInteractor,
  private val menuInteractor: IMenuLoadInteractor,
  private val billingEventsManager: IBillingEventsManager,
  private val schedulers: RxSchedulersAbs,
  private val errorMessageResolver: ErrorMessageResolver,
  internal val resourceResolver: IResourceResolver
) : BaseMvpPresenter<EditTransformerView>() {

  /**
   * Must be assigned before getScreenAnalytic runs; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var defaultScreenAnalytic: ScreenAnalytic
  override fun getScreenAnalytic() = defaultScreenAnalytic

  /**
   * loadMediaView only displays a result when its position still equals this value, so late
   * responses for positions already left are cached but not shown.
   */
  var selectedPosition: Int? = null
  var lastPosition: Int? = null
  var selectedComponents: List<Int> = emptyList()
  /**
   * Cache keyed by position; it is emptied when a purchase event reloads the service.
   */
  internal val mediaViews = HashMap<Int, MediaView>()

  /**
   * Stays -1 until the caller sets it; both fetching and saving components use it.
   */
  var serviceId = -1
  var service: Service? = null
  var selectedOptionId: Int? = null
  var purchaseOption: PurchaseOption? = null

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()

    // A preset service is drawn at once. Otherwise it is fetched, and a purchased option with
    // action CHANGE_COMPONENTS opens the screen straight in Edit mode; null lets loadService
    // derive the mode from the fetched service.
    service?.let { showService(it, getTransformerState(it)) } ?: loadService(purchaseOption?.let {
      if (it.isPurchased && it.action == PurchaseAction.CHANGE_COMPONENTS) {
        TransformerScreenState.Edit(onSaveButtonClick = { buttonId ->
          service?.let {
            viewState.sendServiceTransformerChangeAnalyticEvent(it.id, selectedComponents)
          }
          viewState.updateTransformerScreenState(TransformerScreenState.ButtonClicked(buttonId))
          addDisposable(
            UtcDates.f1(
              serviceInteractor.updateServiceComponents(
                serviceId,
                selectedComponents
              ), schedulers
            )
              .doFinally {
                // doFinally runs after both success and error, so the screen always leaves the
                // ButtonClicked state.
                service?.let {
                  viewState.updateTransformerScreenState(getTransformerState(it))
                }
              }.subscribe({
                viewState.showMessage(
                  resourceResolver.getString(R.string.transformer_component_change_message)
                )
              }, {
                Timber.e(it)
                viewState.showError(errorMessageResolver.getErrorMessage(it))
              })
          )
        }, onCancelServiceButtonClick = {
          selectedOptionId = null
          service?.let {
            showService(it, getTransformerState(it))
          }
        })
      } else null
    })

    // An emission matches when any of its options shares a serviceId with one of the service's
    // options; reloading with null recomputes the mode, for example NotActive becoming Active
    // after buying.
    addDisposable(UtcDates.e1(billingEventsManager.getPurchaseOptionsStream(), schedulers).subscribe {
      val purchaseOption = service?.purchaseOptions?.firstOrNull { purchaseOption ->
        it.isNotEmpty() && it.any { it.serviceId == purchaseOption.serviceId }
      }
      if (purchaseOption != null) {
        mediaViews.clear()
        loadService(null)
      }
    })

    addDisposable(billingEventsManager.getBillingStateStream()
      .subscribe {
        // Restores the mode after a failed purchase, since openBillingScreen left the screen in
        // ButtonClicked.
        if (it is BillingState.Fail) {
          service?.let { viewState.updateTransformerScreenState(getTransformerState(it)) }
        }
      })
  }

  private fun showService(service: Service, state: TransformerScreenState) {
    viewState.showTitleBlock(service, state)
    service.subServices?.let {
      // The component limit falls back to 5 when the service gives none; no sub-service block is
      // drawn when subServices is null.
      viewState.showSubServices(it, service.componentsSubscribeLimit ?: 5, state, selectedOptionId)
    }
  }

  /**
   * ALLINCLUSIVE wins regardless of active. Otherwise only the first purchase option is read:
   * active=true with canChangeComponents true gives Active, while false or null gives
   * ActiveEditImposable; inactive gives NotActive.
   */
  private fun getTransformerState(service: Service): TransformerScreenState {
    val isIVI = service.type == ServiceType.ALLINCLUSIVE
    val transformerAvailable = service.purchaseOptions?.firstOrNull()?.canChangeComponents ?: false
    val action = service.purchaseOptions?.firstOrNull()?.action
    return when {
      isIVI -> TransformerScreenState.AllInclusive(action) { openBillingScreen(it) }
      service.active -> if (transformerAvailable) {
        // Editing clears the checked items, then switches to an Edit state whose save and cancel
        // behave like the one built in onFirstViewAttach.
        TransformerScreenState.Active(action, onEditButtonClick = {
          viewState.clearAllCheckedItems()
          viewState.updateTransformerScreenState(TransformerScreenState.Edit(onSaveButtonClick = { buttonId ->
            this@EditTransformerPresenter.service?.let {
              viewState.sendServiceTransformerChangeAnalyticEvent(it.id, selectedComponents)
            }
            viewState.updateTransformerScreenState(TransformerScreenState.ButtonClicked(buttonId))
            addDisposable(
              UtcDates.f1(
                serviceInteractor.updateServiceComponents(
                  serviceId, selectedComponents
                ), schedulers
              )
                .doFinally {
                  this@EditTransformerPresenter.service?.let {
                    viewState.updateTransformerScreenState(getTransformerState(it))
                  }
                }.subscribe({
                  viewState.showMessage(
                    resourceResolver.getString(R.string.transformer_component_change_message)
                  )
                }, {
                  Timber.e(it)
                  viewState.showError(errorMessageResolver.getErrorMessage(it))
                })
            )
          }, onCancelServiceButtonClick = {
            selectedOptionId = null
            this@EditTransformerPresenter.service?.let {
              // Cancel drops the chosen option and redraws the mode from the stored service.
              showService(it, getTransformerState(it))
            }
          }))
        }, onDisconnectServiceButtonClick = { openBillingScreen(it) })
      } else {
        TransformerScreenState.ActiveEditImposable(action) { openBillingScreen(it) }
      }
      else -> TransformerScreenState.NotActive(action, onConnectServiceButtonClick = {
        this@EditTransformerPresenter.service?.let { viewState.sendServiceTransformerChangeAnalyticEvent(it.id, selectedComponents) }
        openBillingScreen(it)
      })
    }
  }

  /**
   * Only the first purchase option is sold, with the current selection passed under "components".
   * With no option, nothing navigates and the button stays in ButtonClicked until another state
   * update.
   */
  private fun openBillingScreen(buttonID: Int) {
    viewState.updateTransformerScreenState(TransformerScreenState.ButtonClicked(buttonID))
    val purchaseOption = service?.purchaseOptions?.firstOrNull()
    val params = LinkedHashMap<String, Any>()
    purchaseOption?.let { option ->
      viewState.navigate {
        params["components"] = selectedComponents
        it.showBuyContentScreen(option, null, params) { authorizationManager ->
          service?.let { authorizationManager.setServiceAuthorization(it) }
        }
      }
    }
  }

  fun loadMediaView(position: Int) {
    viewState.showPlaceholderProgress()
    addDisposable(
      UtcDates.f1(menuInteractor.loadMediaView(position), schedulers)
        .subscribe({
          mediaViews[position] = it
          if (selectedPosition == position) {
            viewState.showMediaView(it)
          }
        }, {
          // The placeholder replaces the progress only when this position is still selected and
          // nothing was cached for it.
          Timber.e(it)
          if (selectedPosition == position && !mediaViews.containsKey(position)) {
            viewState.showPlaceholder()
          }
        })
    )
  }

  /**
   * A null state means the mode is computed from the freshly fetched service.
   */
  private fun loadService(state: TransformerScreenState?) {
    addDisposable(
      UtcDates.f1(serviceInteractor.getService(serviceId), schedulers).withSingleProgress()
        .subscribe({
          service = it
          showService(it, state ?: getTransformerState(it))
        }, {
          Timber.e(it)
          viewState.showError(errorMessageResolver.getErrorMessage(it))
        })
    )
  }
}
