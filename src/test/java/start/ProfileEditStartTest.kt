package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** A profile is created with a name, its default age level is changed, and it is deleted with the PIN; an edited age level filters the catalogue. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ProfileEditStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aNewProfileIsNamedGivenAnAgeLevelAndDeleted() {
        rule.signIn("79000000001")
        val account = rule.backend.account("79000000001")!!
        val d = AppDriver().launch()
        // Parental control, Add, the name, Save; on its editor, the default age 0+
        "DOWN DOWN DOWN RIGHT RIGHT RIGHT ENTER LEFT ENTER T E E N ENTER ENTER DOWN DOWN ENTER UP ENTER".split(" ").forEach { d.press(it) }
        val teen = account.profiles.values.single { "${it["name"]}".trim('"') == "teen" }
        assertEquals("1", teen["default_age_limit_id"].toString())

        // back on the list, the new card, Remove, Yes and the PIN
        "BACK RIGHT RIGHT ENTER DOWN DOWN ENTER ENTER 0 0 0 0 ENTER ENTER".split(" ").forEach { d.press(it) }
        assertTrue(account.profiles.values.none { "${it["name"]}".trim('"') == "teen" })
        assertTrue(d.texts().containsAll(listOf("Main", "Kids")) && "teen" !in d.texts())

        // Main, Change with the PIN, its default age 12+; back to the menu's Films, which lists no 16+ film
        "ENTER ENTER 0 0 0 0 ENTER ENTER DOWN DOWN ENTER DOWN DOWN ENTER BACK BACK BACK LEFT LEFT LEFT UP".split(" ").forEach { d.press(it) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Films", "The Long Road")) && "Night Harbour" !in d.texts())
    }
}
