/*
 * Empty abstract base class that gives subclasses no members.
 */
package ru.rt.video.app.analytic.helpers

abstract class ButtonClickAnalyticsHelper {
}
