package com.tordaria.zabava.system.search.redirect

/**
 * Search result item type distinguishes different redirect targets.
 */
enum class SearchRedirectTargetType {
    /**
     * These constant names are the key prefix and are parsed back with valueOf.
     */
    MEDIA_ITEM, EPG, CHANNEL, SERVICE
}
