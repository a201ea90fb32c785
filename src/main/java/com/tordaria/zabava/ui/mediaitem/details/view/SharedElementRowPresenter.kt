/*
 * Declares a row presenter that adds nothing to CustomShadowListRowPresenter.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import androidx.leanback.widget.CustomShadowListRowPresenter

class SharedElementRowPresenter : CustomShadowListRowPresenter()
