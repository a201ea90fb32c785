/*
 * A closed set of three constants, so every exhaustive when over it must cover each one.
 */
package ru.rt.video.app.networkdata.data

enum class UpgradeType { AVAILABLE, NOT_AVAILABLE, NOT_FOUND }
