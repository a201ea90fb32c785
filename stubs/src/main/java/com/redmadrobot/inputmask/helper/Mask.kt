// Stand-in for input-mask (com.redmadrobot.inputmask, not served): formats text by a mask and
// extracts the value typed into it. The mask syntax is the one the app's masks use:
// "[0]" a required digit, "[9]" an optional digit (several may share one pair of brackets, as in
// "[000]"), "{x}" a literal character that is part of the extracted value, and any other
// character a literal that is shown but not extracted.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(format: String, customNotations: List<Any>) {

    class Result(val formattedText: CaretString, val extractedValue: String, val complete: Boolean)

    private sealed class Element {
        class Digit(val optional: Boolean) : Element()
        class Literal(val char: Char, val extracted: Boolean) : Element()
    }

    private val elements: List<Element> = parse(format)

    init {
        require(customNotations.isEmpty()) { "Custom notations are not supported" }
    }

    /**
     * Walks the mask over the text. A required digit slot takes the next digit of the text and
     * drops any other characters before it; an optional one takes a digit only if one comes
     * next. A literal takes the next character of the text when it is that literal and is
     * inserted otherwise. The end of the text ends the walk; with autocomplete the literals that
     * follow are still added. The caret keeps its place among the characters taken (with
     * autocomplete it also moves past inserted literals).
     */
    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val input = text.string
        val caretIn = text.caretPosition
        val output = StringBuilder()
        val extracted = StringBuilder()
        var index = 0
        var caretOut = 0
        var requiredLeft = elements.count { it is Element.Digit && !it.optional }
        for (element in elements) {
            if (index >= input.length && !(autocomplete && element is Element.Literal)) break
            val before = index
            when (element) {
                is Element.Literal -> {
                    output.append(element.char)
                    if (element.extracted) extracted.append(element.char)
                    if (index < input.length && input[index] == element.char) index++
                }
                is Element.Digit -> if (element.optional) {
                    // An optional slot is left empty unless a digit comes next.
                    if (input[index].isDigit()) {
                        output.append(input[index])
                        extracted.append(input[index])
                        index++
                    }
                } else {
                    while (index < input.length && !input[index].isDigit()) index++
                    if (index == input.length) break
                    output.append(input[index])
                    extracted.append(input[index])
                    index++
                    requiredLeft--
                }
            }
            if (index <= caretIn && (index > before || autocomplete)) caretOut = output.length
        }
        if (caretIn >= input.length) caretOut = output.length
        return Result(CaretString(output.toString(), caretOut), extracted.toString(), requiredLeft == 0)
    }

    private companion object {
        fun parse(format: String): List<Element> {
            val elements = ArrayList<Element>()
            var i = 0
            while (i < format.length) {
                when (val c = format[i]) {
                    '[' -> {
                        val end = format.indexOf(']', i)
                        require(end > i) { "Unclosed [ in mask $format" }
                        for (slot in format.substring(i + 1, end)) {
                            elements.add(
                                when (slot) {
                                    '0' -> Element.Digit(optional = false)
                                    '9' -> Element.Digit(optional = true)
                                    else -> throw IllegalArgumentException("Unknown slot $slot in mask $format")
                                }
                            )
                        }
                        i = end + 1
                    }
                    '{' -> {
                        val end = format.indexOf('}', i)
                        require(end > i) { "Unclosed { in mask $format" }
                        for (literal in format.substring(i + 1, end)) elements.add(Element.Literal(literal, extracted = true))
                        i = end + 1
                    }
                    else -> {
                        elements.add(Element.Literal(c, extracted = false))
                        i++
                    }
                }
            }
            return elements
        }
    }
}
