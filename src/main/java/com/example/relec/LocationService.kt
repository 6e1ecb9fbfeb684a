package com.example.relec

import android.app.Service
import android.content.Intent
import android.os.IBinder

// TODO skeleton
class LocationService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
