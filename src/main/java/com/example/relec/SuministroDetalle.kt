/*
 * Holds a worker's name and ID with a supply's numbers and address.
 */
package com.example.relec

data class SuministroDetalle(
    val nameTrabajador: String,
    val idTrabajador: String,
    val suministro_: String,
    val suministroNro: String,
    val suministroDireccion: String
)
