/*
 * Holds the fixed server endpoints the app sends data to, as compile-time string constants and as
 * lookup maps keyed by a string code. The constants all sit on one host: most kinds of record have
 * a script under an uploads folder and a companion script at the portal root whose name ends in
 * DB. The maps sit on a second host and give, for each record kind, one photo-upload script per
 * key "1" to "5". Nothing here can be changed at run time, so any endpoint change needs a rebuild.
 */
package com.example.relec.utils

/**
 * As an object this is a single shared instance; its map fields are built once, when the object is
 * first initialized.
 */
object Constants {

    /**
     * Each const val is inlined into the code that reads it, so callers see a changed value only
     * after they are recompiled.
     */
    const val UrlParaLecturas = "https://uploads.example/portal/uploads/uploadtxt.php"
    const val UrlParaSC = "https://uploads.example/portal/uploads/uploadtxtSC.php"
    const val UrlParaReaperturas = "https://uploads.example/portal/uploads/uploadtxtReaperturas.php"
    const val UrlParaCortes = "https://uploads.example/portal/uploads/uploadtxtCortes.php"
    const val UrlParaNotificaciones = "https://uploads.example/portal/uploads/uploadtxtNotificaciones.php"
    /**
     * The DB-suffixed scripts live at the portal root, not inside the uploads folder used by the
     * constants above.
     */
    const val UrlParaLecturaDB = "https://uploads.example/portal/uploadlectura.php"
    const val UrlParaSCDB = "https://uploads.example/portal/uploadsSCDB.php"
    const val UrlParaCortesDB = "https://uploads.example/portal/uploadsCortesDB.php"
    const val UrlParaReaperturasDB = "https://uploads.example/portal/uploadsReaperturasDB.php"
    /**
     * The script stem here is NotiDispersas, the same stem used by FOTOSNOTIFICACIONES_URLS, not
     * the Notificaciones stem of the uploads-folder constant.
     */
    const val UrlParaNotiDB= "https://uploads.example/portal/uploadsNotiDispersasDB.php"
    /**
     * Recibos has only this root script among the constants; its photo endpoints are in
     * FOTOSRECIBOS_URLS.
     */
    const val UrlParaRecibosDB= "https://uploads.example/portal/uploadsRecibosDB.php"
    const val UrlParaInspecciones = "https://uploads.example/portal/uploads/uploadtxtInspecciones.php"
    const val UrlParaInspeccionesDB= "https://uploads.example/portal/uploadsInspeccionesDB.php"
    const val UrlParaInstaMedidor = "https://uploads.example/portal/uploads/uploadtxtInstaMedidor.php"
    const val UrlParaInstaMedidorDB= "https://uploads.example/portal/uploadsInstaMedidorDB.php"
    const val UrlParaFugas = "https://uploads.example/portal/uploads/uploadtxtFugas.php"
    const val UrlParaFugasDB= "https://uploads.example/portal/uploadsFugasDB.php"
    const val UrlParaSupervisiones = "https://uploads.example/portal/uploads/uploadtxtSupervisiones.php"
    const val UrlParaSupervisionesDB= "https://uploads.example/portal/uploadsSupervisionesDB.php"
    /**
     * This is the only constant pointing at a .json file rather than a .php script.
     */
    const val UrlParaActualizacion="https://uploads.example/portal/version.json"
    /**
     * Every constant above begins with this prefix, so appending a relative path to it yields the
     * same form of address.
     */
    const val URLGENERAL="https://uploads.example/portal/"

    /**
     * Keys are Strings, so looking up the Int 1 or an unlisted key such as "6" finds nothing: get
     * returns null and getValue throws. Key "1" selects the main folder and "2" to "5" select
     * regionA to regionD.
     */
    val FOTOSLECTURAS_URLS = mapOf(
        "1" to "http://203.0.113.10/main/uploads.php",
        "2" to "http://203.0.113.10/regionA/uploads.php",
        "3" to "http://203.0.113.10/regionB/uploads.php",
        "4" to "http://203.0.113.10/regionC/uploads.php",
        "5" to "http://203.0.113.10/regionD/uploads.php"
        )
    /**
     * Same key set and folder layout as FOTOSLECTURAS_URLS; only the script name differs.
     */
    val FOTOSSC_URLS = mapOf(
        "1" to "http://203.0.113.10/main/uploadsSC.php",
        "2" to "http://203.0.113.10/regionA/uploadsSC.php",
        "3" to "http://203.0.113.10/regionB/uploadsSC.php",
        "4" to "http://203.0.113.10/regionC/uploadsSC.php",
        "5" to "http://203.0.113.10/regionD/uploadsSC.php"
    )
    val FOTOSFUGAS_URLS = mapOf(
        "1" to "http://203.0.113.10/main/uploadsFugas.php",
        "2" to "http://203.0.113.10/regionA/uploadsFugas.php",
        "3" to "http://203.0.113.10/regionB/uploadsFugas.php",
        "4" to "http://203.0.113.10/regionC/uploadsFugas.php",
        "5" to "http://203.0.113.10/regionD/uploadsFugas.php"
    )
    val FOTOSCORTES_URLS = mapOf(
        "1" to "http://203.0.113.10/main/uploadsCortes.php",
        "2" to "http://203.0.113.10/regionA/uploadsCortes.php",
        "3" to "http://203.0.113.10/regionB/uploadsCortes.php",
        "4" to "http://203.0.113.10/regionC/uploadsCortes.php",
        "5" to "http://203.0.113.10/regionD/uploadsCortes.php"
    )
    val FOTOSREAPERTURAS_URLS=mapOf(
        "1" to "http://203.0.113.10/main/uploadsReaperturas.php",
        "2" to "http://203.0.113.10/regionA/uploadsReaperturas.php",
        "3" to "http://203.0.113.10/regionB/uploadsReaperturas.php",
        "4" to "http://203.0.113.10/regionC/uploadsReaperturas.php",
        "5" to "http://203.0.113.10/regionD/uploadsReaperturas.php"
    )
    /**
     * The script stem is InstaMedidor, matching UrlParaInstaMedidor rather than this map's own
     * name.
     */
    val FOTOSINSTALACIONES_URLS=mapOf(
        "1" to "http://203.0.113.10/main/uploadsInstaMedidor.php",
        "2" to "http://203.0.113.10/regionA/uploadsInstaMedidor.php",
        "3" to "http://203.0.113.10/regionB/uploadsInstaMedidor.php",
        "4" to "http://203.0.113.10/regionC/uploadsInstaMedidor.php",
        "5" to "http://203.0.113.10/regionD/uploadsInstaMedidor.php"
    )
    val FOTOSNOTIFICACIONES_URLS=mapOf(
        "1" to "http://203.0.113.10/main/uploadsNotiDispersas.php",
        "2" to "http://203.0.113.10/regionA/uploadsNotiDispersas.php",
        "3" to "http://203.0.113.10/regionB/uploadsNotiDispersas.php",
        "4" to "http://203.0.113.10/regionC/uploadsNotiDispersas.php",
        "5" to "http://203.0.113.10/regionD/uploadsNotiDispersas.php"
    )
    val FOTOSINSPECCIONES_URLS=mapOf(
        "1" to "http://203.0.113.10/main/uploadsInspecciones.php",
        "2" to "http://203.0.113.10/regionA/uploadsInspecciones.php",
        "3" to "http://203.0.113.10/regionB/uploadsInspecciones.php",
        "4" to "http://203.0.113.10/regionC/uploadsInspecciones.php",
        "5" to "http://203.0.113.10/regionD/uploadsInspecciones.php"
    )
    /**
     * As in every map here, each key selects a different folder on the same host and script name.
     */
    val FOTOSSUPERVISIONES_URLS=mapOf(
        "1" to "http://203.0.113.10/main/uploadsSupervisiones.php",
        "2" to "http://203.0.113.10/regionA/uploadsSupervisiones.php",
        "3" to "http://203.0.113.10/regionB/uploadsSupervisiones.php",
        "4" to "http://203.0.113.10/regionC/uploadsSupervisiones.php",
        "5" to "http://203.0.113.10/regionD/uploadsSupervisiones.php"
    )
    /**
     * With ten maps sharing one key set, adding or renaming a key means editing every map, or
     * lookups for that key fail in the ones left out.
     */
    val FOTOSRECIBOS_URLS = mapOf(
        "1" to "http://203.0.113.10/main/uploadsRecibos.php",
        "2" to "http://203.0.113.10/regionA/uploadsRecibos.php",
        "3" to "http://203.0.113.10/regionB/uploadsRecibos.php",
        "4" to "http://203.0.113.10/regionC/uploadsRecibos.php",
        "5" to "http://203.0.113.10/regionD/uploadsRecibos.php"
    )

}
