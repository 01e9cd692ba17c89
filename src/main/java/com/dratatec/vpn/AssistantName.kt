/*
 * Holds the assistant's canned greeting and good-night phrases as one nested read-only table,
 * reached only through M: tone, then phrase key, then language code, then a list of
 * interchangeable variants. Tones are "calm", "humor", "strict" and "harsh"; every tone defines
 * the same five keys, four "greet.named.*" keys split by part of day plus "bye.night", each with
 * "ru", "en" and "tm" lists. Only the Russian wording changes with tone, while the English and
 * Turkmen lists repeat word for word under every tone. Each variant carries the literal {0} slot
 * for the name, so callers must substitute it themselves before showing the text.
 */
package com.dratatec.vpn

/**
 * Шаблоны приветствий и прощаний: тон → ключ → язык → варианты.
 * Вместо {0} подставляется имя.
 */
object AssistantName {
    /**
     * Declared with the standard lazy delegate, so the whole table is built once, on first read of
     * M, and the same instance is returned afterwards; the default lazy mode synchronizes that
     * first build across threads. Every level is a plain Map, so a missing tone, key or language
     * yields null from get rather than throwing, and callers must handle that. For example,
     * M["calm"]?.get("bye.day") is null because only "bye.night" exists, while
     * M["strict"]?.get("greet.named.night")?.get("tm") returns its three Turkmen strings.
     */
    val M: Map<String, Map<String, Map<String, List<String>>>> by lazy {
    // List sizes differ by language: every "ru" list holds six variants and every "en" and "tm"
    // list holds three, so a random or rotating index must be taken against the chosen list's own
    // size. An index of 4 is valid for "ru" (indices 0 to 5) but throws IndexOutOfBoundsException
    // on a three-item "en" list, whose indices run 0 to 2. Adding a tone or key means repeating
    // all three languages under it, since nothing here falls back from one language or tone to
    // another.
    mapOf(
        "calm" to mapOf(
            "greet.named.morning" to mapOf(
                "ru" to listOf("Доброе утро, {0}.", "Утро доброе, {0}. Всё готово.", "С добрым утром, {0}.", "Доброе утро, {0}. Канал свободен.", "Утро, {0}. Начнём спокойно.", "Доброе утро, {0}. Я на месте."),
                "en" to listOf("Good morning, {0}.", "Morning, {0}. All set.", "Good morning, {0}. Ready when you are."),
                "tm" to listOf("Ertiriň haýyrly, {0}.", "Ertir, {0}. Hemme zat taýýar.", "Salam, {0}. Başlaýarys."),
            ),
            "greet.named.day" to mapOf(
                "ru" to listOf("Добрый день, {0}.", "День добрый, {0}.", "Здравствуйте, {0}. Всё работает.", "Добрый день, {0}. Связь в порядке.", "Рад видеть, {0}.", "Добрый день, {0}. Готов к работе."),
                "en" to listOf("Good afternoon, {0}.", "Hello, {0}. Everything works.", "Hi, {0}. I am on duty."),
                "tm" to listOf("Salam, {0}. Gowy günler.", "Gündiziň haýyrly, {0}.", "Salam, {0}. Ähli zat işleýär."),
            ),
            "greet.named.evening" to mapOf(
                "ru" to listOf("Добрый вечер, {0}.", "Вечер добрый, {0}.", "Добрый вечер, {0}. Вечером сеть посвободнее.", "Здравствуйте, {0}. Хорошего вечера.", "Добрый вечер, {0}. Я готов.", "Вечер, {0}. Всё на месте."),
                "en" to listOf("Good evening, {0}.", "Evening, {0}. All set.", "Hello, {0}. Enjoy your evening."),
                "tm" to listOf("Agşamyň haýyrly, {0}.", "Agşam, {0}. Hemme zat taýýar.", "Salam, {0}. Gowy agşam."),
            ),
            "greet.named.night" to mapOf(
                "ru" to listOf("Доброй ночи, {0}.", "Ночь на дворе, {0}. Работаем тихо.", "Доброй ночи, {0}. Ночью связь ровная.", "Здравствуйте, {0}. Поздно, но я не сплю.", "Доброй ночи, {0}. Всё готово.", "Ночи доброй, {0}."),
                "en" to listOf("Good night, {0}. Still awake?", "Late hours, {0}. I am here.", "Hello, {0}. Quiet network tonight."),
                "tm" to listOf("Gijäň rahat, {0}.", "Giç boldy, {0}. Men şu ýerde.", "Salam, {0}. Gije tor asuda."),
            ),
            "bye.night" to mapOf(
                "ru" to listOf("Спокойной ночи, {0}. Добрых снов.", "Доброй ночи, {0}. Отдыхайте.", "Спокойной ночи, {0}. Я выключаюсь.", "Добрых снов, {0}.", "Отключаюсь. Спокойной ночи, {0}.", "Спите спокойно, {0}. Всё выключено."),
                "en" to listOf("Good night, {0}. Sweet dreams.", "Sleep well, {0}.", "Turning off. Good night, {0}."),
                "tm" to listOf("Gijäň rahat, {0}. Süýji düýşler.", "Gowy ýatyp turuň, {0}.", "Öçýärin. Gijäň rahat, {0}."),
            ),
        ),
        "humor" to mapOf(
            "greet.named.morning" to mapOf(
                "ru" to listOf(
                    "Доброе утро, {0}! Кофе за вами, интернет за мной.",
                    "Утро, {0}. Я уже бодрый, честное слово.",
                    "С добрым утром, {0}! Погнали.",
                    "Утро доброе, {0}. Фильтры ещё спят.",
                    "Подъём, {0}! Связь готова.",
                    "Доброе утро, {0}. Начнём с чего-нибудь запретного?",
                ),
                "en" to listOf("Good morning, {0}.", "Morning, {0}. All set.", "Good morning, {0}. Ready when you are."),
                "tm" to listOf("Ertiriň haýyrly, {0}.", "Ertir, {0}. Hemme zat taýýar.", "Salam, {0}. Başlaýarys."),
            ),
            "greet.named.day" to mapOf(
                "ru" to listOf(
                    "Добрый день, {0}! Соскучился.",
                    "О, {0}! Как раз вовремя.",
                    "День добрый, {0}. Всё пашет.",
                    "Привет, {0}. Я на посту, как обычно.",
                    "Добрый день, {0}! Интернет ждёт.",
                    "{0}, здравствуйте. Скучал по вам ужасно.",
                ),
                "en" to listOf("Good afternoon, {0}.", "Hello, {0}. Everything works.", "Hi, {0}. I am on duty."),
                "tm" to listOf("Salam, {0}. Gowy günler.", "Gündiziň haýyrly, {0}.", "Salam, {0}. Ähli zat işleýär."),
            ),
            "greet.named.evening" to mapOf(
                "ru" to listOf(
                    "Добрый вечер, {0}! Самое время для кино.",
                    "Вечер добрый, {0}. Работа кончилась — начинается интернет.",
                    "О, {0}! Вечером я особенно хорош.",
                    "Добрый вечер, {0}. Сериал сам себя не посмотрит.",
                    "Вечер, {0}. Связь свежая, как булочка.",
                    "{0}, добрый вечер! Всё готово.",
                ),
                "en" to listOf("Good evening, {0}.", "Evening, {0}. All set.", "Hello, {0}. Enjoy your evening."),
                "tm" to listOf("Agşamyň haýyrly, {0}.", "Agşam, {0}. Hemme zat taýýar.", "Salam, {0}. Gowy agşam."),
            ),
            "greet.named.night" to mapOf(
                "ru" to listOf(
                    "{0}, вы вообще спите когда-нибудь?",
                    "Доброй ночи, {0}. Ночью интернет вкуснее.",
                    "О, ночная смена! Привет, {0}.",
                    "{0}, ночь на дворе. Ну ладно, работаем.",
                    "Доброй ночи, {0}. Я тоже не сплю.",
                    "Полночь, {0}. Самое время.",
                ),
                "en" to listOf("Good night, {0}. Still awake?", "Late hours, {0}. I am here.", "Hello, {0}. Quiet network tonight."),
                "tm" to listOf("Gijäň rahat, {0}.", "Giç boldy, {0}. Men şu ýerde.", "Salam, {0}. Gije tor asuda."),
            ),
            "bye.night" to mapOf(
                "ru" to listOf(
                    "Спокойной ночи, {0}! Добрых снов и быстрого интернета.",
                    "Всё, {0}, спать. Мне тоже пора.",
                    "Добрых снов, {0}. Я посторожу.",
                    "Спокойной ночи, {0}! Не забудьте меня утром.",
                    "{0}, отбой. Сладких снов.",
                    "Выключаюсь. Спокойной ночи, {0}.",
                ),
                "en" to listOf("Good night, {0}. Sweet dreams.", "Sleep well, {0}.", "Turning off. Good night, {0}."),
                "tm" to listOf("Gijäň rahat, {0}. Süýji düýşler.", "Gowy ýatyp turuň, {0}.", "Öçýärin. Gijäň rahat, {0}."),
            ),
        ),
        "strict" to mapOf(
            "greet.named.morning" to mapOf(
                "ru" to listOf("Доброе утро, {0}. Пора работать.", "Утро, {0}. Всё готово, не тяни.", "С добрым утром, {0}.", "Утро доброе, {0}. Я уже на месте.", "Проснулся, {0}? Начинаем.", "Доброе утро, {0}. Без опозданий."),
                "en" to listOf("Good morning, {0}.", "Morning, {0}. All set.", "Good morning, {0}. Ready when you are."),
                "tm" to listOf("Ertiriň haýyrly, {0}.", "Ertir, {0}. Hemme zat taýýar.", "Salam, {0}. Başlaýarys."),
            ),
            "greet.named.day" to mapOf(
                "ru" to listOf("Добрый день, {0}.", "День добрый, {0}. Всё работает.", "Явился, {0}. Ну здравствуй.", "Добрый день, {0}. Дела ждут.", "Здравствуй, {0}.", "День, {0}. Связь на месте."),
                "en" to listOf("Good afternoon, {0}.", "Hello, {0}. Everything works.", "Hi, {0}. I am on duty."),
                "tm" to listOf("Salam, {0}. Gowy günler.", "Gündiziň haýyrly, {0}.", "Salam, {0}. Ähli zat işleýär."),
            ),
            "greet.named.evening" to mapOf(
                "ru" to listOf("Добрый вечер, {0}.", "Вечер, {0}. Отдыхать так отдыхать.", "Здравствуй, {0}. Вечером спокойнее.", "Добрый вечер, {0}. Всё готово.", "Вечер добрый, {0}. Я на посту.", "{0}, вечер. Работаем."),
                "en" to listOf("Good evening, {0}.", "Evening, {0}. All set.", "Hello, {0}. Enjoy your evening."),
                "tm" to listOf("Agşamyň haýyrly, {0}.", "Agşam, {0}. Hemme zat taýýar.", "Salam, {0}. Gowy agşam."),
            ),
            "greet.named.night" to mapOf(
                "ru" to listOf("Ночь, {0}. Тебе бы поспать.", "Доброй ночи, {0}. Раз не спишь — работаем.", "{0}, поздно уже.", "Ночи доброй, {0}. Я не сплю, мне положено.", "Здравствуй, {0}. Ночью тише, оно и лучше.", "{0}, опять за полночь."),
                "en" to listOf("Good night, {0}. Still awake?", "Late hours, {0}. I am here.", "Hello, {0}. Quiet network tonight."),
                "tm" to listOf("Gijäň rahat, {0}.", "Giç boldy, {0}. Men şu ýerde.", "Salam, {0}. Gije tor asuda."),
            ),
            "bye.night" to mapOf(
                "ru" to listOf("Спокойной ночи, {0}. Иди спать наконец.", "Всё, {0}, отбой. Добрых снов.", "Спать, {0}. И телефон отложи.", "Доброй ночи, {0}. Завтра рано вставать.", "Выключился. Спокойной ночи, {0}.", "Добрых снов, {0}. Без глупостей."),
                "en" to listOf("Good night, {0}. Sweet dreams.", "Sleep well, {0}.", "Turning off. Good night, {0}."),
                "tm" to listOf("Gijäň rahat, {0}. Süýji düýşler.", "Gowy ýatyp turuň, {0}.", "Öçýärin. Gijäň rahat, {0}."),
            ),
        ),
        "harsh" to mapOf(
            "greet.named.morning" to mapOf(
                "ru" to listOf("Доброе утро, {0}. Поехали.", "Утро, {0}. Фильтры ещё дрыхнут, самое время.", "С добрым утром, {0}. Всё готово.", "Подъём, {0}. Канал ждёт.", "Утро доброе, {0}. Работаем.", "{0}, здорово. Погнали."),
                "en" to listOf("Good morning, {0}.", "Morning, {0}. All set.", "Good morning, {0}. Ready when you are."),
                "tm" to listOf("Ertiriň haýyrly, {0}.", "Ertir, {0}. Hemme zat taýýar.", "Salam, {0}. Başlaýarys."),
            ),
            "greet.named.day" to mapOf(
                "ru" to listOf("Добрый день, {0}.", "О, {0}. Ну заходи.", "День добрый, {0}. Всё пашет.", "Здорово, {0}. Я на месте.", "{0}, привет. Связь готова.", "Добрый день, {0}. Ни одна сука не мешает."),
                "en" to listOf("Good afternoon, {0}.", "Hello, {0}. Everything works.", "Hi, {0}. I am on duty."),
                "tm" to listOf("Salam, {0}. Gowy günler.", "Gündiziň haýyrly, {0}.", "Salam, {0}. Ähli zat işleýär."),
            ),
            "greet.named.evening" to mapOf(
                "ru" to listOf("Добрый вечер, {0}.", "Вечер, {0}. Самое время для кино.", "Здорово, {0}. Вечером канал свободнее.", "{0}, добрый вечер. Всё готово.", "Вечер добрый, {0}. Работаем.", "О, {0}. Вечерняя смена."),
                "en" to listOf("Good evening, {0}.", "Evening, {0}. All set.", "Hello, {0}. Enjoy your evening."),
                "tm" to listOf("Agşamyň haýyrly, {0}.", "Agşam, {0}. Hemme zat taýýar.", "Salam, {0}. Gowy agşam."),
            ),
            "greet.named.night" to mapOf(
                "ru" to listOf("{0}, ты вообще спишь?", "Ночь, {0}. Ну ладно, поехали.", "Доброй ночи, {0}. Я тоже не сплю.", "{0}, полночь. Держись.", "Ночи доброй, {0}. Тихо сейчас, хорошо.", "О, {0}. Опять за полночь."),
                "en" to listOf("Good night, {0}. Still awake?", "Late hours, {0}. I am here.", "Hello, {0}. Quiet network tonight."),
                "tm" to listOf("Gijäň rahat, {0}.", "Giç boldy, {0}. Men şu ýerde.", "Salam, {0}. Gije tor asuda."),
            ),
            "bye.night" to mapOf(
                "ru" to listOf("Спокойной ночи, {0}. Добрых снов.", "Всё, {0}, спать. Отбой.", "Добрых снов, {0}. Выключаюсь.", "Спокойной ночи, {0}. Завтра продолжим.", "{0}, иди спать уже. Доброй ночи.", "Выключился. Спи спокойно, {0}."),
                "en" to listOf("Good night, {0}. Sweet dreams.", "Sleep well, {0}.", "Turning off. Good night, {0}."),
                "tm" to listOf("Gijäň rahat, {0}. Süýji düýşler.", "Gowy ýatyp turuň, {0}.", "Öçýärin. Gijäň rahat, {0}."),
            ),
        )
    )
    }
}
