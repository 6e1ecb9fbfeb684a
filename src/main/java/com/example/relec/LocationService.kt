/*
 * Runs as a foreground location service. onStartCommand stores the user name from the start
 * intent, shows a low-importance ongoing notification and registers this object for GPS fixes on
 * the main looper. Each fix reaches onLocationChanged, which formats the current date and time and
 * passes them with the coordinates to uploadUbicacion for an asynchronous form POST. onDestroy
 * unregisters the listener, so the updates stop with the service.
 */
package com.example.relec

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.example.relec.utils.Constants
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Servicio en primer plano que envía la ubicación del trabajador en cada lectura del GPS. */
class LocationService : Service(), LocationListener {

    /**
     * Set on every start. With START_STICKY the system may restart the service with a null intent,
     * and this then holds the text "null", because toString is called on a nullable value.
     */
    private var getUser: String = ""
    private lateinit var locationManager: LocationManager

    companion object {
        private const val CHANNEL_ID = "ubicacion"
        /**
         * startForeground does not accept a notification id of 0.
         */
        private const val NOTIFICATION_ID = 1
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        getUser = intent?.getStringExtra("INTENT_NAME").toString()

        // minSdk 26: el canal de notificación siempre es necesario
        val channel = NotificationChannel(CHANNEL_ID, "Ubicación", NotificationManager.IMPORTANCE_LOW)
        // Creating a channel whose id already exists does not add a second channel, so repeated
        // starts leave a single channel.
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_location)
            .setContentTitle("Relec")
            .setContentText("Registrando ubicación")
            .setOngoing(true)
            .build()

        // The three-argument form that takes a foreground service type exists only from API 29;
        // older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        // Ubicación del GPS cada 60 s (HomeActivity solo inicia el servicio con los permisos concedidos)
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // A 60000 ms interval with a 0 m minimum distance, so fixes are limited by time only.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000L, 0f, this, Looper.getMainLooper())

        return START_STICKY
    }

    override fun onLocationChanged(location: Location) {
        val Year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
        val HoraActual = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
        val Dia = LocalDateTime.now().dayOfMonth.toString()

        // Day and month are unpadded, e.g. day 5 of month 3 gives "5/3/" followed by the year.
        val StringFecha: String = "$Dia/" + "$Month/" + "$Year"

        uploadUbicacion(getUser, location.latitude.toString(), location.longitude.toString(), StringFecha, HoraActual,
            Constants.URLGENERAL + "uploadsUbicacionDB.php")
    }

    // Antes de Android 11 estos métodos no tienen cuerpo por defecto
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onDestroy() {
        // onDestroy can run without onStartCommand having assigned locationManager, and reading an
        // unassigned lateinit property would throw.
        if (::locationManager.isInitialized) {
            locationManager.removeUpdates(this)
        }
        super.onDestroy()
    }

    //SUBIR UBICACIÓN A LA DB
    private fun uploadUbicacion(usuario: String, latitud: String, longitud: String, fecha: String, hora: String, serverUrl: String) {
        // A new client is built for each fix. Failures are only printed, so a lost position is not
        // sent again, and the response is closed to free its connection.
        val client = OkHttpClient()

        val requestBody = FormBody.Builder()
            .add("usuario", usuario)
            .add("latitud", latitud)
            .add("longitud", longitud)
            .add("fecha", fecha)
            .add("hora", hora)
            .build()

        val request = Request.Builder()
            .url(serverUrl)
            .post(requestBody)
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }
}
