/*
 * Masks a phone number by keeping its digits and showing only the last four, e.g. "8 912
 * 345-67-89" gives "+7 (xxx) xxx-67-89".
 */
package com.tordaria.zabava.utils

object PhoneFormatter {
    fun formatPhone(phone: String): String {
        return StringBuilder().apply {
            for (char in phone) {
                if (char.isDigit()) {
                    append(char)
                }
            }
        }.toString().let {
            // At least four digits are needed, because fewer make the substring indices negative
            // and throw.
            String.format(
                "+7 (xxx) xxx-%s-%s",
                it.substring(startIndex = it.length - 4, endIndex = it.length - 2),
                it.substring(startIndex = it.length - 2, endIndex = it.length)
            )
        }
    }
}
