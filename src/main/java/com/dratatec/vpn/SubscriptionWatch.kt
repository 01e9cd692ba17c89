package com.dratatec.vpn

import kotlinx.coroutines.delay

/**
 * Периодическая сверка подписки, пока поднят туннель: раз в 5 минут обновляет
 * подписку и, если для Matrix-профиля она истекла, отключает туннель.
 */
internal suspend fun watchSubscription(service: MatrixVpnService, profile: Profiles.Profile) {
    // The loop ends by itself once the tunnel is torn down elsewhere and box is null.
    while (service.box != null) {
        // A failed refresh is ignored and the check uses the last known state.
        runCatching { Sub.refresh(service) }
        if (profile.isMatrix && !Sub.activeNow()) {
            VpnLog.add("подписка истекла — отключаю")
            MatrixVpnService.status = "подписка истекла"
            service.updateNotification(Lang.t("svc.expired"))
            service.flushLog()
            service.stopTunnel()
            return
        }
        // 300_000 ms, so an expiry can be noticed up to five minutes late.
        delay(5 * 60_000L)
    }
}
