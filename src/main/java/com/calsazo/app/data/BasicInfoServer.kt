package com.calsazo.app.data

// Основная информация о сервере
data class BasicInfoServer(
    val id: Int?,
    val name: String,
    val domain: String)
