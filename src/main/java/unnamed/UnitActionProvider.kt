/*
 * Holds two no-op actions: both variants just return Unit, and the companion keeps one ready
 * instance of each; any other variant would throw NullPointerException.
 */
package unnamed

internal class UnitActionProvider(private val variant: Int) : Function0<Unit> {

    override fun invoke() {
        when (variant) {
            0 -> return Unit
            1 -> return Unit
            else -> throw NullPointerException()
        }
    }

    companion object {

        val unitFirst = UnitActionProvider(0)
        val unitSecond = UnitActionProvider(1)
    }
}
