/*
 * Leanback Action carrying only an id: empty label, no description or icon.
 */
package com.tordaria.zabava.ui.mediaitem.details.widget

import androidx.leanback.widget.Action

class ProgressIndicatorAction(id: Long) : Action(id, "", null, null)
