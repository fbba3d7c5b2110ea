/*
 * Adds a car id to the status and description that ErrorModel holds.
 */
package ru.drasania.simplegate.common.models

data class RemovedAutoNumberModel(val carId: String?,
                                  override val status: String?,
                                  override val description: String?): ErrorModel(status, description)
