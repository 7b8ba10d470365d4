/*
 * Maps nullable response DTO fields onto the CalsaZoSession and CalsaZoServer models, putting a
 * fixed default in place of each missing field so the models' non-null fields can be filled.
 */
package com.calsazo.app.data

import com.calsazo.app.data.dto.LoginResponseDTO
import com.calsazo.app.data.dto.ServerInfoDTO
import okhttp3.internal.EMPTY_BYTE_ARRAY

object DtoConverters {
    /**
     * The access code comes from the caller, not the response; missing numbers become 0, missing
     * strings empty and demo false, while the OpenVPN config text is encoded as UTF-8 bytes, or
     * becomes an empty array when absent.
     */
    fun sessionFromLoginResponseDTO(loginResponseDTO : LoginResponseDTO, code : String) = CalsaZoSession(
        plan = loginResponseDTO.plan ?: 0,
        actEpochSecond = loginResponseDTO.actDate ?: 0L,
        expEpochSecond = loginResponseDTO.expDate ?: 0L,
        code = code,
        password = loginResponseDTO.password ?: "",
        preshared = loginResponseDTO.preshared ?: "",
        openVpnConfig = loginResponseDTO.openvpn_config?.toByteArray() ?: EMPTY_BYTE_ARRAY,
        curEpochSecond = loginResponseDTO.curTime ?: 0L,
        clientIp = loginResponseDTO.clientIp ?: "",
        geoIp = loginResponseDTO.geoIp ?: "",
        demo = loginResponseDTO.demo ?: false
    )

    /**
     * id is set to null whatever the DTO holds, and a missing online value becomes 2 rather than
     * 0.
     */
    fun serverFromServerInfoDTO(serverInfoDTO : ServerInfoDTO) = CalsaZoServer(
        id = null,
        name = serverInfoDTO.name ?: "",
        nameRu = serverInfoDTO.name_ru ?: "",
        ip = serverInfoDTO.ip ?: "",
        country = serverInfoDTO.country ?: "",
        countryRu = serverInfoDTO.country_ru ?: "",
        countryCode = serverInfoDTO.cc ?: "",
        domain = serverInfoDTO.domain ?: "",
        ocDomain = serverInfoDTO.ocDomain ?: "",
        online = serverInfoDTO.online ?: 2)
}
