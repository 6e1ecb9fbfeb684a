package com.example.relec

/**
 * One unread supply of a route list; suministrenro is the raw supply number that opens
 * RegisterSuministreActivity.
 */
data class SuperSuministres(
    val suministrenro: String,
    val numerosuministre: String,
    val informationsuministre: String,
    val nameTrabajador: String,
    val idTrabajador: String,
    val ruta: String,
    val zona: String,
    val zona2: String,
    val page: String,
    val empresa: String,
    val ciudad: String,
    val zonal: String
)
