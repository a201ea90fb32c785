package ru.rt.video.app.utils

/** The purchase options Router hands to the billing screen in its BUY_ARGUMENTS argument. */
typealias BuyArgs = HashMap<String, Any>
