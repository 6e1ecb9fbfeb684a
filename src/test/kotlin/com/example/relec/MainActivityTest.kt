package com.example.relec

import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun muestraElFormularioDeIngreso() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etUser)
        activity.findViewById<EditText>(R.id.etPassword)
        assertEquals("Ingresar", activity.findViewById<Button>(R.id.btnLogin).text.toString())
    }
}
