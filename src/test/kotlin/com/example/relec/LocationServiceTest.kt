/*
 * Checks the location path from start to finish. HomeActivity is opened with a session and
 * location permissions, and it starts LocationService in the foreground. The service registers
 * itself as the GPS listener. A simulated fix then reaches the server as a JSON line under
 * Soporte.stubRun. Destroying the service removes the listener.
 */
package com.example.relec

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {
    @Test
    fun homeIniciaElServicioYCadaUbicacionLlegaAlServidor() {
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted before the activity is built, because setup() runs the whole
        // creation lifecycle at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        Robolectric.buildActivity(HomeActivity::class.java, Soporte.sesion(Intent(app, HomeActivity::class.java), "lector2", "2", "2")).setup()

        // nextStartedService pops the intent that HomeActivity recorded. Robolectric does not run
        // the service on its own, so the test builds it from this intent.
        val intentServicio = shadowOf(app).nextStartedService
        assertEquals(LocationService::class.java.name, intentServicio.component!!.className)
        // create() followed by startCommand(0, 1), with flags 0 and start id 1, drives the
        // lifecycle that the system would.
        val controlador = Robolectric.buildService(LocationService::class.java, intentServicio).create().startCommand(0, 1)
        val servicio = controlador.get()
        assertFalse(shadowOf(servicio).isForegroundStopped)
        assertNotNull(shadowOf(servicio).lastForegroundNotification)

        // Coordenadas propias de esta ejecución: el servidor acumula las de otras
        val latitud = -12.0 - Math.random()
        val longitud = -77.0 - Math.random()
        val gps = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The service object itself is the only GPS listener, which is why the empty list after
        // destroy() shows it unregistered.
        assertEquals(listOf(servicio), shadowOf(gps).getLocationUpdateListeners(LocationManager.GPS_PROVIDER))
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitud; this.longitude = longitud; time = System.currentTimeMillis()
        })
        // Each line of this file is one JSON post. The coordinates are compared as their
        // Double.toString text, so -12.5 must arrive as the string "-12.5".
        val posts = File(Soporte.stubRun, "posts/uploadsUbicacionDB.jsonl")
        assertTrue(Soporte.esperar {
            posts.exists() && posts.readLines().map { JSONObject(it).getJSONObject("fields") }.any {
                it.optString("usuario") == "lector2" && it.optString("latitud") == latitud.toString() &&
                    it.optString("longitud") == longitud.toString()
            }
        })
        // After destroy the GPS listener list must be empty, so the service has to unregister
        // during its teardown.
        controlador.destroy()
        assertTrue(shadowOf(gps).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())
    }
}
