/*
 * Keeps the CorePreferences it is given as a public property and has no other members.
 */
package com.tordaria.zabava.system.search.results.mappers

import com.tordaria.zabava.utils.CorePreferences

class MediaItemMapper(val preferences: CorePreferences)
