/*
 * Holds a read-only phrase table for an assistant: each event key maps to a language code ("ru",
 * "en", "tm"), and each code maps to a list of alternative sentences for that event. Two private
 * builders each return one group of entries: connection stages in connectionMessages, and bridge,
 * errors, idle time, subscription, updates, schedule and weather in notificationMessages. The
 * public map M joins them on first use. Nothing here chooses among the alternatives or fills in
 * the "{0}" and "{1}" placeholders; callers must do both. Adding a key means adding entries for
 * all three language codes, because every current key has all three.
 */
package com.dratatec.vpn

/**
 * Спокойные фразы помощника по ключам событий и языкам (ru, en, tm):
 * подключение, мост, ошибки, подписка, расписание и погода.
 * Таблица собирается из двух групп.
 */
object AssistantCalmMore {

    /**
     * The table is built on first read and then reused; Kotlin's default lazy mode is
     * synchronized, so concurrent first reads still call the two builders once. There are 36 keys:
     * 14 from connectionMessages and 22 from notificationMessages. A key or language that is not
     * present gives null from get, so callers need a fallback. List lengths differ by language:
     * "ev.start" has 6 Russian lines but only 3 English and 3 "tm" lines. An index chosen for one
     * language can therefore fall outside the list for another.
     */
    val M: Map<String, Map<String, List<String>>> by lazy {
        // Map plus keeps the order of the left map and then appends the right one. On a duplicate
        // key the right-hand entry wins, so a key repeated in notificationMessages would silently
        // replace the whole language map from connectionMessages rather than merge with it. The
        // two groups currently share no keys. Placeholders stay literal in the stored strings:
        // "{0}" is minutes in the idle.* keys, days in the sub.* keys and a version in "update",
        // while weather keys use "{0}" for the reading and "{1}" for the city. Their order varies
        // between sentences, e.g. "{1}: {0}" versus "{0} in {1}", so the two values must be passed
        // by position.
        connectionMessages() + notificationMessages()
    }

    /* =================== Подключение: этапы подключения =================== */

    private fun connectionMessages(): Map<String, Map<String, List<String>>> = mapOf(

        "ev.start" to mapOf(
            "ru" to listOf("Начинаю подключение.", "Ищу рабочий путь.", "Поднимаю канал, это займёт несколько секунд.", "Проверяю, какой путь сегодня открыт.", "Подключаюсь. Оставайтесь на этом экране.", "Готовлю соединение."),
            "en" to listOf("Starting the connection.", "Looking for a working path.", "Preparing the channel."),
            "tm" to listOf("Birikmäni başlaýaryn.", "Işleýän ýoly gözleýärin.", "Kanaly taýýarlaýaryn.")
        ),

        "ev.dns" to mapOf(
            "ru" to listOf("Проверяю адреса.", "Уточняю имена сайтов.", "Настраиваю разбор имён."),
            "en" to listOf("Checking addresses.", "Resolving names."),
            "tm" to listOf("Salgylary barlaýaryn.", "Atlary anyklaýaryn.")
        ),

        "ev.dns.fail" to mapOf(
            "ru" to listOf("Имена не разрешаются, пробую другой путь.", "Адреса не отвечают. Перестраиваюсь.", "Разбор имён не прошёл, меняю подход."),
            "en" to listOf("Names are not resolving. Trying another way.", "No answer from addresses. Adjusting."),
            "tm" to listOf("Atlar çözülenok, başga ýol synanyşýaryn.", "Salgylar jogap bermedi.")
        ),

        "ev.ctrl.ok" to mapOf(
            "ru" to listOf("Связь с сервером есть.", "Сервер ответил, продолжаю.", "Наша сторона на связи."),
            "en" to listOf("The server answered.", "Our side is reachable."),
            "tm" to listOf("Serwer jogap berdi.", "Aragatnaşyk bar.")
        ),

        "ev.ctrl.fallback" to mapOf(
            "ru" to listOf("Сервер не ответил, беру встроенные точки.", "Иду по сохранённым адресам.", "Использую запасной набор точек."),
            "en" to listOf("No answer from the server. Using built-in points.", "Falling back to saved addresses."),
            "tm" to listOf("Serwer jogap bermedi, içerki nokatlary alýaryn.", "Ýatdaky salgylar bilen dowam edýärin.")
        ),

        "ev.list.fresh" to mapOf(
            "ru" to listOf("Получен свежий список точек.", "Список обновлён.", "Точки подключения обновились."),
            "en" to listOf("Fresh list of points received.", "The list is updated."),
            "tm" to listOf("Täze sanaw geldi.", "Nokatlar täzelendi.")
        ),

        "ev.list.cached" to mapOf(
            "ru" to listOf("Сеть не ответила, работаю по сохранённому списку.", "Использую список из памяти телефона.", "Список взят из памяти, он рабочий."),
            "en" to listOf("The network did not answer. Using the saved list.", "Working from the stored list."),
            "tm" to listOf("Tor jogap bermedi, ýatdaky sanawy ulanýaryn.", "Ýatdaky sanaw bilen işleýärin.")
        ),

        "ev.xhttp.ready" to mapOf(
            "ru" to listOf("Запасной канал готов.", "MATRIX AI протокол поднят и ждёт.", "Резервный путь подготовлен."),
            "en" to listOf("The backup channel is ready.", "Reserve path prepared."),
            "tm" to listOf("Ätiýaç kanal taýýar.", "Ätiýaç ýol taýýarlandy.")
        ),

        "ev.route.reality" to mapOf(
            "ru" to listOf("Идём через MTRX STG протокол.", "Основной путь открыт, работаю через него.", "Соединение прямое, MTRX STG."),
            "en" to listOf("Going through the MTRX STG protocol.", "The main path is open."),
            "tm" to listOf("MTRX STG protokoly bilen gidýäris.", "Esasy ýol açyk.")
        ),

        "ev.route.xhttp" to mapOf(
            "ru" to listOf("Основной путь недоступен, иду через MATRIX AI протокол.", "Перехожу на запасной путь.", "MATRIX AI протокол: чуть дольше, но надёжно."),
            "en" to listOf("The main path is unavailable. Using the MATRIX AI protocol.", "Switching to the backup path."),
            "tm" to listOf("Esasy ýol elýeterli däl, MATRIX AI protokoly.", "Ätiýaç ýola geçýärin.")
        ),

        "ev.route.ai" to mapOf(
            "ru" to listOf("Соединение через MATRIX AI протокол.", "Работаю обходным путём."),
            "en" to listOf("Connected through the MATRIX AI protocol.", "Working over the side path."),
            "tm" to listOf("MATRIX AI protokoly bilen birikdim.", "Aýlaw ýol bilen işleýärin.")
        ),

        "ev.route.hy2" to mapOf(
            "ru" to listOf("Соединение через Hysteria.", "Hysteria: подходит для быстрых сетей."),
            "en" to listOf("Connected through Hysteria.", "Hysteria suits fast networks."),
            "tm" to listOf("Hysteria bilen birikdim.", "Hysteria çalt torlar üçin.")
        ),

        "ev.route.wg" to mapOf(
            "ru" to listOf("Соединение через WireGuard.", "WireGuard: просто и стабильно."),
            "en" to listOf("Connected through WireGuard.", "WireGuard is simple and stable."),
            "tm" to listOf("WireGuard bilen birikdim.", "WireGuard ýönekeý we durnukly.")
        ),

        "ev.up" to mapOf(
            "ru" to listOf("Канал поднят, можно пользоваться.", "Соединение установлено.", "Готово. Вы в сети.", "Туннель работает.", "Всё поднято, приятной работы."),
            "en" to listOf("The channel is up.", "Connection established.", "Done. You are online."),
            "tm" to listOf("Kanal açyk, ulanyp bilersiňiz.", "Birikme guruldy.", "Taýýar. Sen tordasyň.")
        )
    )

    /* =================== Мост, ошибки, подписка, расписание, погода =================== */

    private fun notificationMessages(): Map<String, Map<String, List<String>>> = mapOf(

        "ev.bridge" to mapOf(
            "ru" to listOf("Мост поднят, ваш профиль идёт через него.", "Работаю через мост."),
            "en" to listOf("The bridge is up.", "Working through the bridge."),
            "tm" to listOf("Köpri açyk.", "Köpri arkaly işleýärin.")
        ),

        "ev.bridge.empty" to mapOf(
            "ru" to listOf("Трафик моста закончился.", "Пакет моста израсходован."),
            "en" to listOf("Bridge traffic is over.", "The bridge package is used up."),
            "tm" to listOf("Köpriniň trafigi gutardy.", "Paket gutardy.")
        ),

        "ev.engine.fail" to mapOf(
            "ru" to listOf("Движок не поднялся, разбираюсь.", "Внутренняя часть не запустилась."),
            "en" to listOf("The engine did not start.", "An internal part failed to launch."),
            "tm" to listOf("Hereketlendiriji işlemedi.", "Içerki bölek açylmady.")
        ),

        "ev.error" to mapOf(
            "ru" to listOf("Ошибка. Пробую ещё раз.", "Не получилось, перестраиваюсь.", "Сбой соединения. Ищу другой путь."),
            "en" to listOf("Error. Trying again.", "It failed. Looking for another way."),
            "tm" to listOf("Ýalňyşlyk. Ýene synanyşýaryn.", "Bolmady, başga ýol gözleýärin.")
        ),

        "ev.share" to mapOf(
            "ru" to listOf("Раздача включена, другие устройства могут подключаться.", "Соседние устройства теперь в сети."),
            "en" to listOf("Sharing is on.", "Nearby devices can connect now."),
            "tm" to listOf("Paýlaşmak açyk.", "Ýanyňdaky enjamlar birigip biler.")
        ),

        "ev.down" to mapOf(
            "ru" to listOf("Соединение закрыто.", "Отключился. Кнопка на месте.", "Канал выключен."),
            "en" to listOf("The connection is closed.", "Disconnected. The button is where it was."),
            "tm" to listOf("Birikme ýapyldy.", "Öçürildi. Düwme ýerinde.")
        ),

        "idle.short" to mapOf(
            "ru" to listOf("{0} минут в сети, всё ровно.", "Соединение стабильно."),
            "en" to listOf("{0} minutes online, all steady.", "The connection is stable."),
            "tm" to listOf("{0} minut torda, ähli zat gowy.", "Birikme durnukly.")
        ),

        "idle.mid" to mapOf(
            "ru" to listOf("{0} минут работы без сбоев.", "Канал держится."),
            "en" to listOf("{0} minutes without a glitch.", "The channel holds."),
            "tm" to listOf("{0} minut näsazlyksyz.", "Kanal durýar.")
        ),

        "idle.long" to mapOf(
            "ru" to listOf("{0} минут подряд, соединение держится.", "Работаем давно и ровно."),
            "en" to listOf("{0} minutes in a row, still holding.", "Running long and steady."),
            "tm" to listOf("{0} minut yzygiderli işleýär.", "Uzak wagt durnukly.")
        ),

        "sub.ok" to mapOf(
            "ru" to listOf("Подписка активна: {0} дней.", "Осталось {0} дней."),
            "en" to listOf("Subscription is active: {0} days.", "{0} days remaining."),
            "tm" to listOf("Abuna işjeň: {0} gün.", "{0} gün galdy.")
        ),

        "sub.soon" to mapOf(
            "ru" to listOf("Подписка заканчивается: {0} дней.", "Осталось {0} дней, стоит продлить."),
            "en" to listOf("Subscription ends in {0} days.", "{0} days left, consider renewing."),
            "tm" to listOf("Abuna gutarýar: {0} gün.", "{0} gün galdy, täzelemeli.")
        ),

        "sub.none" to mapOf(
            "ru" to listOf("Подписка не активна. Продлите — и я снова подключусь.", "Дни закончились."),
            "en" to listOf("Subscription is not active.", "The days are over."),
            "tm" to listOf("Abuna işjeň däl.", "Günler gutardy.")
        ),

        "update" to mapOf(
            "ru" to listOf("Доступна версия {0}.", "Вышло обновление {0}."),
            "en" to listOf("Version {0} is available.", "Update {0} is out."),
            "tm" to listOf("{0} wersiýasy elýeterli.", "Täzelenme {0} çykdy.")
        ),

        "sched.on" to mapOf(
            "ru" to listOf("Включился по расписанию.", "Время подключения пришло."),
            "en" to listOf("Started by schedule.", "The scheduled time has come."),
            "tm" to listOf("Tertip boýunça açyldy.", "Bellenen wagt geldi.")
        ),

        "sched.off" to mapOf(
            "ru" to listOf("Выключился по расписанию.", "Время работы закончилось."),
            "en" to listOf("Stopped by schedule.", "The scheduled time is over."),
            "tm" to listOf("Tertip boýunça öçdi.", "Bellenen wagt gutardy.")
        ),

        "poke" to mapOf(
            "ru" to listOf("Я здесь.", "Слушаю вас.", "Всё в порядке, работаю.", "Не стоит, я на связи."),
            "en" to listOf("I'm here.", "Listening.", "All fine, working."),
            "tm" to listOf("Men şu ýerde.", "Diňleýärin.", "Ähli zat gowy.")
        ),

        // ПОГОДА
        "wx.hot" to mapOf(
            "ru" to listOf("{1}: {0}. Жарко, пейте больше воды.", "{0} в городе {1}."),
            "en" to listOf("{1}: {0}. Hot, drink more water.", "{0} in {1}."),
            "tm" to listOf("{1}: {0}. Yssy, köp suw iç.", "{1} şäherinde {0}.")
        ),

        "wx.warm" to mapOf(
            "ru" to listOf("{1}: {0}. Тепло.", "{0} в городе {1}, погода хорошая."),
            "en" to listOf("{1}: {0}. Warm.", "{0} in {1}, nice weather."),
            "tm" to listOf("{1}: {0}. Ýyly.", "{1}: {0}, howa gowy.")
        ),

        "wx.mild" to mapOf(
            "ru" to listOf("{1}: {0}. Погода спокойная.", "{0} в городе {1}."),
            "en" to listOf("{1}: {0}. Calm weather.", "{0} in {1}."),
            "tm" to listOf("{1}: {0}. Howa asuda.", "{1} şäherinde {0}.")
        ),

        "wx.cool" to mapOf(
            "ru" to listOf("{1}: {0}. Прохладно, оденьтесь теплее.", "{0} в городе {1}."),
            "en" to listOf("{1}: {0}. Cool, dress warmer.", "{0} in {1}."),
            "tm" to listOf("{1}: {0}. Salkyn, ýyly geýin.", "{1} şäherinde {0}.")
        ),

        "wx.cold" to mapOf(
            "ru" to listOf("{1}: {0}. Холодно.", "{0} в городе {1}, берегите себя."),
            "en" to listOf("{1}: {0}. Cold.", "{0} in {1}, take care."),
            "tm" to listOf("{1}: {0}. Sowuk.", "{1}: {0}, özüňe seret.")
        ),

        "wx.frost" to mapOf(
            "ru" to listOf("{1}: {0}. Сильный мороз.", "{0} в городе {1}, лучше остаться дома."),
            "en" to listOf("{1}: {0}. Hard frost.", "{0} in {1}, better stay home."),
            "tm" to listOf("{1}: {0}. Aşa sowuk.", "{1}: {0}, öýde galanyň gowy.")
        )
    )
}
