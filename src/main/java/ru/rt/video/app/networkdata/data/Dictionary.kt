package ru.rt.video.app.networkdata.data

/**
 * Marker interface for dictionary data types.
 */
interface Dictionary
