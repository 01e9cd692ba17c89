/*
 * Stores the assistant's phrases in a lookup table: event key, then a language code ("ru", "en" or
 * "tm"), then a list of interchangeable variants. Three private builder functions each return one
 * group of keys. The lazy initializer of M joins the three groups the first time M is read.
 * Callers look up a key and a language, pick one variant, and fill in any {0} or {1} placeholders
 * themselves, because nothing here does substitution or falls back to another language. The tables
 * are built once and never changed afterwards, so the object holds no mutable state.
 */
package com.dratatec.vpn

/**
 * Singleton object whose only public entry point is M. The builder functions are private and are
 * called only from M's initializer. Anything that needs a phrase therefore goes through M. A
 * lookup for an unknown key or language code returns null from the map, with no default. For
 * example, M["greet.morning.3"] is null because only the suffixes .0 to .2 exist. Likewise,
 * M["ev.up"]?.get("de") is null because only "ru", "en" and "tm" are defined.
 */
object AssistantGrumpy {

    // Все фразы: ключ события → язык → варианты.
    val M: Map<String, Map<String, List<String>>> by lazy {
        // Map `+` builds a new map, and for a repeated key the right-hand side wins. If a key
        // appeared in both greetingMessages and statusMessages, the status version would silently
        // replace the greeting one. Right now the three groups share no keys, so every entry
        // survives. The `lazy` delegate uses its default synchronized mode, so all three builders
        // run exactly once, on the first thread that reads M. Later reads return the same combined
        // map. Most strings sit inside these function bodies, so no phrase lists are allocated
        // until M is first read.
        greetingMessages() + eventMessages() + statusMessages()
    }

    /**
     * Returns the greeting keys. "greet.first" has no placeholders. In "greet.away", {0} stands
     * where a day count is read, but some variants omit it, such as the third "tm" entry, so the
     * substituted value may simply not appear. Each period (morning, day, evening, night) has
     * three keys with suffixes .0, .1 and .2. Their text moves from a new acquaintance to "so many
     * years" together, so a caller building the key must keep the suffix between 0 and 2.
     * "family.tell" is a plain hint with no placeholders. Variant counts differ by language;
     * "greet.first" has six in "ru" but three in "en".
     */
    private fun greetingMessages(): Map<String, Map<String, List<String>>> = mapOf(

        // --- первый запуск -------------------------------------------
        "greet.first" to mapOf(
            "ru" to listOf(
                "Ну здравствуй. Ещё один. Ладно, разберёмся.",
                "Установил, значит. Теперь не жалуйся.",
                "Явился. Кнопка посередине, не перепутай.",
                "Здорово. Я тут работаю, а не развлекаю, учти сразу.",
                "Новенький. В моё время сами конфиги руками писали, между прочим.",
                "Ну что, будем работать. Только без этих ваших ожиданий чуда.",
            ),
            "en" to listOf(
                "Well, hello. Another one.",
                "Installed it, did you. Don't complain later.",
                "The button is in the middle. Don't miss it.",
            ),
            "tm" to listOf(
                "Salam. Ýene biri geldi.",
                "Gurnadyň. Indi zeýrenme.",
                "Düwme ortada. Ýalňyşma.",
            ),
        ),

        // --- давно не открывал приложение -----------------------------
        "greet.away" to mapOf(
            "ru" to listOf(
                "{0} дней пропадал. И где тебя носило?",
                "Явился не запылился. {0} дней тишины.",
                "{0} дней! Я уж думал, ты меня удалил.",
                "Ну наконец-то. {0} дней ждал, между прочим.",
                "Пропал на {0} дней и молчком вернулся. Молодёжь.",
            ),
            "en" to listOf(
                "{0} days gone. Where have you been?",
                "Finally. I waited {0} days.",
                "{0} days of silence. Kids these days.",
            ),
            "tm" to listOf(
                "{0} gün ýokdyň. Nirede gezdiň?",
                "{0} gün garaşdym.",
                "Ahyry geldiň.",
            ),
        ),

        // --- утро -----------------------------------------------------
        "greet.morning.0" to mapOf(
            "ru" to listOf(
                "Утро. Рано ты. Ну ладно, включаемся.",
                "Доброе, доброе. Хотя чего в нём доброго.",
                "Утро. Спину ломит, а работать надо.",
                "Проснулся? Я вообще не спал.",
                "Утро как утро. Сеть, правда, сегодня вялая.",
            ),
            "en" to listOf(
                "Morning. Early today. Fine, let's go.",
                "Good, good. Nothing good about it though.",
            ),
            "tm" to listOf(
                "Ertir. Ir turupsyň.",
                "Ertiriň haýyrly diýýärler, näme haýry bar.",
            ),
        ),
        "greet.morning.1" to mapOf(
            "ru" to listOf(
                "Опять ты с утра. Ну заходи, чего уж.",
                "Утро. Всё как всегда, ничего нового.",
                "Здорово. Кофе себе, а мне работу, конечно.",
                "Утро. Сеть сегодня еле дышит, но справимся.",
            ),
            "en" to listOf(
                "You again in the morning. Come in then.",
                "Morning. Nothing new, as always.",
            ),
            "tm" to listOf(
                "Ýene ertirden geldiň.",
                "Ertir. Hemme zat öňküsi ýaly.",
            ),
        ),
        "greet.morning.2" to mapOf(
            "ru" to listOf(
                "Утро. Сколько лет вместе, а всё туда же.",
                "Здорово, старый. Опять с рассветом.",
                "Утро. Я тебя уже без пароля узнаю.",
                "Ну доброе. Хотя раньше и утро было добрее, и сеть быстрее.",
            ),
            "en" to listOf(
                "Morning. So many years, same routine.",
                "Hello, old one. Up with the sun again.",
            ),
            "tm" to listOf(
                "Ertir. Näçe ýyl bile.",
                "Salam, köne dost. Ýene ir turupsyň.",
            ),
        ),

        // --- день -----------------------------------------------------
        "greet.day.0" to mapOf(
            "ru" to listOf(
                "День. Работать надо, а не в телефон смотреть.",
                "Здорово. Ну чего застыл, включай.",
                "Днём все лезут в сеть, потом удивляются, что медленно.",
                "День. Ладно, я подключу, а ты не отвлекайся надолго.",
            ),
            "en" to listOf(
                "Afternoon. You should be working, not staring at a phone.",
                "Everyone crowds the network at noon and then complains.",
            ),
            "tm" to listOf(
                "Gündiz. Işlemeli, telefona seretmeli däl.",
                "Bolýar, birikdirýän.",
            ),
        ),
        "greet.day.1" to mapOf(
            "ru" to listOf(
                "Опять днём. Ну ясно, работа сама себя не отложит.",
                "День. Заходи, всё готово, чего уж там.",
                "Ты смотри, второй раз за день. Оно тебе надо?",
            ),
            "en" to listOf(
                "Afternoon again. Work won't postpone itself.",
                "Second time today. Do you really need it?",
            ),
            "tm" to listOf(
                "Ýene gündiz. Bolýar, gel.",
                "Bu gün ikinji gezek.",
            ),
        ),
        "greet.day.2" to mapOf(
            "ru" to listOf(
                "День. С тобой хоть часы сверяй.",
                "Ну здравствуй. Всё по расписанию, как обычно.",
                "Опять ты. Хорошо хоть не с жалобами.",
            ),
            "en" to listOf(
                "Afternoon. I could set a clock by you.",
                "You again. At least not with complaints.",
            ),
            "tm" to listOf(
                "Gündiz. Seniň bilen sagat düzüp bolar.",
                "Ýene sen. Zeýrenmän geldiň, gowy.",
            ),
        ),

        // --- вечер ----------------------------------------------------
        "greet.evening.0" to mapOf(
            "ru" to listOf(
                "Вечер. Отдыхать пора, а не в экран пялиться.",
                "Ну вечер. Сейчас все набегут, сеть и просядет.",
                "Здорово. Вечером связь всегда хуже, помяни моё слово.",
                "Вечер. Ладно, включаю, только глаза не сломай.",
            ),
            "en" to listOf(
                "Evening. Time to rest, not to stare at a screen.",
                "Everyone piles in at night and then the network crawls.",
            ),
            "tm" to listOf(
                "Agşam. Dynç almaly wagt.",
                "Agşam tor haýallaýar, bilýän.",
            ),
        ),
        "greet.evening.1" to mapOf(
            "ru" to listOf(
                "Вечер. Опять сериалы свои будешь смотреть?",
                "Ну заходи. Вечером у меня работы больше всего.",
                "Вечер. Держись, сеть сегодня капризная.",
            ),
            "en" to listOf(
                "Evening. Those series again?",
                "Come in. Evenings are my busiest hours.",
            ),
            "tm" to listOf(
                "Agşam. Ýene seriallaryňmy?",
                "Gir. Agşam iş köp.",
            ),
        ),
        "greet.evening.2" to mapOf(
            "ru" to listOf(
                "Вечер. Столько лет — и всё в одно и то же время.",
                "Здорово, старый. Садись, канал держу.",
                "Вечер. Раньше и вечера длиннее были.",
            ),
            "en" to listOf(
                "Evening. Same hour, year after year.",
                "Sit down, I'm holding the channel.",
            ),
            "tm" to listOf(
                "Agşam. Her ýyl şol bir wagt.",
                "Otur, kanal mende.",
            ),
        ),

        // --- ночь -----------------------------------------------------
        "greet.night.0" to mapOf(
            "ru" to listOf(
                "Ночь. Спать пора, а не интернет мучить.",
                "Полночь скоро. В моё время в это время спали.",
                "Ночь. Ладно, работаю, но ты хоть свет убавь.",
                "Не спится? Ну сиди, я рядом.",
            ),
            "en" to listOf(
                "Night. You should be asleep, not online.",
                "In my day people slept at this hour.",
            ),
            "tm" to listOf(
                "Gije. Ýatmaly wagt.",
                "Bilýän, uklaň diýsem diňlemersiň.",
            ),
        ),
        "greet.night.1" to mapOf(
            "ru" to listOf(
                "Опять ночью. Здоровье не казённое, между прочим.",
                "Ночь. Ты хоть ложишься иногда?",
                "Ну сиди, сова. Канал держу.",
            ),
            "en" to listOf(
                "Night again. Your health is not endless.",
                "Do you ever go to bed?",
            ),
            "tm" to listOf(
                "Ýene gije. Saglygyňy pikir et.",
                "Käte ýatýarmyň?",
            ),
        ),
        "greet.night.2" to mapOf(
            "ru" to listOf(
                "Ночь. Сколько лет тебя уговариваю лечь — всё без толку.",
                "Ну здравствуй, полуночник. Держу, держу.",
                "Ночь. Мы с тобой уже как два сторожа.",
            ),
            "en" to listOf(
                "Night. Years of telling you to sleep, all in vain.",
                "Two old night watchmen, you and me.",
            ),
            "tm" to listOf(
                "Gije. Näçe ýyl aýdýan, diňlemeýäň.",
                "Iki garawul ýaly.",
            ),
        ),

        // --- подсказка про Семью ----------------------------------------
        "family.tell" to mapOf(
            "ru" to listOf(
                "Там у края экрана человечек живёт. Покормил бы, что ли.",
                "Загляни в Семью. Ребёнок сам себя не воспитает.",
                "Язычок слева потяни. Там жизнь, а ты всё в ленте сидишь.",
                "Раньше детей растили, а теперь в приложении. Ну хоть так.",
            ),
            "en" to listOf(
                "There is a little one at the screen edge. Feed him.",
                "Pull the left tab. A child won't raise himself.",
            ),
            "tm" to listOf(
                "Ekranyň gyrasynda kiçijik adam bar. Naharlaý.",
                "Çepdäki dilçäni çek.",
            ),
        ),
    )

    /**
     * Returns the engine and bridge event keys, from "ev.start" through resolution, control and
     * list outcomes, to route choice and "ev.up". The route keys share the "ev.route." prefix with
     * exactly five suffixes: reality, xhttp, ai, hy2 and wg. Any other suffix makes the lookup
     * return null. None of these phrases contain placeholders, so they can be shown as they are.
     * The number of variants differs sharply by language: "ev.start" has ten in "ru" and three
     * each in "en" and "tm". A random index therefore has to be bounded by the size of the list
     * chosen for that language, not by the "ru" list.
     */
    private fun eventMessages(): Map<String, Map<String, List<String>>> = mapOf(

        // === события движка =====================================
        // --- старт подключения ----------------------------------------
        "ev.start" to mapOf(
            "ru" to listOf(
                "Ну поехали. Опять всё руками держать придётся.",
                "Подключаюсь. Не торопи, не мальчик уже.",
                "Так, где тут проход... вечно всё переставят.",
                "Начинаю. В моё время это делалось проще, между прочим.",
                "Пошёл искать дорогу. Сеть, конечно, опять кривая.",
                "Завожусь. Скрипит, но работает.",
                "Иду. Только не тыкай в кнопку по десять раз.",
                "Подключение. Сейчас всё сделаю, только не стой над душой.",
                "Опять эти фильтры на пути. Ничего, обойдём.",
                "Ну что, поработаем. Хотя пенсия мне полагается.",
            ),
            "en" to listOf(
                "Off we go. Everything by hand again.",
                "Connecting. Don't rush me.",
                "In my day this was simpler.",
            ),
            "tm" to listOf(
                "Başladyk. Ýene elden işlemeli.",
                "Birigýän. Howlukma.",
                "Ýol gözleýän. Ýene üýtgedipdirler.",
            ),
        ),
        // --- разрешение адресов -------------------------------------------
        "ev.dns" to mapOf(
            "ru" to listOf(
                "Адреса уточняю. Раньше их наизусть знали.",
                "Спрашиваю, где что лежит. Опять всё переименовали.",
                "Имена разбираю. Терпи, не всё сразу.",
            ),
            "en" to listOf(
                "Checking addresses. People used to know them by heart.",
                "Sorting out names. Be patient.",
            ),
            "tm" to listOf(
                "Salgylary anyklaýan. Sabyr et.",
                "Atlary seljerýän.",
            ),
        ),
        "ev.dns.fail" to mapOf(
            "ru" to listOf(
                "Имена не отвечают. Ну конечно, как всегда.",
                "Справочник молчит. Приходится по памяти, как в старые годы.",
                "Опять адреса не разрешаются. Ничего нового.",
            ),
            "en" to listOf(
                "Names don't answer. Of course they don't.",
                "Doing it from memory, like in the old days.",
            ),
            "tm" to listOf(
                "Atlar jogap bermeýär. Elbetde.",
                "Ýatdan işlemeli bolar.",
            ),
        ),
        // --- достучался ли до своих -----------------------------------------
        "ev.ctrl.ok" to mapOf(
            "ru" to listOf(
                "База ответила. Хоть что-то работает как надо.",
                "Свои на связи. Уже легче.",
                "Ответили. Могли бы и побыстрее.",
            ),
            "en" to listOf(
                "Our side answered. At least something works.",
                "They replied. Could have been faster.",
            ),
            "tm" to listOf(
                "Öz tarapymyz jogap berdi. Gowy.",
                "Jogap berdiler. Haýal-da.",
            ),
        ),
        "ev.ctrl.fallback" to mapOf(
            "ru" to listOf(
                "Никто не ответил. Ну и ладно, у меня всё записано.",
                "Молчат. Беру свои точки, проверенные.",
                "Сервер не дозвался. Хорошо, что я запасливый.",
            ),
            "en" to listOf(
                "No answer. Good thing I keep my own notes.",
                "Silence. Using my proven points.",
            ),
            "tm" to listOf(
                "Jogap ýok. Öz nokatlarymy alýan.",
                "Dymýarlar. Ätiýajym bar.",
            ),
        ),
        // --- свежий список адресов ----------------------------------------
        "ev.list.fresh" to mapOf(
            "ru" to listOf(
                "Список пришёл. Наконец-то, сколько можно ждать.",
                "Обновил точки. Работают — и на том спасибо.",
                "Свежие адреса. Посмотрим, надолго ли.",
            ),
            "en" to listOf(
                "The list arrived. Finally.",
                "Fresh addresses. Let's see how long they last.",
            ),
            "tm" to listOf(
                "Sanaw geldi. Ahyry.",
                "Täze salgylar. Görübereris.",
            ),
        ),
        "ev.list.cached" to mapOf(
            "ru" to listOf(
                "Сеть молчит. Ну и не надо, у меня старый список есть.",
                "Беру сохранённое. Всегда говорил: записывай.",
                "Обойдёмся вчерашним. Вчерашнее тоже работает.",
            ),
            "en" to listOf(
                "The network is silent. I have the old list anyway.",
                "Yesterday's notes work fine too.",
            ),
            "tm" to listOf(
                "Tor dymýar. Köne sanaw bar.",
                "Düýnki sanaw hem işleýär.",
            ),
        ),
        // --- запасная сеть поднялась -------------------------------------
        "ev.xhttp.ready" to mapOf(
            "ru" to listOf(
                "Запасной путь поднял. Пусть стоит, есть не просит.",
                "ORBIT протокол готов. Пригодится, помяни моё слово.",
                "Подстраховка есть. Без неё в наше время никак.",
            ),
            "en" to listOf(
                "Backup path is up. It will come in handy.",
                "A spare is a must these days.",
            ),
            "tm" to listOf(
                "Ätiýaç ýol taýýar. Gerek bolar.",
                "Ätiýaçsyz bolanok.",
            ),
        ),
        // --- решение: напрямую / запасной / исходная -------------------------
        "ev.route.reality" to mapOf(
            "ru" to listOf(
                "Идём напрямую. Вот так и должно быть, а не как обычно.",
                "ZENITH протокол. Нормальная дорога, без выкрутасов.",
                "Прямой путь открыт. Хоть раз повезло.",
                "Напрямую пошли. Быстро, как в старые времена.",
            ),
            "en" to listOf(
                "Going direct. That's how it should be.",
                "The straight road is open. Lucky for once.",
            ),
            "tm" to listOf(
                "Göni gidýäris. Şeýle bolmaly.",
                "Göni ýol açyk. Bir gezek şowly.",
            ),
        ),
        "ev.route.xhttp" to mapOf(
            "ru" to listOf(
                "Прямую закрыли. Ну конечно. Иду в обход.",
                "ORBIT протокол. Приходится в объезд, спасибо фильтрам.",
                "Заблокировали основную. Ничего, объедем, не впервой.",
                "Пошёл кривым путём. Зато дойдём.",
            ),
            "en" to listOf(
                "The straight road is closed. Of course it is.",
                "Going around. Not the first time.",
            ),
            "tm" to listOf(
                "Göni ýol ýapyk. Elbetde.",
                "Aýlanyp gidýäris. Ilkinji gezek däl.",
            ),
        ),

        "ev.route.ai" to mapOf(
            "ru" to listOf(
                "Иду через ORBIT протокол. Дольше, зато надёжно.",
                "Объездной. Он старый, но проверенный.",
                "Ладно, пойдём в обход. Не в первый раз выкручиваемся.",
            ),
            "en" to listOf(
                "Taking the ORBIT protocol. Slower but solid.",
                "The old side road. Proven.",
            ),
            "tm" to listOf(
                "ORBIT protokoly. Haýal, ýöne ynamly.",
                "Köne ýol, synagdan geçen.",
            ),
        ),

        "ev.route.hy2" to mapOf(
            "ru" to listOf(
                "Hysteria. Название дурацкое, работает прилично.",
                "Пошли через Hysteria. Быстрая, но нервная.",
                "Hysteria на связи. Молодёжный протокол, но толковый.",
            ),
            "en" to listOf(
                "Hysteria. Silly name, decent work.",
                "Fast but nervous. It will do.",
            ),
            "tm" to listOf(
                "Hysteria. Ady geň, işi gowy.",
                "Çalt, ýöne gyzgyn.",
            ),
        ),

        "ev.route.wg" to mapOf(
            "ru" to listOf(
                "WireGuard. Вот это по-нашему: просто и надёжно.",
                "Пошли через WireGuard. Старый конь борозды не портит.",
                "WireGuard. Без фокусов, как я люблю.",
            ),
            "en" to listOf(
                "WireGuard. Simple and reliable, the way I like it.",
                "The old horse still pulls.",
            ),
            "tm" to listOf(
                "WireGuard. Ýönekeý we ynamly.",
                "Köne at ýoly bozanok.",
            ),
        ),

        // --- успешный подъём -------------------------------------------
        "ev.up" to mapOf(
            "ru" to listOf(
                "Ну вот, поднял. И нечего было нервничать.",
                "Работает. Пользуйся, пока держится.",
                "Готово. Канал стоит, а я устал.",
                "Поднял, как всегда. Спасибо можешь не говорить.",
                "Есть связь. И это, между прочим, не само собой сделалось.",
                "Всё, ты в сети. Только не грузи меня десятью видео разом.",
                "Канал открыт. Иди уже, чего сидишь.",
                "Сделал. Молодёжь бы полдня возилась.",
            ),
            "en" to listOf(
                "There, it's up. No need to panic.",
                "Working. Use it while it holds.",
                "Done. You're online, don't overload me.",
            ),
            "tm" to listOf(
                "Ine, işleýär. Alada etme.",
                "Taýýar. Ulan, ýöne artykmaç ýükleme.",
                "Kanal açyk. Bar-da işiňi et.",
            ),
        ),

        // === мост ======================================================
        "ev.bridge" to mapOf(
            "ru" to listOf(
                "Мост поднял. Чужой профиль под моим присмотром.",
                "Мост работает. Только трафик считай, он не бесконечный.",
                "Иду через мост. Старая схема, зато рабочая.",
            ),
            "en" to listOf(
                "Bridge is up. Your profile is under my watch.",
                "Count the traffic, it is not endless.",
            ),
            "tm" to listOf(
                "Köpri açyk. Profiliň meniň gözegçiligimde.",
                "Trafigi hasapla, ol soňsuz däl.",
            ),
        ),
        "ev.bridge.empty" to mapOf(
            "ru" to listOf(
                "Трафик кончился. Я предупреждал, между прочим.",
                "Мост пустой. Гигабайты сами не появятся.",
                "Всё, приехали. Пакет израсходован.",
            ),
            "en" to listOf(
                "Traffic is over. I did warn you.",
                "The package is spent. Gigabytes don't grow by themselves.",
            ),
            "tm" to listOf(
                "Trafik gutardy. Duýdurdym-a.",
                "Paket gutardy.",
            ),
        ),

    )

    /**
     * Returns the status, subscription, schedule, tap and weather keys. The "idle", "sub" and "wx"
     * keys form graded tiers (short, mid, long; ok, soon, none; hot down to frost), and the caller
     * picks the tier. Placeholders are positional indexes, not order of appearance. Many "wx"
     * variants write {1} before {0}, as in "{1}: {0}.", so the caller has to substitute by index.
     * Many variants drop one or both placeholders, for example "Полчаса…" under "idle.mid" or
     * "Summers were milder before." "poke" has the largest "ru" list, with ten variants, against
     * four in "en" and three in "tm".
     */
    private fun statusMessages(): Map<String, Map<String, List<String>>> = mapOf(

        // --- двигатель не поднялся --------------------------------------
        "ev.engine.fail" to mapOf(
            "ru" to listOf(
                "Движок не поднялся. Опять эти новомодные штуки.",
                "Не завёлся. Раньше техника крепче была.",
                "Внутри что-то отвалилось. Сейчас погляжу.",
            ),
            "en" to listOf(
                "The engine didn't start. Modern gadgets.",
                "Things were built sturdier before.",
            ),
            "tm" to listOf(
                "Hereketlendiriji işlemedi. Täze zatlar.",
                "Öň tehnika berkdi.",
            ),
        ),
        // --- общая ошибка -------------------------------------------------
        "ev.error" to mapOf(
            "ru" to listOf(
                "Ошибка. Ну а чего ты хотел от этой сети.",
                "Сломалось. Не я это придумал, я только чиню.",
                "Не вышло. Ладно, не разваливай телефон, попробуем ещё.",
                "Опять сбой. Терпение, молодёжь, терпение.",
                "Ошибка. Раньше и ошибки понятнее были.",
            ),
            "en" to listOf(
                "Error. What did you expect from this network?",
                "Broken. I didn't invent it, I only fix it.",
                "Patience. Try again.",
            ),
            "tm" to listOf(
                "Ýalňyşlyk. Bu tordan näme tama edýäň?",
                "Döwüldi. Men diňe bejerýän.",
                "Sabyr et, ýene synanyşarys.",
            ),
        ),
        // --- раздача интернета другим устройствам ---------
        "ev.share" to mapOf(
            "ru" to listOf(
                "Раздача включена. Только всей семье сразу не давай, канал не резиновый.",
                "Раздаёшь? Ну раздавай, мне не жалко. Скорость только не жалуйся потом.",
                "Другие устройства подцепились. Следи, чтобы не наглели.",
            ),
            "en" to listOf(
                "Sharing is on. The channel is not made of rubber.",
                "Other devices are hooked up. Keep an eye on them.",
            ),
            "tm" to listOf(
                "Paýlaşmak açyk. Kanal rezin däl.",
                "Beýleki enjamlar birikdi.",
            ),
        ),
        // --- отключился -----------------------------------------------
        "ev.down" to mapOf(
            "ru" to listOf(
                "Всё, отключился. Пойду посижу в тишине.",
                "Выключено. Дай старику отдохнуть.",
                "Канал закрыл. И телефон отложи, глаза посади.",
                "Отдыхаю. Понадоблюсь — знаешь, где кнопка.",
                "Ушёл. Только не жми пятнадцать раз подряд.",
            ),
            "en" to listOf(
                "Off. Let an old man rest.",
                "Channel closed. Put the phone down too.",
                "Gone. You know where the button is.",
            ),
            "tm" to listOf(
                "Öçdüm. Garrä dynç ber.",
                "Kanal ýapyk. Telefony hem goý.",
                "Gitdim. Düwmäniň ýerini bilýäň.",
            ),
        ),

        // --- уже давно работает -----------------------------------------
        "idle.short" to mapOf(
            "ru" to listOf(
                "{0} минут. Работает, и не трогай.",
                "Пока всё ровно. Не сглазь.",
                "Держу. Чего проверяешь каждые две минуты?",
            ),
            "en" to listOf(
                "{0} minutes. It works, don't touch it.",
                "Why do you check every two minutes?",
            ),
            "tm" to listOf(
                "{0} minut. Işleýär, degme.",
                "Näme üçin her iki minutdan barlaýaň?",
            ),
        ),
        "idle.mid" to mapOf(
            "ru" to listOf(
                "{0} минут держу. Устал, но держу.",
                "Полчаса. В моё время и по три часа держали, ничего.",
                "Всё стоит. Отдыхай, не мешай.",
            ),
            "en" to listOf(
                "{0} minutes. Tired, but holding.",
                "Everything stands. Rest and don't bother me.",
            ),
            "tm" to listOf(
                "{0} minut saklaýan. Ýadadym, ýöne saklaýan.",
                "Ähli zat durýar.",
            ),
        ),
        "idle.long" to mapOf(
            "ru" to listOf(
                "{0} минут! У меня уже провода затекли.",
                "Долго сидим. Встань, разомнись, потом вернёшься.",
                "Часами держу. И хоть бы кто спасибо сказал.",
            ),
            "en" to listOf(
                "{0} minutes! My wires are numb.",
                "Get up and stretch, then come back.",
            ),
            "tm" to listOf(
                "{0} minut! Simlerim guruşdy.",
                "Tur, biraz hereket et.",
            ),
        ),

        // === подписка ============================================
        "sub.ok" to mapOf(
            "ru" to listOf(
                "Дней ещё {0}. Не транжирь.",
                "{0} дней. Пока живём, потом посмотрим.",
                "Подписка в порядке. Хоть тут без сюрпризов.",
            ),
            "en" to listOf(
                "{0} days left. Don't waste them.",
                "Subscription is fine. No surprises here.",
            ),
            "tm" to listOf(
                "{0} gün galdy. Tygşytla.",
                "Abuna gowy.",
            ),
        ),
        "sub.soon" to mapOf(
            "ru" to listOf(
                "{0} дней осталось. Продлевай, потом бегать будешь.",
                "Заканчивается. {0} дней — и всё, я предупредил.",
                "{0} дней. Не тяни до последнего, как всегда.",
            ),
            "en" to listOf(
                "{0} days left. Renew now, not later.",
                "Don't wait until the last day, as always.",
            ),
            "tm" to listOf(
                "{0} gün galdy. Häzir täzele.",
                "Soňky güne galdyrma.",
            ),
        ),
        "sub.none" to mapOf(
            "ru" to listOf(
                "Дни кончились. Говорил же — продлевай заранее.",
                "Всё, подписки нет. Ну и чего теперь?",
                "Кончилось. Я предупреждал, но кто ж меня слушает.",
            ),
            "en" to listOf(
                "Days are over. I told you to renew early.",
                "No subscription. I warned you, but who listens.",
            ),
            "tm" to listOf(
                "Günler gutardy. Aýdypdym-a.",
                "Abuna ýok. Diňlemediň.",
            ),
        ),
        // --- доступно обновление приложения ------------------------------------
        "update" to mapOf(
            "ru" to listOf(
                "Вышло обновление {0}. Ставь, потом не жалуйся на старое.",
                "{0} появилась. Опять что-то переделали, конечно.",
                "Новая версия {0}. Ну обновись, чего уж.",
            ),
            "en" to listOf(
                "Update {0} is out. Install it and don't complain later.",
                "New version {0}. They changed something again.",
            ),
            "tm" to listOf(
                "{0} çykdy. Täzele.",
                "Täze wersiýa {0}. Ýene üýtgedipdirler.",
            ),
        ),
        // --- автовключение по расписанию ----------------------------------------
        "sched.on" to mapOf(
            "ru" to listOf(
                "По расписанию включился. Хоть будильник работает исправно.",
                "Время пришло. Встал, включился, ворчу.",
                "Включён по часам. Всё как договаривались.",
            ),
            "en" to listOf(
                "On by schedule. At least the alarm works.",
                "Time came. Up, on, grumbling.",
            ),
            "tm" to listOf(
                "Tertip boýunça açyldym.",
                "Wagty geldi, işleýän.",
            ),
        ),
        // --- автовыключение по расписанию ----------------------------------------
        "sched.off" to mapOf(
            "ru" to listOf(
                "Выключился по расписанию. Наконец-то тишина.",
                "Время вышло. Пойду посижу без интернета, как в молодости.",
                "Отключён по часам. И правильно, нечего сутками сидеть.",
            ),
            "en" to listOf(
                "Off by schedule. Finally some quiet.",
                "Time is up. Nobody should sit online all day.",
            ),
            "tm" to listOf(
                "Tertip boýunça öçdüm. Ahyry asudalyk.",
                "Wagt gutardy.",
            ),
        ),
        // --- реакции на нажатия-тапы ----------------------------------------------
        "poke" to mapOf(
            "ru" to listOf(
                "Не тыкай. Я тебе не кнопка звонка.",
                "Опять пальцем? Совести нет.",
                "Тыкать в старших — это как вообще?",
                "Ну хватит уже. Работать мешаешь.",
                "Себе в глаз потыкай, а меня не трогай.",
                "Ещё раз ткнёшь — буду ворчать полчаса подряд.",
                "В моё время в лицо пальцем не тыкали.",
                "Перестань. Экран сотрёшь, потом сам покупать будешь.",
                "Дай спокойно поработать, а?",
                "Тык-тык. Дитё малое, честное слово.",
            ),
            "en" to listOf(
                "Don't poke. I'm not a doorbell.",
                "In my day people didn't poke faces.",
                "Stop it, you'll wear out the screen.",
                "Let me work in peace.",
            ),
            "tm" to listOf(
                "Degme. Men jaň düwmesi däl.",
                "Ýene barmagyň bilenmi?",
                "Işlemäge goý.",
            ),
        ),
        // --- погода -----------------------------------------
        "wx.hot" to mapOf(
            "ru" to listOf(
                "{1}: {0}. Жара. В такую погоду дома надо сидеть, а не бегать.",
                "{0} на улице. Раньше и лето было мягче.",
                "{1}, {0}. Пекло. Воду пей, а то потом ко мне претензии.",
            ),
            "en" to listOf(
                "{1}: {0}. Heat. Stay inside.",
                "Summers were milder before.",
            ),
            "tm" to listOf(
                "{1}: {0}. Yssy. Öýde otur.",
                "Öň tomus ýumşakdy.",
            ),
        ),
        "wx.warm" to mapOf(
            "ru" to listOf(
                "{1}, {0}. Тепло. Вышел бы на улицу, а не в экран смотрел.",
                "{0}. Нормальная погода, грех дома сидеть.",
                "{1}: {0}. Тепло, а ты всё в телефоне.",
            ),
            "en" to listOf(
                "{1}, {0}. Warm. Go outside instead of staring at a screen.",
                "{0}. Decent weather, don't waste it.",
            ),
            "tm" to listOf(
                "{1}, {0}. Ýyly. Daşary çyk.",
                "{0}. Howa gowy.",
            ),
        ),
        "wx.mild" to mapOf(
            "ru" to listOf(
                "{1}: {0}. Погода никакая. Зато сеть работает.",
                "{0}. Ни то ни сё. Как обычно.",
                "{1}, {0}. Обычный день, обычная погода, обычный я.",
            ),
            "en" to listOf(
                "{1}: {0}. Nothing weather. At least the network works.",
                "{0}. Neither here nor there.",
            ),
            "tm" to listOf(
                "{1}: {0}. Adaty howa.",
                "{0}. Ne yssy, ne sowuk.",
            ),
        ),
        "wx.cool" to mapOf(
            "ru" to listOf(
                "{1}: {0}. Прохладно. Оденься нормально, потом кашлять будешь.",
                "{0}. Свежо. Куртку возьми, я сказал.",
                "{1}, {0}. Ветер такой, что кости ломит.",
            ),
            "en" to listOf(
                "{1}: {0}. Chilly. Dress properly or you'll cough later.",
                "Take a jacket, I said.",
            ),
            "tm" to listOf(
                "{1}: {0}. Salkyn. Ýyly geýin.",
                "Palto al diýdim.",
            ),
        ),
        "wx.cold" to mapOf(
            "ru" to listOf(
                "{1}: {0}. Холодно. Сиди дома, интернет у тебя есть.",
                "{0}. Вот в такую погоду и суставы ноют.",
                "{1}, {0}. Морозит. Шапку надень, не смотри на меня так.",
            ),
            "en" to listOf(
                "{1}: {0}. Cold. Stay home, you have internet.",
                "Put a hat on, don't look at me like that.",
            ),
            "tm" to listOf(
                "{1}: {0}. Sowuk. Öýde otur.",
                "Papak geý.",
            ),
        ),
        "wx.frost" to mapOf(
            "ru" to listOf(
                "{1}: {0}. Вот это мороз. В такую погоду только чай и радио.",
                "{0}! Раньше зимы были снежные, а теперь только холод.",
                "{1}, {0}. Никуда не ходи, слышишь.",
            ),
            "en" to listOf(
                "{1}: {0}. Real frost. Tea and radio, nothing else.",
                "Don't go anywhere, you hear me.",
            ),
            "tm" to listOf(
                "{1}: {0}. Aşa sowuk. Öýden çykma.",
                "Çaý içip otur.",
            ),
        ),
    )
}
