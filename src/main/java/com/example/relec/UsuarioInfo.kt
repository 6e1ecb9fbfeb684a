/*
 * Immutable value of five Strings with generated equals, hashCode and copy.
 */
package com.example.relec

data class UsuarioInfo(val idUsuario:String, val usuario:String, val idEmpresa: String, val idCiudad: String ,val idZonal: String)
