package com.example.relec

/**
 * A supply of the server's reading list; Gson caches it under these field names.
 */
data class SuministroDetalleLecturas(
    val nameTrabajador: String,
    val idTrabajador: String,
    val suministro_: String,
    val suministroNro: String,
    val suministroDireccion: String,
    val suministroCliente: String,
    val suministroDireccion2: String,
    val suministroMedidor: String,
    val suministroCodigoLecturaA: String,
    val suministroLecturaA: String
)
