/*
 * Shows a fixed confirmation that a record was saved. Its back button reopens HomeActivity with
 * the five session extras read at start, then finishes this screen so it leaves the back stack.
 */
package com.example.relec

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.relec.databinding.ActivityCrregistradaBinding

class CRRegistradaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCrregistradaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        // Each extra is read with a safe call and then toString(), so a missing extra becomes the
        // text "null" rather than a null reference, and that text is what gets forwarded.
        val getUser = bundle?.get("INTENT_NAME").toString()
        val getIDUser = bundle?.get("INTENT_IDUSER").toString()
        val getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        val getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        val getIDZonal = bundle?.get("INTENT_IDZONAL").toString()

        binding.tvMensaje.text = "Registro guardado correctamente"

        binding.btnBack.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
            finish()
        }
    }
}
