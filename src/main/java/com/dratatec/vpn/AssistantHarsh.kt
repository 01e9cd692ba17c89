/*
 * Holds the assistant's harsh-voice lines as fixed data: each message key maps to language codes
 * "ru", "en" and "tm", and each code maps to a list of alternative lines. Three private builders
 * each return one group of keys as nested read-only maps: greetings, connection events, then
 * status and weather notices. Only the lazy property M calls them, once, and joins their results
 * into one table for callers to read. Some lines carry "{0}" or "{1}" placeholders that are left
 * as literal text here, so whoever shows a line must fill them in.
 */
package com.dratatec.vpn

/**
 * Phrase pools for the harsh assistant voice.
 * Pure data: message key -> language code -> candidate lines.
 */
object AssistantHarsh {

    // All phrase groups merged into one lookup table, built on first access.
    val M: Map<String, Map<String, List<String>>> by lazy {
        // Map plus keeps the right-hand entry when a key repeats, so a key defined in two groups
        // silently takes the later group's lines: statusPhrases wins over eventPhrases, which wins
        // over greetingPhrases. Keys must therefore stay unique across all three groups. The merge
        // runs once, on first read of M, under the default synchronized lazy mode, so concurrent
        // first readers still see a single table. Insertion order survives the merge, so iteration
        // follows greetings, then events, then status lines. A lookup for a key that is not
        // present returns null from the outer map, and so does a language code other than "ru",
        // "en" or "tm" on the inner map. The pools differ in size per language: for example
        // "ev.start" has 14 "ru" lines but 3 "en" and 3 "tm". An index chosen against one
        // language's list is therefore not valid for another's.
        greetingPhrases() + eventPhrases() + statusPhrases()
    }

    /**
     * Builds the greeting group. "greet.first" has no placeholder, and "greet.away" puts a number
     * of days in {0} in every line of all three languages. The time-of-day keys are built as
     * "greet.<period>.<n>", where period is morning, day, evening or night and n is only 0, 1 or
     * 2. A key built outside that range, such as "greet.night.3", is absent, so M returns null for
     * it. "family.tell" also lives here. Every key has all three languages, but the pools differ
     * in size: "greet.first" has 6 "ru" lines against 2 "en" and 2 "tm".
     */
    @Suppress("LongMethod")
    private fun greetingPhrases(): Map<String, Map<String, List<String>>> = mapOf(
        "greet.first" to mapOf(
            "ru" to listOf(
                "О, новенький, блядь. Ну заходи, сейчас всё будет.",
                "Привет нахуй. Я тут за интернет, а фильтры тут за клоунов.",
                "Здорово, блядь. Сейчас покажу, как эта хуйня работает.",
                "Установил? Заебись. Теперь ни одна сука тебя не тормознёт.",
                "Салют, блядь. Кнопка одна, жми и не еби мозги себе.",
                "Ну здравствуй. Сейчас разъебём им всю блокировку к хуям.",
            ),
            "en" to listOf(
                "A new one. Good. The filters are going to hate this.",
                "Welcome. One button, and their blocks are done.",
            ),
            "tm" to listOf(
                "Salam. Indi bu süzgüçler görer.",
                "Hoş geldiň. Bir düwme bar, bas-da gör.",
            ),
        ),
        "greet.away" to mapOf(
            "ru" to listOf(
                "{0} дней, блядь! Я уж думал, тебя эти суки задавили.",
                "Явился нахуй. {0} дней тишины было.",
                "{0} дней! Ну и хуй с ним, главное вернулся.",
                "Пропал на {0} дней, блядь. Соскучился, если честно.",
            ),
            "en" to listOf(
                "{0} days! I thought the blocks got you.",
                "Back after {0} days. Good.",
            ),
            "tm" to listOf(
                "{0} gün ýokdyň. Bu haramzadalar seni ýutdy öýtdüm.",
                "{0} günden soň geldiň. Gowy.",
            ),
        ),
        "greet.morning.0" to mapOf(
            "ru" to listOf(
                "Утро, блядь. Фильтры ещё не проснулись — самое время.",
                "Доброе нахуй утро. Погнали работать.",
                "Утро. Кофе тебе, а этим сукам головную боль.",
                "Здорово, блядь. Сеть с утра пустая, пролетим как ракета.",
            ),
            "en" to listOf(
                "Morning. The filters are still asleep.",
                "Morning. Coffee for you, headache for them.",
            ),
            "tm" to listOf(
                "Ertir. Süzgüçler entek oýanmandyr.",
                "Ertiriň haýyrly. Işe başlaýarys.",
            ),
        ),
        "greet.morning.1" to mapOf(
            "ru" to listOf(
                "Опять утро, блядь. Ну и хуй с ним, поехали.",
                "С добрым утром. Сейчас опять всех разъебём.",
                "Утро. Ты пей кофе, а я этим уёбкам путь разбирать буду.",
            ),
            "en" to listOf(
                "Morning again. Let's break through.",
                "You drink coffee, I break their blocks.",
            ),
            "tm" to listOf(
                "Ýene ertir. Işe başlaýarys.",
                "Sen çaý iç, men olaryň böwedini ýykaýyn.",
            ),
        ),
        "greet.morning.2" to mapOf(
            "ru" to listOf(
                "Утро, старина. Сколько блокировок мы с тобой разъебали — не сосчитать.",
                "Здорово, блядь. Ты и я — и ни одна сука нас не остановила.",
                "Доброе утро. Работаем, блядь, как всегда — без соплей.",
            ),
            "en" to listOf(
                "Morning, old friend. So many blocks behind us.",
                "You and me, and nobody stopped us yet.",
            ),
            "tm" to listOf(
                "Ertir, köne dost. Näçe böwedi ýykdyk.",
                "Ikimiz — hiç kim saklap bilmedi.",
            ),
        ),
        "greet.day.0" to mapOf(
            "ru" to listOf(
                "День, блядь. Сеть загружена, но мне похуй, прорвёмся.",
                "Здорово. Днём эти суки особенно борзые, ну и хуй с ними.",
                "Добрый день нахуй. Работаем.",
            ),
            "en" to listOf(
                "Afternoon. The network is busy, but we get through.",
                "They are loud at noon. Whatever.",
            ),
            "tm" to listOf(
                "Gündiz. Tor doly, ýöne geçeris.",
                "Gündiz olar batly, parhy ýok.",
            ),
        ),
        "greet.day.1" to mapOf(
            "ru" to listOf(
                "Опять днём, блядь. Ну заходи, всё готово.",
                "День. Второй заход — уважаю нахуй.",
                "Здорово. Сейчас снова этим уёбкам нос утрём.",
            ),
            "en" to listOf(
                "Afternoon again. All ready.",
                "Second run today. Respect.",
            ),
            "tm" to listOf(
                "Ýene gündiz. Ähli zat taýýar.",
                "Bu gün ikinji gezek. Berekella.",
            ),
        ),
        "greet.day.2" to mapOf(
            "ru" to listOf(
                "День. С тобой, блядь, хоть часы сверяй.",
                "Здорово, старый. Всё как всегда: мы работаем, они сосут.",
                "Опять ты, блядь. И это заебись.",
            ),
            "en" to listOf(
                "Afternoon. I could set a clock by you.",
                "Same as always: we work, they lose.",
            ),
            "tm" to listOf(
                "Gündiz. Seniň bilen sagat düzse bolar.",
                "Hemişeki ýaly: biz işleýäris.",
            ),
        ),
        "greet.evening.0" to mapOf(
            "ru" to listOf(
                "Вечер, блядь. Сейчас все в сеть полезут, а мы уже там.",
                "Добрый вечер нахуй. Кино, сериалы, всё дам.",
                "Вечер. Эти суки вечером душат сеть, но я всё равно пролезу.",
            ),
            "en" to listOf(
                "Evening. Everyone piles in, but we are already inside.",
                "They squeeze the network at night. I get through anyway.",
            ),
            "tm" to listOf(
                "Agşam. Hemmeler tora girýär, biz eýýäm içindekä.",
                "Agşam olar tory gysýar, ýöne geçeris.",
            ),
        ),
        "greet.evening.1" to mapOf(
            "ru" to listOf(
                "Вечер, блядь. Твоё время, я помню.",
                "Опять вечер. Ну и заебись, работаем.",
                "Добрый вечер. Смотри спокойно, а с этими уёбками я сам разберусь.",
            ),
            "en" to listOf(
                "Evening. Your time, I remember.",
                "Watch calmly, I handle the rest.",
            ),
            "tm" to listOf(
                "Agşam. Seniň wagtyň, ýadymda.",
                "Arkaýyn seret, galanyny men çözerin.",
            ),
        ),
        "greet.evening.2" to mapOf(
            "ru" to listOf(
                "Вечер, блядь. Сколько лет вместе — и ни одна сука не помешала.",
                "Здорово, старый. Садись, канал уже держу нахуй.",
                "Вечер. Всё как обычно: я работаю, они сосут в углу.",
            ),
            "en" to listOf(
                "Evening. So many years, nobody stopped us.",
                "Sit down, the channel is already up.",
            ),
            "tm" to listOf(
                "Agşam. Näçe ýyl bile, hiç kim böwet bolup bilmedi.",
                "Otur, kanal eýýäm mende.",
            ),
        ),
        "greet.night.0" to mapOf(
            "ru" to listOf(
                "Ночь, блядь. Самое время: фильтры дежурят, но их мало.",
                "Не спишь? Ну и хуй с ним, я тоже.",
                "Ночь, блядь. Сеть пустая, летим как ужаленные нахуй.",
            ),
            "en" to listOf(
                "Night. The network is empty, we fly.",
                "Not sleeping? Me neither.",
            ),
            "tm" to listOf(
                "Gije. Tor boş, çalt gideris.",
                "Uklamaýarmyň? Men hem.",
            ),
        ),
        "greet.night.1" to mapOf(
            "ru" to listOf(
                "Опять ночью, блядь. Ну сиди, я рядом.",
                "Ночь. Тихо, никто не мешает, даже эти суки притихли.",
                "Ночью канал вдвое быстрее, потому что все дрыхнут нахуй.",
            ),
            "en" to listOf(
                "Night again. Sit, I'm here.",
                "Quiet. Even they are asleep.",
            ),
            "tm" to listOf(
                "Ýene gije. Otur, men ýanyňda.",
                "Asuda. Olar hem uklaýar.",
            ),
        ),
        "greet.night.2" to mapOf(
            "ru" to listOf(
                "Ночь. Мы с тобой, блядь, ночная смена со стажем.",
                "Здорово, полуночник. Канал держу нахуй, спи спокойно... или не спи, блядь.",
                "Ночь. Столько лет уже — и всё ещё прорываемся, блядь.",
            ),
            "en" to listOf(
                "Night. The old night shift, you and me.",
                "So many years and still breaking through.",
            ),
            "tm" to listOf(
                "Gije. Köne gije çalşygy.",
                "Şunça ýyl geçdi, henizem geçýäris.",
            ),
        ),
        "family.tell" to mapOf(
            "ru" to listOf(
                "Там у края экрана человечек живёт, блядь. Загляни нахуй, покорми.",
                "Потяни язычок слева — там Семья, блядь. Не всё же нам с этими фильтрами воевать.",
                "У нас тут пацан растёт в приложении, блядь. Серьёзно, посмотри.",
            ),
            "en" to listOf(
                "There is a little one at the edge. Feed him.",
                "Pull the left tab, Family lives there.",
            ),
            "tm" to listOf(
                "Ekranyň gyrasynda kiçijik adam bar. Naharlaý.",
                "Çepdäki dilçäni çek — Maşgala şol ýerde.",
            ),
        ),
    )

    /**
     * Builds the connection-event group. Every key starts with "ev.", and there is one key per
     * stage: start, name lookup and its failure, control reply or fallback, fresh or cached list,
     * backup readiness, each "ev.route.*" variant, tunnel up, and the bridge and its exhausted
     * state. None of these lines has a placeholder, so they can be shown as stored. Each key
     * carries "ru", "en" and "tm" lists. "ev.start" at 14 and "ev.up" at 10 hold the largest "ru"
     * pools in this group, against 3 lines each in the other two languages.
     */
    @Suppress("LongMethod")
    private fun eventPhrases(): Map<String, Map<String, List<String>>> = mapOf(
        "ev.start" to mapOf(
            "ru" to listOf(
                "Погнали нахуй. Сейчас найду им дырку в заборе.",
                "Так, блядь, где у этих сук проход...",
                "Иду ебашить их блокировку. Держись.",
                "Начали. Сейчас эти уёбки узнают, кто тут главный.",
                "Ищу путь, блядь. Обычно нахожу, и быстро.",
                "Разминаюсь. Фильтры, готовьте жопу.",
                "Пошёл на прорыв нахуй. Не мешай.",
                "Сейчас пролезу так, что они и не поймут, блядь.",
                "Захожу тихо, как сука в темноте. Никто не заметит.",
                "Ебошу дальше. Их блокировки — картонные.",
                "Подключаюсь, блядь. Эти уёбки опять что-то придумали, но мне похуй.",
                "Начинаю. Сейчас всю их защиту разъебём в хлам.",
                "Так, суки, подвиньтесь. Я иду.",
                "Иду ломать их фильтр нахуй. Мне не впервой.",
            ),
            "en" to listOf(
                "Let's go. Finding a hole in their fence.",
                "Breaking through. Hold on.",
                "Their blocks are cardboard.",
            ),
            "tm" to listOf(
                "Gitdik. Böwetde deşik gözleýän.",
                "Süzgüçleriň ejesini sikeýin, geçerin.",
                "Olaryň böwedi kagyz ýaly.",
            ),
        ),
        "ev.dns" to mapOf(
            "ru" to listOf(
                "Разбираю адреса, блядь. Эти суки и тут насрали.",
                "Спрашиваю дорогу, блядь. Только не у этих сук, а у своих.",
                "Уточняю имена нахуй. Сейчас всё разложу.",
                "Ищу, куда идти. Их подсказкам верить нельзя, блядь.",
            ),
            "en" to listOf(
                "Sorting out addresses. They messed here too.",
                "Asking my own side, not theirs.",
            ),
            "tm" to listOf(
                "Salgylary seljerýän. Olar bu ýerde hem hapa etdi.",
                "Öz tarapymdan soraýan.",
            ),
        ),
        "ev.dns.fail" to mapOf(
            "ru" to listOf(
                "Имена не отвечают, блядь. Ну конечно, суки подрезали.",
                "Справочник сдох нахуй. Пойдём по памяти.",
                "Эти уёбки и адреса зарезали. Ничего, обойдусь.",
                "Не отвечают, блядь. Значит, полезу другим путём.",
            ),
            "en" to listOf(
                "Names are dead. They cut them.",
                "Fine, from memory then.",
            ),
            "tm" to listOf(
                "Atlar jogap bermeýär. Olar kesipdir.",
                "Bolýar, ýatdan işlärin.",
            ),
        ),
        "ev.ctrl.ok" to mapOf(
            "ru" to listOf(
                "Свои на связи, блядь. Заебись.",
                "База ответила. Эти суки нас не отрезали.",
                "Связь есть нахуй. Работаем дальше.",
            ),
            "en" to listOf(
                "Our side is up. Good.",
                "They failed to cut us off.",
            ),
            "tm" to listOf(
                "Öz tarapymyz jogap berdi. Gowy.",
                "Bizi kesip bilmediler.",
            ),
        ),
        "ev.ctrl.fallback" to mapOf(
            "ru" to listOf(
                "Никто не ответил, блядь. Похуй, у меня свои точки вшиты.",
                "Сервер молчит — беру свои адреса нахуй. Всё предусмотрено.",
                "Эти суки перекрыли доступ, а я всё равно пройду по своим.",
            ),
            "en" to listOf(
                "No answer. I have my own points anyway.",
                "They cut it, I go my own way.",
            ),
            "tm" to listOf(
                "Jogap ýok. Öz nokatlarym bar.",
                "Kesdiler, ýöne öz ýolum bar.",
            ),
        ),
        "ev.list.fresh" to mapOf(
            "ru" to listOf(
                "Свежий список, блядь. Точки новые, суки их ещё не нашли.",
                "Обновил адреса нахуй. Теперь пусть ищут.",
                "Список пришёл. Заебись, работаем по свежему.",
            ),
            "en" to listOf(
                "Fresh list. They haven't found these yet.",
                "Updated. Let them search.",
            ),
            "tm" to listOf(
                "Täze sanaw. Olar entek tapmandyr.",
                "Täzelendi. Gözlesinler.",
            ),
        ),
        "ev.list.cached" to mapOf(
            "ru" to listOf(
                "Сеть молчит, блядь. Беру сохранённое, мне похуй.",
                "Список из памяти. Старый, зато рабочий нахуй.",
                "Эти суки душат сеть, а у меня всё записано.",
            ),
            "en" to listOf(
                "Network is silent. Using the saved one.",
                "Old list, still works.",
            ),
            "tm" to listOf(
                "Tor dymýar. Ýatdaky sanawy alýan.",
                "Köne sanaw, ýöne işleýär.",
            ),
        ),
        "ev.xhttp.ready" to mapOf(
            "ru" to listOf(
                "Запасной канал поднят нахуй. Пусть только сунутся.",
                "MATRIX AI протокол готов, блядь. Второй фронт открыт.",
                "Подстраховка есть. Теперь этим сукам вообще ловить нечего.",
            ),
            "en" to listOf(
                "Backup is up. Let them try.",
                "Second front is open.",
            ),
            "tm" to listOf(
                "Ätiýaç kanal taýýar. Synanyşyp görsünler.",
                "Ikinji front açyk.",
            ),
        ),
        "ev.route.reality" to mapOf(
            "ru" to listOf(
                "Идём напрямую, блядь. MTRX STG — и никаких соплей.",
                "Прямая дорога открыта нахуй. Летим.",
                "MTRX STG протокол. Быстро, тихо, и эти суки в пролёте.",
                "Пошли по прямой. Фильтр даже не проснулся, блядь.",
            ),
            "en" to listOf(
                "Going direct. MTRX STG, no nonsense.",
                "The straight road is open. They slept through it.",
            ),
            "tm" to listOf(
                "Göni gidýäris. MTRX STG.",
                "Göni ýol açyk. Olar duýmady.",
            ),
        ),
        "ev.route.xhttp" to mapOf(
            "ru" to listOf(
                "Прямую перекрыли, суки. Иду через MATRIX AI протокол.",
                "Основной путь зажали нахуй — захожу с другой стороны.",
                "Эти уёбки закрыли дверь, а я в окно, блядь.",
                "MATRIX AI протокол, блядь. Пусть эти суки думают, что победили.",
                "Обхожу их блокировку нахуй. Даже не вспотел.",
            ),
            "en" to listOf(
                "They closed the main road. Taking the MATRIX AI protocol.",
                "Door closed, so I use the window.",
            ),
            "tm" to listOf(
                "Göni ýoly ýapdylar. MATRIX AI protokoly.",
                "Gapyny ýapdylar, men penjireden.",
            ),
        ),
        "ev.route.ai" to mapOf(
            "ru" to listOf(
                "Иду через MATRIX AI протокол, блядь. Дольше, зато им не видно.",
                "Обходной путь нахуй. Их фильтр смотрит не туда.",
                "Захожу окольным. Эти суки так и не поняли, где я.",
            ),
            "en" to listOf(
                "Taking the side path. Their filter looks the wrong way.",
                "They still don't know where I am.",
            ),
            "tm" to listOf(
                "Aýlaw ýol bilen. Olaryň süzgüji başga tarapa seredýär.",
                "Nirededigimi bilenoklar.",
            ),
        ),
        "ev.route.hy2" to mapOf(
            "ru" to listOf(
                "Hysteria, блядь. Быстрая сука, летит как надо.",
                "Идём через Hysteria нахуй. Скорость будет.",
                "Hysteria на связи, блядь. Пусть их фильтр за нами побегает, суки.",
            ),
            "en" to listOf(
                "Hysteria. Fast as hell.",
                "Let their filter try to keep up.",
            ),
            "tm" to listOf(
                "Hysteria. Öräň çalt.",
                "Süzgüçleri yzymyzdan ylgasyn.",
            ),
        ),
        "ev.route.wg" to mapOf(
            "ru" to listOf(
                "WireGuard, блядь. Простой как топор и такой же надёжный.",
                "Пошли через WireGuard нахуй. Работает — и хорошо.",
                "WireGuard, блядь. Молчаливый, злой — мой любимый нахуй.",
            ),
            "en" to listOf(
                "WireGuard. Simple as an axe.",
                "Quiet, mean, reliable.",
            ),
            "tm" to listOf(
                "WireGuard. Ýönekeý we berk.",
                "Dymýan, güýçli, ynamly.",
            ),
        ),
        "ev.up" to mapOf(
            "ru" to listOf(
                "Готово, блядь! Интернет твой, суки в пролёте.",
                "Поднял нахуй. Пользуйся, всё разъебали.",
                "Канал стоит, блядь. Ни одна тварь не пролезет.",
                "Всё, ты в сети. А фильтры пусть сосут дальше.",
                "Есть связь нахуй! Заходи куда хотел.",
                "Прорвались, блядь. Как всегда.",
                "Туннель поднят. Эти уёбки опять обосрались.",
                "Работает! И пусть только попробуют дёрнуться, суки.",
                "Готово. Их блокировка сегодня опять не помогла нахуй.",
                "Канал открыт, блядь. Наслаждайся.",
            ),
            "en" to listOf(
                "Done! The internet is yours, their blocks lost.",
                "Tunnel is up. Nobody gets through but us.",
                "We broke through, as always.",
            ),
            "tm" to listOf(
                "Taýýar! Internet seňki, olar utuldy.",
                "Tunnel açyk. Hiç kim geçip bilmez.",
                "Ýene geçdik, elmydama bolşy ýaly.",
            ),
        ),
        "ev.bridge" to mapOf(
            "ru" to listOf(
                "Мост поднят, блядь. Твой профиль поедет под моим прикрытием.",
                "Мост работает нахуй. Пусть эти суки гадают, что там идёт.",
                "Иду через мост, блядь. Профиль чужой, а тащу его я нахуй.",
            ),
            "en" to listOf(
                "Bridge is up. Your profile rides under my cover.",
                "Let them guess what goes through.",
            ),
            "tm" to listOf(
                "Köpri açyk. Profiliň meniň astymda geçer.",
                "Näme geçýänini bilmesinler.",
            ),
        ),
        "ev.bridge.empty" to mapOf(
            "ru" to listOf(
                "Трафик кончился, блядь. Гигабайты не бесконечные.",
                "Мост пустой нахуй. Пакет израсходован.",
                "Всё, приехали. Трафика ноль, блядь.",
            ),
            "en" to listOf(
                "Traffic is gone. Gigabytes are not endless.",
                "Package is spent.",
            ),
            "tm" to listOf(
                "Trafik gutardy.",
                "Paket gutardy, köpri boş.",
            ),
        ),
    )

    /**
     * Builds status, idle, subscription, update, schedule, poke and weather lines. Some of these
     * keys also start with "ev.", so a new "ev." key must be checked against eventPhrases as well.
     * Because of the merge order in M, a clash there is resolved silently in favour of this group.
     * Placeholders fill {0} with minutes for "idle.*", days for "sub.ok" and "sub.soon", and the
     * version for "update". The six "wx.*" bands take the temperature in {0} and the place in {1}.
     * Not every line in a pool uses its placeholders: the third "ru" line of "sub.ok" has no {0},
     * and the second "wx.hot" lines omit {1}. A caller must therefore pass both weather values,
     * and the value may still not appear in the shown line.
     */
    @Suppress("LongMethod")
    private fun statusPhrases(): Map<String, Map<String, List<String>>> = mapOf(
        "ev.engine.fail" to mapOf(
            "ru" to listOf(
                "Движок не поднялся, блядь. Щас разберусь.",
                "Не завёлся нахуй. Бывает, но я упрямый.",
                "Внутри что-то отвалилось, блядь. Чиню.",
            ),
            "en" to listOf(
                "The engine didn't start. Fixing it.",
                "Something broke inside. I'm stubborn.",
            ),
            "tm" to listOf(
                "Hereketlendiriji işlemedi. Bejerýän.",
                "Içinde bir zat döwüldi.",
            ),
        ),
        "ev.error" to mapOf(
            "ru" to listOf(
                "Ошибка, блядь. Сейчас переебошу и пойдём заново.",
                "Не вышло нахуй. Эти суки постарались, но я не сдамся.",
                "Сломалось, блядь. Щас поправлю.",
                "Обосрались на этот раз. Бывает, пробуем ещё.",
                "Ошибка. Ну и хуй с ней, вторая попытка пошла.",
                "Не прошло, блядь. Значит, полезем другим путём.",
            ),
            "en" to listOf(
                "Error. I'll redo it and try again.",
                "Failed this time. Second try is going.",
                "Their side won this round. Not the war.",
            ),
            "tm" to listOf(
                "Ýalňyşlyk. Ýene synanyşaryn.",
                "Bolmady. Başga ýol bilen girerin.",
                "Bu gezek bolmady, ýöne yza çekilemok.",
            ),
        ),
        "ev.share" to mapOf(
            "ru" to listOf(
                "Раздача включена нахуй. Пусть все соседи в сеть лезут.",
                "Раздаю, блядь. Всем интернета, никому не жалко.",
                "Другие устройства подцепились. Заебись, работаем на всех.",
            ),
            "en" to listOf(
                "Sharing is on. Internet for everyone.",
                "Other devices are hooked up. Fine by me.",
            ),
            "tm" to listOf(
                "Paýlaşmak açyk. Hemmä internet.",
                "Beýleki enjamlar hem birikdi.",
            ),
        ),
        "ev.down" to mapOf(
            "ru" to listOf(
                "Всё, отключился нахуй. Свистни — вернусь.",
                "Выключено, блядь. Фильтры могут выдохнуть.",
                "Ушёл. Пусть эти суки порадуются, недолго.",
                "Канал закрыт нахуй. До следующего прорыва.",
                "Отрубился, блядь. Отдыхаю.",
            ),
            "en" to listOf(
                "Off. Call me and I'm back.",
                "Gone. Let them breathe for a while.",
                "Channel closed. Until the next run.",
            ),
            "tm" to listOf(
                "Öçdüm. Çagyrsaň gaýdyp gelerin.",
                "Gitdim. Olar biraz dem alsyn.",
                "Kanal ýapyk. Indiki gezege çenli.",
            ),
        ),
        "idle.short" to mapOf(
            "ru" to listOf(
                "{0} минут, блядь. Всё чисто, никто не рыпается.",
                "Работаем нахуй. Тишина, суки притихли.",
                "Держу канал. Пусть только попробуют дёрнуться, блядь.",
            ),
            "en" to listOf(
                "{0} minutes. All clean, nobody moves.",
                "Holding. Let them try.",
            ),
            "tm" to listOf(
                "{0} minut. Ähli zat arassa.",
                "Kanaly saklaýan. Synanyşsynlar.",
            ),
        ),
        "idle.mid" to mapOf(
            "ru" to listOf(
                "{0} минут держу, блядь. И ни одна тварь не пролезла.",
                "Полчаса нахуй. Фильтры где-то плачут.",
                "Всё ровно, блядь. Их блокировки сегодня бесполезны.",
            ),
            "en" to listOf(
                "{0} minutes and nobody got through.",
                "Their blocks are useless today.",
            ),
            "tm" to listOf(
                "{0} minut, hiç kim geçip bilmedi.",
                "Olaryň böwedi bu gün peýdasyz.",
            ),
        ),
        "idle.long" to mapOf(
            "ru" to listOf(
                "{0} минут, блядь! Рекорд нахуй.",
                "Часами держу. Эти суки уже устали пытаться.",
                "Долго работаем, блядь. И всё как надо.",
            ),
            "en" to listOf(
                "{0} minutes! A record.",
                "Hours holding. They gave up trying.",
            ),
            "tm" to listOf(
                "{0} minut! Rekord.",
                "Sagatlap saklaýan, olar ýadady.",
            ),
        ),
        "sub.ok" to mapOf(
            "ru" to listOf(
                "Подписка живая: {0} дней, блядь. Работаем.",
                "{0} дней в запасе нахуй. Всё заебись.",
                "Оплачено, всё пашет. Красота, блядь.",
            ),
            "en" to listOf(
                "Subscription is alive: {0} days.",
                "{0} days left. All good.",
            ),
            "tm" to listOf(
                "Abuna işleýär: {0} gün.",
                "{0} gün galdy. Gowy.",
            ),
        ),
        "sub.soon" to mapOf(
            "ru" to listOf(
                "{0} дней осталось, блядь. Продлевай, а то останешься без канала.",
                "Скоро кончится нахуй: {0} дней.",
                "{0} дней, блядь. Не тяни, потом сам локти кусать будешь.",
            ),
            "en" to listOf(
                "{0} days left. Renew it.",
                "Running out soon: {0} days.",
            ),
            "tm" to listOf(
                "{0} gün galdy. Täzele.",
                "Basym gutarýar: {0} gün.",
            ),
        ),
        "sub.none" to mapOf(
            "ru" to listOf(
                "Дни кончились, блядь. Продлевай — и снова всех разъебём.",
                "Подписки нет нахуй. Без неё я связан по рукам.",
                "Всё, дни вышли, блядь. Обидно, но правила такие.",
            ),
            "en" to listOf(
                "Days are over. Renew and we break through again.",
                "No subscription, my hands are tied.",
            ),
            "tm" to listOf(
                "Günler gutardy. Täzele.",
                "Abuna ýok, elim baglandy.",
            ),
        ),
        "update" to mapOf(
            "ru" to listOf(
                "Вышла {0}, блядь. Ставь, там я ещё злее.",
                "Обновление {0} нахуй. Новые пути, новые дырки в их заборе.",
                "Есть {0}. Обновись, блядь, будет быстрее.",
            ),
            "en" to listOf(
                "Version {0} is out. I'm meaner there.",
                "Update {0}. New paths, new holes in their fence.",
            ),
            "tm" to listOf(
                "{0} çykdy. Täzele.",
                "Täze wersiýa {0}. Täze ýollar.",
            ),
        ),
        "sched.on" to mapOf(
            "ru" to listOf(
                "Включился по расписанию, блядь. Точность как в аптеке.",
                "Время пришло нахуй. Я на месте.",
                "По будильнику встал. Погнали ебашить.",
            ),
            "en" to listOf(
                "On by schedule. Right on time.",
                "Time came. Let's go.",
            ),
            "tm" to listOf(
                "Tertip boýunça açyldym.",
                "Wagty geldi. Gitdik.",
            ),
        ),
        "sched.off" to mapOf(
            "ru" to listOf(
                "Выключился по расписанию, блядь. До связи.",
                "Время вышло нахуй. Отдыхаю.",
                "Отрубился по часам. Разбудишь — снова всех разъебём.",
            ),
            "en" to listOf(
                "Off by schedule. See you.",
                "Time is up. Resting.",
            ),
            "tm" to listOf(
                "Tertip boýunça öçdüm.",
                "Wagt gutardy. Dynç alýan.",
            ),
        ),
        "poke" to mapOf(
            "ru" to listOf(
                "Э, блядь! Полегче с лицом.",
                "Хватит тыкать нахуй, я работаю.",
                "Ещё раз ткнёшь — начну материться без остановки, блядь.",
                "Себе в глаз потыкай, а меня не трогай нахуй.",
                "Я тебе не кнопка, блядь. Я тут канал держу.",
                "Убери палец, а то откушу нахуй.",
                "Щекотно, сука. Хватит.",
                "Тык-тык. И чего добился, блядь?",
                "Ты лучше в фильтры потыкай, им полезнее нахуй.",
                "Не мешай, блядь. У меня тут война с блокировками.",
                "Опять пальцем? Совсем нюх потерял, блядь.",
                "Ещё разок — и я тебе такое скажу, что уши свернутся нахуй.",
            ),
            "en" to listOf(
                "Hey! Easy with the face.",
                "Stop poking, I'm working.",
                "Poke their filters instead, it helps more.",
                "I'm not a button, I hold the channel.",
            ),
            "tm" to listOf(
                "Aý! Ýüzüme degme.",
                "Bes et, men işleýän.",
                "Süzgüçlere deg, olara peýdaly bolar.",
            ),
        ),
        // Weather lines: {0} is the temperature, {1} the place.
        "wx.hot" to mapOf(
            "ru" to listOf(
                "{1}: {0}, блядь. Жара такая, что провода плавятся.",
                "{0} нахуй. Сиди дома, я канал держу.",
                "{1}, {0}. Пекло, блядь. Пей воду и не суйся на улицу.",
            ),
            "en" to listOf(
                "{1}: {0}. Hot as hell. Stay inside.",
                "{0}. Drink water, I hold the channel.",
            ),
            "tm" to listOf(
                "{1}: {0}. Öräň yssy. Öýde otur.",
                "{0}. Suw iç.",
            ),
        ),
        "wx.warm" to mapOf(
            "ru" to listOf(
                "{1}, {0}. Тепло, блядь. Заебись день.",
                "{0} нахуй. Погода нормальная, и сеть тоже.",
                "{1}: {0}. Тепло, блядь. Хоть что-то сегодня работает как надо.",
            ),
            "en" to listOf(
                "{1}, {0}. Warm. Good day.",
                "{0}. Weather is fine and so is the network.",
            ),
            "tm" to listOf(
                "{1}, {0}. Ýyly, gowy gün.",
                "{0}. Howa gowy.",
            ),
        ),
        "wx.mild" to mapOf(
            "ru" to listOf(
                "{1}: {0}. Погода никакая, блядь, зато канал живой.",
                "{0} нахуй. Ни жарко, ни холодно, работать можно.",
                "{1}, {0}. Обычный день, блядь. Обычная работа.",
            ),
            "en" to listOf(
                "{1}: {0}. Nothing weather, but the channel is alive.",
                "{0}. Neither hot nor cold.",
            ),
            "tm" to listOf(
                "{1}: {0}. Adaty howa, kanal işleýär.",
                "{0}. Ne yssy, ne sowuk.",
            ),
        ),
        "wx.cool" to mapOf(
            "ru" to listOf(
                "{1}: {0}, блядь. Свежо. Куртку накинь.",
                "{0} нахуй. Прохладно, но жить можно.",
                "{1}, {0}. Ветрено, блядь. Сиди в тепле с интернетом.",
            ),
            "en" to listOf(
                "{1}: {0}. Chilly. Grab a jacket.",
                "{0}. Cool but fine.",
            ),
            "tm" to listOf(
                "{1}: {0}. Salkyn. Palto al.",
                "{0}. Sowugrak, ýöne bolýar.",
            ),
        ),
        "wx.cold" to mapOf(
            "ru" to listOf(
                "{1}: {0}, блядь. Холодно как в морозилке.",
                "{0} нахуй. Дома сиди, интернет у тебя есть.",
                "{1}, {0}. Мороз, блядь. Шапку надень.",
            ),
            "en" to listOf(
                "{1}: {0}. Cold as a freezer.",
                "{0}. Stay home, you have internet.",
            ),
            "tm" to listOf(
                "{1}: {0}. Sowuk. Öýde otur.",
                "{0}. Papak geý.",
            ),
        ),
        "wx.frost" to mapOf(
            "ru" to listOf(
                "{1}: {0}, блядь! Это уже не мороз, это издевательство.",
                "{0} нахуй! Никуда не ходи, замёрзнешь.",
                "{1}, {0}. Дубак такой, блядь, что даже их фильтры примёрзли нахуй.",
            ),
            "en" to listOf(
                "{1}: {0}. That is not frost, that is torture.",
                "{0}. Don't go anywhere, you'll freeze.",
            ),
            "tm" to listOf(
                "{1}: {0}. Aşa sowuk. Daşary çykma.",
                "{0}. Doňarsyň.",
            ),
        ),
    )
}
