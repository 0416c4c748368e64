/*
 * Carries the data of a registration request; number, date of birth and the email notification
 * flag may be null.
 */
package ru.velrefen.repository.models

class RequestRegistrationData(
    val lastName: String,
    val firstName: String,
    val middleName: String,
    val address: String,
    val number: String?,
    val email: String,
    val phone: String,
    val dateOfBirth: String?,
    val notifyViaEmail: Boolean?
)
