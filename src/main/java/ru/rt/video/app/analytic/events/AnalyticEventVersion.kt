/*
 * Holds a version string for one analytics category and action pair.
 */
package ru.rt.video.app.analytic.events

class AnalyticEventVersion(
    val category: AnalyticCategories,
    val action: AnalyticActions,
    val version: String
) {
    /**
     * Overload, not an override of Any.equals; it compares category and action only and ignores
     * the version.
     */
    fun equals(category: AnalyticCategories, action: AnalyticActions): Boolean {
        return this.category == category && this.action == action
    }
}
