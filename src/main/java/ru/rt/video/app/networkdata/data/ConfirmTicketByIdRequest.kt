/*
 * Has no fields; BillingInteractor sends a new instance with each ticket confirmation.
 */
package ru.rt.video.app.networkdata.data

class ConfirmTicketByIdRequest
