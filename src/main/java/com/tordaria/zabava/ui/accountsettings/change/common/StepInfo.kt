/*
 * Models every step of several multi-step account data changes as a subclass of one sealed,
 * serializable type, so a step and the values entered so far travel as a single object. Most later
 * steps repeat an earlier step's value and add the newly entered one, and a when expression over
 * StepInfo must cover every subclass.
 */
package com.tordaria.zabava.ui.accountsettings.change.common

import java.io.Serializable

/**
 * Сущность для хранения шагового процесса изменения или удаления каких-либо данных
 */
sealed class StepInfo : Serializable {

    /**
     * All fields are Strings, so instances serialize fully, and data class equality compares field
     * values.
     */
    data class ChangePasswordStepOne(
        val email : String
    ) : StepInfo()

    data class ChangePasswordStepTwo(
        val email : String,
        val oldPassword : String
    ) : StepInfo()

    data class AttachPhoneStepOne(
        val email : String
    ) : StepInfo()

    data class AttachPhoneStepTwo(
        val password: String
    ) : StepInfo()

    data class AttachPhoneStepThree(
        val password: String,
        val phone : String
    ) : StepInfo()

    data class ChangePhoneStepOne(
        val phone : String
    ) : StepInfo()

    data class ChangePhoneStepTwo(
        val phone : String,
        val confirmCode : String
    ) : StepInfo()

    /**
     * This step drops the phone from step two and keeps only newPhone and oldConfirmCode.
     */
    data class ChangePhoneStepThree(
        val newPhone : String,
        val oldConfirmCode : String
    ) : StepInfo()

    data class DeletePhoneStepOne(
        val phone: String
    ) : StepInfo()

    data class DeletePhoneStepTwo(
        val phone: String,
        val verificationCode: String
    ) : StepInfo()

    data class ResetPasswordStepOne(
        val email : String
    ) : StepInfo()

    data class ResetPasswordStepTwo(
        val email : String,
        val confirmCode : String
    ) : StepInfo()

    /**
     * DeleteEmail is a single step holding only the phone.
     */
    data class DeleteEmail(
        val phone: String
    ) : StepInfo()

    data class ChangeEmailByPhone(
        val phone : String
    ) : StepInfo()

    data class ChangeEmailByPassword(
        val email : String
    ) : StepInfo()

    /**
     * One passwordOrSmsCode field holds either kind of value, so this step has the same shape
     * whichever was given.
     */
    data class ChangeEmailStepTwo(
        val passwordOrSmsCode : String
    ) : StepInfo()

    data class ChangeEmailStepThree(
        val passwordOrSmsCode : String,
        val newEmail : String
    ) : StepInfo()

    data class AttachEmailStepOne(
        val phone: String
    ) : StepInfo()

    data class AttachEmailStepTwo(
        val smsCode: String
    ) : StepInfo()

    data class AttachEmailStepThree(
        val smsCode: String,
        val email: String
    ) : StepInfo()
}
