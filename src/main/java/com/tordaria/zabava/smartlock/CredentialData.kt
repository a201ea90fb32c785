package com.tordaria.zabava.smartlock

/**
 * Each field is copied straight from a Credential; a Credential always has an id, the password and
 * account type may be null.
 */
data class CredentialData(val id: String, val password: String?, val accountType: String?)
