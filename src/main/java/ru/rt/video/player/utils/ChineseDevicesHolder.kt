/*
 * Declares an empty class with no members or behaviour.
 */
package ru.rt.video.player.utils

class ChineseDevicesHolder
