/*
 * Immutable value pairing a possibly null query text with an integer offset.
 */
package com.tordaria.zabava.ui.search.presenter

data class SearchQuery(val query: String?, val offset: Int)
