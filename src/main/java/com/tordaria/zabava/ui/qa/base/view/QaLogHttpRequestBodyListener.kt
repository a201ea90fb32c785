/*
 * Writes the log-request-body checkbox state into the presenter's preferences on every check
 * change, including changes made by code.
 */
package com.tordaria.zabava.ui.qa.base.view

import android.widget.CompoundButton

class QaLogHttpRequestBodyListener(private val fragment: QaFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.presenter.preferences.logHttpRequestBody.set(isChecked)
    }

}
