package com.dratatec.vpn

import androidx.compose.ui.graphics.Color

// Цвета интерфейса: тёмный фон «матрицы» и зелёный акцент.
val accent = Color(0xFF00E676)
val bg = Color(0xFF030806)
val panel = Color(0xFF0B1611)
val panelHi = Color(0xFF16281E)
val muted = Color(0xFF86A194)
val textCol = Color(0xFFE4F2EA)
val danger = Color(0xFFFF5A5F)
val lineCol = Color(0xFF22392D)
