package com.example.relec

import androidx.appcompat.app.AppCompatActivity

// TODO skeleton: replaced by the full screen
class RegisterSuministro2Activity : AppCompatActivity()
