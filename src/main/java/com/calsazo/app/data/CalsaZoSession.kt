package com.calsazo.app.data

/**
 * id defaults to 1. The epoch fields are seconds, and zero means the server sent no value.
 */
data class CalsaZoSession(
    val id : Int = 1,
    val plan: Int,    // Текущий тарифный план
    val actEpochSecond: Long, // Время активации тарифа
    val expEpochSecond: Long, // Время истечения тарифа
    val code: String, // Код доступа
    val password: String,   // Пароль на ключи OpenVPN
    val preshared: String, // preshared ключ
    val openVpnConfig: ByteArray,   // Текст конфигурационного файла OpenVPN
    val curEpochSecond: Long, // Текущее время сервера (полученное во время аутентификации)
    val clientIp: String, // Настоящий IP клиента
    val geoIp: String, // Гео-адрес клиента, со стороны сервера
    val demo: Boolean

) {
}
