package com.dratatec.vpn

/**
 * Локализация журнала подключения.
 *
 * Ядро пишет строки журнала по-русски. Переводим только то, что
 * показывается в журнале. При ru — строка как есть. При другом языке
 * известную русскую фразу заменяем на её аналог по ключу перевода.
 * Неизвестное остаётся как есть.
 */
object LogText {

    // карта: русский кусочек (из ядра) -> ключ перевода
    // порядок важен: длинные/точные фразы выше коротких
    private val MAP: List<Pair<String, String>> = listOf(
        "— подключение начато —" to "lg.start",
        "туннель уже поднимается" to "lg.already",
        "попытка отменена" to "lg.cancelled",
        "ищу рабочий канал" to "lg.searching",
        "контрольный канал: получено точек" to "lg.ctrl.ok",
        "контрольный канал не ответил" to "lg.ctrl.fail",
        "беру встроенные точки" to "lg.builtin",
        "получен свежий список серверов" to "lg.list.fresh",
        "список серверов обновлён" to "lg.list.updated",
        "сервер недоступен — беру сохранённый" to "lg.list.cached",
        "сервер не ответил и списка нет" to "lg.list.builtin",
        "не ответил, пробую следующий" to "lg.try.next",
        "конфиг собран" to "lg.cfg.ok",
        "конфиг не собрался" to "lg.cfg.fail",
        "движок xray запущен" to "lg.xray.on",
        "движок xray остановлен" to "lg.xray.off",
        "второй движок не найден" to "lg.xray.none",
        "движок не поднялся" to "lg.engine.fail",
        "поднято точек" to "lg.points",
        "MTRX STG протокол" to "lg.mix",
        "идём через" to "lg.route",
        "туннель поднят" to "lg.up",
        "соединение закрыто" to "lg.down",
        "ОШИБКА" to "lg.error",
        "раздача включена" to "lg.share.on",
        "раздача готова" to "lg.share.ready",
        "раздача выключена" to "lg.share.off",
        "точка доступа поднята" to "lg.ap.on",
        "точка доступа выключена" to "lg.ap.off",
        "точка доступа не поднялась" to "lg.ap.fail",
        "проверка раздачи" to "lg.share.check",
        "адрес для раздачи" to "lg.share.addr",
        "мимо туннеля" to "lg.direct",
        "весь трафик через туннель" to "lg.alltunnel",
        // мост
        "мост: трафик закончился" to "lg.bridge.empty",
        "мост: нужна подписка" to "lg.bridge.nosub",
        "мост: профиль поднят" to "lg.bridge.ok",
        "мост:" to "lg.bridge.fail", // общий, после более точных
        // основной профиль
        "основной профиль молчит" to "lg.prio.away",
        "основной профиль отвечает" to "lg.prio.back",
        "основной профиль закрыт" to "lg.prio.blocked",
        "иду основным профилем" to "lg.prio.main",
        // смена сети / отозванное разрешение / обновление
        "сеть сменилась" to "lg.net.changed",
        "сеть пропала" to "lg.net.lost",
        "Android снял разрешение" to "lg.perm",
        "нужно заново разрешить туннель" to "lg.perm", // после более точного "Android снял…"
        "обновление скачано" to "lg.upd.ok",
        "обновление не установилось" to "lg.upd.fail",
        "письмо помощнику отправлено" to "lg.letter",
        "подписка" to "lg.sub", // общий, последним (после частной подписки мост)
    )

    /**
     * Вернуть строку для показа: либо как есть (ru / неизвестное),
     * либо переведённую.
     */
    fun show(line: String): String {
        // The core already writes Russian, so Russian lines are shown untouched.
        if (Lang.current == "ru") return line
        // отделяем префикс до первого двойного пробела (время), чтобы не задеть
        val i = line.indexOf("  ")
        // A double space at index 0 does not count as a prefix, and the prefix keeps both spaces.
        // For "ab  cd" the prefix is "ab  " and the body is "cd".
        val prefix = if (i > 0) line.substring(0, i + 2) else ""
        val body = if (i > 0) line.substring(i + 2) else line
        // ищем первое совпадение фразы
        val hit = MAP.firstOrNull { body.contains(it.first) } ?: return line
        val key = hit.second
        val raw = Lang.t(key)
        // A result equal to the key is taken as a missing translation.
        if (raw == key) return line // такого ключа нет в текущем языке — не ломаем
        // подставляем числа {0}…{N} (порядок = порядок найденных чисел в строке)
        val nums = Regex("\\d+").findAll(body).map { it.value }.toList()
        var out = raw
        nums.forEachIndexed { n, value -> out = out.replace("{$n}", value) }
        // убираем неподставленные «{x}», чтобы не светить скобками
        out = out.replace(Regex("\\{\\d+\\}"), "").trim()
        // сохраняем иконку-исход, если есть
        val icon = when {
            // The mark survives only at the very start of the body. Anywhere else it is lost with
            // the Russian text.
            body.startsWith("✓") -> "✓ "
            body.startsWith("✕") -> "✕ "
            body.startsWith("✗") -> "✗ "
            body.startsWith("⚠") -> "⚠ "
            else -> ""
        }
        return prefix + icon + out
    }
}
