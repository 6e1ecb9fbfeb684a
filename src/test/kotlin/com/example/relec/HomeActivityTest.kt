/*
 * Robolectric checks on HomeActivity's menu: which entries each zonal sees and where each one
 * leads, the upload of pending .txt files, the download of the month's readings table, and the
 * two-step location permission request. Every test opens the screen through abrir with a session
 * intent built by Soporte.sesion. Server outcomes are judged from toasts and from files the test
 * expects to find under Soporte.stubRun. Waits go through Soporte.esperar, whose result is
 * asserted.
 */
package com.example.relec

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * Builds the session intent and runs the whole lifecycle, so onCreate's menu setup and
     * permission request are done by the time the activity is returned.
     */
    private fun abrir(usuario: String, id: String, zonal: String): HomeActivity {
        val intent = Soporte.sesion(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java), usuario, id, zonal)
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    @Test
    fun cadaEntradaAbreSuPantallaYSoloElZonal1BuscaYActualiza() {
        // Zonal 2 hides Buscar and Actualizar, and its Ruta entry must lead to ListaSuministros,
        // not to DistrictsActivity as it does for zonal 1.
        val otro = abrir("lector2", "2", "2")
        assertEquals("Bienvenido lector2", otro.findViewById<TextView>(R.id.tvWelcome).text.toString())
        assertEquals(View.GONE, otro.findViewById<View>(R.id.layoutBuscar).visibility)
        assertEquals(View.GONE, otro.findViewById<View>(R.id.layoutActualizar).visibility)
        otro.findViewById<View>(R.id.layoutRuta).performClick()
        assertEquals(ListaSuministros::class.java.name, shadowOf(otro).nextStartedActivity.component!!.className)

        val entradas = mapOf(
            R.id.layoutRuta to DistrictsActivity::class.java,
            R.id.layoutBuscar to SearchSuministreActivity::class.java,
            R.id.layoutMisLecturas to MysReadings::class.java,
            R.id.layoutCortesSimples to ListaCortesActivity::class.java,
            R.id.layoutReaperturas to ListaReaperturasActivity::class.java,
            R.id.layoutServiciosCortados to ListaServiciosCerradosActivity::class.java,
            R.id.layoutRevisionCortes to ListaFugasActivity::class.java,
            R.id.layoutInstaMedidor to ListaInstalacionesMActivity::class.java,
            R.id.layoutNotiDispersas to NotiDispersasActivity::class.java,
            R.id.layoutRepartoRecibos to RepartoRecibosActivity::class.java,
            R.id.layoutInspeccionInterna to InspeccInternasActivity::class.java,
            R.id.layoutInspeccionExterna to InspeccExternasActivity::class.java,
            R.id.layoutSupervision to SupervisionesActivity::class.java,
            R.id.layoutSalir to MainActivity::class.java
        )
        // Each entry gets a fresh HomeActivity because every click is expected to finish the
        // screen it came from. Each target must receive the user id as INTENT_IDUSER.
        for ((entrada, pantalla) in entradas) {
            val home = abrir("lector1", "1", "1")
            assertEquals(View.VISIBLE, home.findViewById<View>(entrada).visibility)
            home.findViewById<View>(entrada).performClick()
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(pantalla.name, intent.component!!.className)
            assertEquals("1", intent.getStringExtra("INTENT_IDUSER"))
            assertTrue(home.isFinishing)
        }
    }

    @Test
    fun sincronizarSubeLosTxtPendientesYLosBorraConElOkDelServidor() {
        val app = RuntimeEnvironment.getApplication()
        // Each folder under Documents is paired with the endpoint directory that must receive its
        // files, e.g. Cortes goes to uploadtxtCortes.
        val carpetas = mapOf("Lecturas" to "uploadtxt", "Cortes" to "uploadtxtCortes", "Reaperturas" to "uploadtxtReaperturas",
            "ServiciosCortados" to "uploadtxtSC", "Fugas" to "uploadtxtFugas", "InstaMedidor" to "uploadtxtInstaMedidor",
            "Notificaciones" to "uploadtxtNotificaciones", "Inspecciones" to "uploadtxtInspecciones", "Supervisiones" to "uploadtxtSupervisiones")
        // The nanoTime mark makes each file's name and contents unique to this run, so copies left
        // under Soporte.stubRun by earlier runs cannot satisfy the later checks.
        val marca = System.nanoTime()
        val pendientes = carpetas.keys.map { carpeta ->
            File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "$carpeta/${carpeta}_sync_$marca.txt").apply {
                parentFile!!.mkdirs(); writeText("INSERT INTO prueba VALUES ('$carpeta $marca');\n")
            }
        }

        // Sin red no se envía nada y los archivos se quedan.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the active network an empty capability set, which the first sync click must treat
        // as having no connection.
        val red = cm.activeNetwork!!
        shadowOf(cm).setNetworkCapabilities(red, ShadowNetworkCapabilities.newInstance())
        val home = abrir("lector1", "1", "1")
        home.findViewById<View>(R.id.layoutSincronizar).performClick()
        // Polls a condition that never holds, so it only lets time pass before checking that no
        // file was removed.
        Soporte.esperar(2) { false }
        assertTrue(pendientes.all { it.exists() })

        Soporte.conectarRed()
        home.findViewById<View>(R.id.layoutSincronizar).performClick()
        // The success toast is read straight after the click, while the deletions are waited for
        // afterwards, so the toast must not depend on the uploads finishing.
        assertEquals("Sincronización exitosa.", Soporte.ultimoToast())
        assertTrue(Soporte.esperar { pendientes.none { it.exists() } })
        for ((carpeta, endpoint) in carpetas) {
            // Every file must arrive in its endpoint directory under its own name, with its marked
            // line intact.
            val recibido = File(Soporte.stubRun, "uploads/$endpoint/${carpeta}_sync_$marca.txt")
            assertTrue(recibido.readText().contains("'$carpeta $marca'"))
        }
    }

    @Test
    fun actualizarDescargaLaBaseDeLecturas() {
        val home = abrir("lector1", "1", "1")
        home.findViewById<View>(R.id.layoutActualizar).performClick()
        // The progress dialog must be showing right after the click and must close once the
        // download ends.
        val dialogo = ShadowDialog.getLatestDialog()
        assertTrue(dialogo.isShowing)
        assertTrue(Soporte.esperar { !dialogo.isShowing })
        assertEquals("Carga de lecturas actualizada", Soporte.ultimoToast())
        val hoy = LocalDate.now()
        val db = SQLiteDatabase.openDatabase(home.getDatabasePath("relecaqua.db").path, null, SQLiteDatabase.OPEN_READONLY)
        // The table name uses the month without zero padding plus the year, e.g.
        // relec_suministros_3_ followed by the year for March.
        fun filas() = db.rawQuery("SELECT COUNT(*) FROM relec_suministros_${hoy.monthValue}_${hoy.year}", null).use { it.moveToFirst(); it.getInt(0) }
        val bajadas = filas()
        // More than 20 rows shows that the download filled the table, not just created it.
        assertTrue(bajadas > 20)

        // Una descarga que se corta a medias deja la base que había.
        val corte = File(Soporte.stubRun, "cut-download")
        try {
            corte.writeText("")
            home.findViewById<View>(R.id.layoutActualizar).performClick()
            val otro = ShadowDialog.getLatestDialog()
            assertTrue(Soporte.esperar { !otro.isShowing })
            assertTrue(Soporte.ultimoToast(), Soporte.ultimoToast()!!.startsWith("Error"))
        } finally {
            corte.delete()
        }
        // The row count must equal the count before the broken attempt, so the earlier table has
        // to survive a failed download.
        assertEquals(bajadas, filas())
        db.close()
    }

    @Test
    fun pideLaUbicacionPrecisaYDespuesLaDeFondo() {
        val app = RuntimeEnvironment.getApplication()
        val fina = Manifest.permission.ACCESS_FINE_LOCATION
        val fondo = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        val home = abrir("lector1", "1", "1")
        // On open, only fine location is requested; background location is asked for only after
        // fine location is granted.
        assertEquals(listOf(fina), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(fina)
        // The grant is made through the shadow and then delivered by hand with request code 100,
        // so the activity moves on to its next request.
        home.onRequestPermissionsResult(100, arrayOf(fina), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(fondo), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(fondo)
        home.onRequestPermissionsResult(100, arrayOf(fondo), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Once both permissions are granted, the activity is expected to start LocationService.
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
