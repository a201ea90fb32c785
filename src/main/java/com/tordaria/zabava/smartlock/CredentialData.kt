package com.tordaria.zabava.smartlock

/**
 * Each field is copied straight from a Credential and may be null.
 */
data class CredentialData(val id: String?, val password: String?, val accountType: String?)
