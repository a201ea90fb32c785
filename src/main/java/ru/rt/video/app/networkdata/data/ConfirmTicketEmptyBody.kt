/*
 * Has no fields, so Gson serializes it to an empty JSON object.
 */
package ru.rt.video.app.networkdata.data

class ConfirmTicketEmptyBody
