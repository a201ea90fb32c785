package ru.rt.video.app.utils

object RegExUtils {
    /** Eleven digits starting with 7 or 8, with an optional leading "+". */
    val phoneRegex = Regex("^\\+?[78]\\d{10}$")
    /** The same number written with spaces, dashes or brackets, as in +7 (999) 123-45-67. */
    val altPhoneRegex = Regex("^\\+?[78][\\s-]?\\(?\\d{3}\\)?[\\s-]?\\d{3}[\\s-]?\\d{2}[\\s-]?\\d{2}$")
    /** Matched against lowercased text. */
    val emailRegex = Regex("^[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,}$")
    val numericRegex = Regex("^\\d+$")
}
