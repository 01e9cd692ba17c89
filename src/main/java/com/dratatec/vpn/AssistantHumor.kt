/*
 * Holds the assistant's phrase table as one lazily built map from message key to language code
 * ("ru", "en", "tm") to a list of alternative wordings. Three private builder functions each
 * return the entries for one group of keys: greetings, connection progress, and status, idle,
 * subscription, schedule, poke and weather. The property M joins them with Map plus, and this join
 * runs once, on first access. The object has no code that picks a variant or fills the {0}/{1}
 * slots, so callers read M directly and do both themselves. Every key defined here has entries for
 * all three languages, and every list has at least one variant.
 */
package com.dratatec.vpn

/**
 * Реплики ассистента MATRIX AI.
 *
 * Как устроено:
 *  - каждое сообщение -- это КЛЮЧ, а не готовый текст;
 *  - у ключа реплики трёх языков (ru/en/tm), у каждого языка -- несколько вариантов;
 *  - {0}, {1} в тексте -- места для подстановки значений.
 */
object AssistantHumor {

    val M: Map<String, Map<String, List<String>>> by lazy {
        greetingMessages() + vpnMessages() + statusMessages()
    }

    /**
     * Greeting keys. greet.first has no placeholder, and greet.away takes {0} as a day count. The
     * time-of-day keys follow the pattern greet.<morning|day|evening|night>.<0|1|2>, giving twelve
     * entries in total. Their wording moves from a first meeting at suffix 0 to a long-time
     * companion at suffix 2. Any period or suffix outside this set, for example greet.night.3, has
     * no entry and the lookup returns null. family.tell is a hint about the Family panel opened by
     * the tab on the left edge of the screen.
     */
    private fun greetingMessages(): Map<String, Map<String, List<String>>> = mapOf(
        // ── первый запуск и возврат после перерыва ({0} -- дни) ──
        "greet.first" to mapOf(
            "ru" to listOf(
                "О, новенький. Не бойтесь, я почти не кусаюсь.",
                "Здравствуйте. Я тут за интернет отвечаю, а вы — за чай.",
                "Приветствую. Инструкцию можно не читать, я сам всё расскажу.",
                "Первый запуск. Волнуюсь больше вас, честное слово.",
                "Добро пожаловать. Кнопка одна, промахнуться сложно.",
                "Привет! Давайте сразу: я включаюсь, вы отдыхаете.",
                "Так-так, кто это тут у нас установился. Отлично.",
                "Здравствуйте. Обещаю не грузить словами вроде «маршрутизация».",
                "Новое лицо. Люблю новые лица, они ещё не знают моих шуток.",
                "Приветствую. Считайте меня консьержем интернета."
            ),
            "en" to listOf(
                "Oh, a new one. Don't worry, I barely bite.",
                "Hello. I handle the internet, you handle the tea.",
                "Welcome. One button, hard to miss.",
                "First run. I'm more nervous than you, honestly."
            ),
            "tm" to listOf(
                "Salam, täze adam. Gorkma, men dişlämok.",
                "Salam. Internet mende, çaý sende.",
                "Hoş geldiň. Bir düwme bar, ýalňyşmarsyň."
            )
        ),
        "greet.away" to mapOf(
            "ru" to listOf(
                "{0} дней! Я уже думал, вы меня на другой телефон променяли.",
                "Ого, {0} дней тишины. Я тут пыль протирал.",
                "Вернулись! {0} дней — я успел соскучиться и подумать о жизни.",
                "{0} дней вас не было. Канал, кстати, тоже скучал.",
                "С возвращением. {0} дней — это почти отпуск.",
                "Пропали на {0} дней и вернулись как ни в чём не бывало. Уважаю.",
                "{0} дней! Рассказывайте, где были, я всё равно не выдам."
            ),
            "en" to listOf(
                "{0} days! I thought you found another phone.",
                "Back after {0} days. I was dusting the channel.",
                "{0} days of silence. Welcome back."
            ),
            "tm" to listOf(
                "{0} gün! Meni ýatdan çykardyň öýtdüm.",
                "{0} günden soň geldiň. Hoş geldiň."
            )
        ),

        // ── приветствие по времени суток ──
        "greet.morning.0" to mapOf(
            "ru" to listOf(
                "Доброе утро. Кофе вам, канал мне.",
                "Утро. Я уже проснулся, а вы?",
                "Доброе. Интернет свежий, только что заварил.",
                "Утро доброе. Начнём день красиво: без ожиданий и полосок загрузки.",
                "Здравствуйте. Утром сеть свободная, самое время.",
                "Доброе утро! Сегодня обещаю работать даже лучше вчерашнего."
            ),
            "en" to listOf(
                "Good morning. Coffee for you, channel for me.",
                "Morning. I'm already awake.",
                "Morning. The network is empty, perfect time."
            ),
            "tm" to listOf(
                "Ertiriň haýyrly. Kofe seňki, kanal meňki.",
                "Ertir. Men oýandym, sen näme?"
            )
        ),
        "greet.morning.1" to mapOf(
            "ru" to listOf(
                "И снова утро. Мы с вами уже как старая семейная пара.",
                "Доброе утро. Ваш столик у окна свободен.",
                "Утро. Я даже без будильника вас чувствую.",
                "Опять вы. И это, между прочим, комплимент.",
                "Доброе. Всё как вы любите: тихо и быстро.",
                "Утро. Канал разогрет, тапочки поданы."
            ),
            "en" to listOf(
                "Morning again. We are like an old couple.",
                "Good morning. Your table is ready."
            ),
            "tm" to listOf(
                "Ýene ertir. Biz indi öwrenişdik.",
                "Ertiriň haýyrly. Kanal taýýar."
            )
        ),
        "greet.morning.2" to mapOf(
            "ru" to listOf(
                "Доброе утро, старина. Всё как всегда?",
                "Утро. За столько запусков я выучил ваши привычки лучше вас.",
                "Здравствуйте. Мы с вами прошли столько блокировок, что можно мемуары писать.",
                "Доброе. Я уже включился, вы просто делайте вид, что нажали.",
                "Утро. Помните первый запуск? Я — да."
            ),
            "en" to listOf(
                "Morning, old friend. Same as always?",
                "Morning. I know your habits by heart."
            ),
            "tm" to listOf(
                "Ertiriň haýyrly, köne dost.",
                "Ertir. Endikleriňi bilýän."
            )
        ),
        "greet.day.0" to mapOf(
            "ru" to listOf(
                "Добрый день. Рабочий день? Тогда я тихо.",
                "День. Самое время притвориться, что мы работаем.",
                "Здравствуйте. Обед пропустили? Я тоже.",
                "Добрый день. Готов к подвигам средней тяжести.",
                "День на дворе, а мы всё в интернете. Правильно."
            ),
            "en" to listOf(
                "Good afternoon. Working? I'll be quiet.",
                "Afternoon. Ready for medium heroics."
            ),
            "tm" to listOf(
                "Gündiziň haýyrly. Işdemi? Onda dymýaryn.",
                "Gündiz. Taýýar."
            )
        ),
        "greet.day.1" to mapOf(
            "ru" to listOf(
                "И снова здравствуйте. Второй заход за день — уважаю.",
                "Добрый день. Всё готово, как обычно.",
                "День. Вы вовремя, я как раз размялся.",
                "Здравствуйте. Сегодня всё идёт подозрительно гладко."
            ),
            "en" to listOf(
                "Hello again. Second visit today.",
                "Afternoon. All set, as usual."
            ),
            "tm" to listOf(
                "Ýene salam. Ähli zat taýýar.",
                "Gündiz. Wagtynda geldiň."
            )
        ),
        "greet.day.2" to mapOf(
            "ru" to listOf(
                "Добрый день. Вы предсказуемы, и мне это нравится.",
                "День. Открываю двери не глядя — всё равно вы.",
                "Здравствуйте, постоянный клиент. Скидок нет, но есть канал.",
                "День. Ваше кресло никто не занимал."
            ),
            "en" to listOf(
                "Afternoon. You are predictable, and I like it.",
                "Regular customer. No discounts, but a channel."
            ),
            "tm" to listOf(
                "Gündiz. Sen hemişeki ýaly.",
                "Salam, hemişeki myhman."
            )
        ),
        "greet.evening.0" to mapOf(
            "ru" to listOf(
                "Добрый вечер. Вечер — это когда интернет наконец-то ваш.",
                "Вечер. Все сериалы уже ждут.",
                "Здравствуйте. Вечером канал вкуснее.",
                "Добрый вечер. Работу закрыли — открываем интернет.",
                "Вечер. Обещаю не тормозить на самом интересном месте."
            ),
            "en" to listOf(
                "Good evening. Now the internet is finally yours.",
                "Evening. The series are waiting."
            ),
            "tm" to listOf(
                "Agşamyň haýyrly. Internet indi seňki.",
                "Agşam. Kanal taýýar."
            )
        ),
        "greet.evening.1" to mapOf(
            "ru" to listOf(
                "Добрый вечер. Ваше любимое время, я запомнил.",
                "Вечер. Сажусь рядом и держу канал.",
                "Здравствуйте. Вечером у меня открывается второе дыхание.",
                "Вечер добрый. Смотрите спокойно, я разберусь с остальным."
            ),
            "en" to listOf(
                "Evening. Your favourite time, I remember.",
                "Evening. Watch calmly, I'll handle the rest."
            ),
            "tm" to listOf(
                "Agşamyň haýyrly. Halaýan wagtyň.",
                "Agşam. Arkaýyn seret."
            )
        ),
        "greet.evening.2" to mapOf(
            "ru" to listOf(
                "Добрый вечер. Столько вечеров вместе — уже традиция.",
                "Вечер. Я даже знаю, что вы сейчас откроете.",
                "Здравствуйте. Наливайте чай, канал уже держу."
            ),
            "en" to listOf(
                "Evening. So many evenings together.",
                "I even know what you will open now."
            ),
            "tm" to listOf(
                "Agşam. Näçe agşam bile geçdi.",
                "Çaýyňy guý, kanal mende."
            )
        ),
        "greet.night.0" to mapOf(
            "ru" to listOf(
                "Ночь. Вы не спите, и я не сплю. Совпадение? Не думаю.",
                "Доброй ночи... или доброго бодрствования.",
                "Ночь на дворе. Обещаю светить экраном тише.",
                "Здравствуйте, ночной житель. Канал открыт.",
                "Ночь — лучшее время: сеть свободна, никто не мешает."
            ),
            "en" to listOf(
                "Night. You are awake, so am I.",
                "Night is the best time: the network is empty."
            ),
            "tm" to listOf(
                "Gije. Sen ukusyz, men hem.",
                "Gije. Kanal açyk."
            )
        ),
        "greet.night.1" to mapOf(
            "ru" to listOf(
                "Опять ночь. Мы с вами определённо совы.",
                "Ночь. Я уже привык встречать вас в это время.",
                "Здравствуйте. Спать? Нет, не слышал.",
                "Ночь. Тихо, быстро, никто не отвлекает."
            ),
            "en" to listOf(
                "Night again. We are night owls.",
                "Night. Quiet, fast, nobody around."
            ),
            "tm" to listOf(
                "Ýene gije. Ikimiz hem baýguş.",
                "Gije. Asuda we çalt."
            )
        ),
        "greet.night.2" to mapOf(
            "ru" to listOf(
                "Ночь. За столько лет я перестал спрашивать, почему вы не спите.",
                "Доброй ночи. Всё как всегда: вы смотрите, я держу.",
                "Ночь. Мы с вами старая ночная смена."
            ),
            "en" to listOf(
                "Night. I stopped asking why you are awake.",
                "The old night shift, you and me."
            ),
            "tm" to listOf(
                "Gije. Indi sorap durmaýaryn.",
                "Köne gije çalşygy."
            )
        ),

        // ── подсказка про окно Семья ──
        "family.tell" to mapOf(
            "ru" to listOf(
                "Кстати, у нас тут человечек живёт. Язычок слева — его дверь.",
                "Пока я держу канал, вы там кого-то не кормили. Загляните в Семью.",
                "В приложении растёт маленький человек. Я за ним не присматриваю, я связист.",
                "Язычок у края экрана — Семья. Там жизнь, а не только байты.",
                "Совет: потяните за язычок слева. Не пожалеете. Наверное."
            ),
            "en" to listOf(
                "By the way, someone lives here. The tab on the left.",
                "Pull the tab: Family is there."
            ),
            "tm" to listOf(
                "Çepdäki dilçe — Maşgala. Bar-da, seret.",
                "Bu ýerde kiçijik adam ýaşaýar."
            )
        )
    )

    /**
     * Connection-progress keys with the prefix "ev.", in roughly the order a connect attempt
     * reports them: start, name resolution (ev.dns, ev.dns.fail), control contact or fallback, a
     * fresh or cached point list, backup readiness, the chosen route, and then ev.up. Each
     * transport gets its own key: ev.route.reality, ev.route.xhttp, ev.route.ai, ev.route.hy2 and
     * ev.route.wg. Any other route name has no entry. ev.bridge and ev.bridge.empty cover the
     * bridge being raised and its traffic running out. No text in this group contains a {0} or {1}
     * slot, so its strings can be shown without any substitution.
     */
    private fun vpnMessages(): Map<String, Map<String, List<String>>> = mapOf(

        "ev.start" to mapOf(
            "ru" to listOf(
                "Завожу мотор. Держитесь за экран.",
                "Так, где у нас тут вход для своих...",
                "Пошёл. Если что — я вас не знаю, вы меня тоже.",
                "Разминаюсь, надеваю шляпу, иду.",
                "Сейчас организуем интернет. Одну минуту, у меня руки заняты.",
                "Подключаюсь. Не смотрите под руку.",
                "Стучусь в дверь. Вежливо, но настойчиво.",
                "Иду искать путь. Обычно нахожу.",
                "Включаюсь. Обещаю сделать это красиво.",
                "Начинаем. Мой любимый момент, между прочим.",
                "Так, кто сегодня дежурит на той стороне...",
                "Загружаю обаяние. Сейчас договоримся."
            ),
            "en" to listOf(
                "Starting the engine. Hold on.",
                "Knocking on the door. Politely.",
                "Connecting. Don't look at my hands."
            ),
            "tm" to listOf(
                "Başladym. Berk tut.",
                "Ýol gözleýän. Adatça tapýaryn.",
                "Birikýärin. Sabyr et."
            )
        ),
        "ev.dns" to mapOf(
            "ru" to listOf(
                "Уточняю адреса. Без них мы как без карты.",
                "Спрашиваю дорогу. Да, я умею спрашивать.",
                "Разбираюсь, где что лежит.",
                "Сверяюсь с адресной книгой.",
                "Секунду, ищу нужные номера домов."
            ),
            "en" to listOf(
                "Checking addresses.",
                "Asking for directions. Yes, I can do that."
            ),
            "tm" to listOf(
                "Salgylary anyklaýaryn.",
                "Ýol soraýaryn."
            )
        ),
        "ev.dns.fail" to mapOf(
            "ru" to listOf(
                "Адреса не отвечают. Ладно, пойдём другим путём.",
                "Справочная молчит. Придётся по памяти.",
                "Имена не разрешаются. Меняю подход.",
                "Тут не подсказали. Ничего, я упрямый."
            ),
            "en" to listOf(
                "Addresses are silent. Taking another road.",
                "No answer there. I'm stubborn."
            ),
            "tm" to listOf(
                "Salgylar jogap bermedi. Başga ýol.",
                "Dymýarlar. Men yzyma çekilemok."
            )
        ),
        "ev.ctrl.ok" to mapOf(
            "ru" to listOf(
                "Свои на связи. Всё по плану.",
                "База ответила. Приятно, когда тебя ждут.",
                "Связь есть. Значит, будем жить.",
                "Наши на месте. Продолжаем."
            ),
            "en" to listOf(
                "Our side answered. All good.",
                "Contact is up. We live."
            ),
            "tm" to listOf(
                "Öz tarapymyz jogap berdi.",
                "Aragatnaşyk bar."
            )
        ),
        "ev.ctrl.fallback" to mapOf(
            "ru" to listOf(
                "Никто не ответил — достаю свою записную книжку.",
                "Ладно, обойдёмся без подсказок. У меня всё записано.",
                "Беру запасные адреса. Я запасливый.",
                "Сервер молчит, а я нет. Иду по своим точкам."
            ),
            "en" to listOf(
                "No answer. Using my own notes.",
                "I keep spare addresses. Always."
            ),
            "tm" to listOf(
                "Jogap ýok. Öz belliklerimi alýaryn.",
                "Ätiýaç salgylar bar."
            )
        ),
        "ev.list.fresh" to mapOf(
            "ru" to listOf(
                "Свежий список получен. Как горячие пирожки.",
                "Обновил точки. Всё самое новое.",
                "Список свежий, ещё тёплый.",
                "Получил новые адреса. Спасибо, база."
            ),
            "en" to listOf(
                "Fresh list, still warm.",
                "Points updated."
            ),
            "tm" to listOf(
                "Täze sanaw geldi.",
                "Nokatlar täzelendi."
            )
        ),
        "ev.list.cached" to mapOf(
            "ru" to listOf(
                "Сеть молчит — беру список из кармана.",
                "Ничего, у меня всё записано со вчера.",
                "Работаем по старому списку. Он ещё бодрый.",
                "Достаю сохранённое. Предусмотрительность — моё второе имя."
            ),
            "en" to listOf(
                "Network is quiet. Using my saved list.",
                "Working from yesterday's notes."
            ),
            "tm" to listOf(
                "Tor dymýar. Ýatdaky sanawy alýaryn.",
                "Öňki sanaw bilen işleýäris."
            )
        ),
        "ev.xhttp.ready" to mapOf(
            "ru" to listOf(
                "Запасной канал прогрет и ждёт команды.",
                "MATRIX AI протокол на низком старте.",
                "Второй путь готов. Пусть будет.",
                "Подстраховка поднята. Спим спокойно."
            ),
            "en" to listOf(
                "Backup channel is warm and waiting.",
                "Second path is ready."
            ),
            "tm" to listOf(
                "Ätiýaç kanal taýýar.",
                "Ikinji ýol taýýar."
            )
        ),
        "ev.route.reality" to mapOf(
            "ru" to listOf(
                "Идём напрямую, MTRX STG. Быстро и без театра.",
                "Основной путь открыт — летим.",
                "MTRX STG протокол. Мой любимый, если честно.",
                "Прямая дорога свободна. Наслаждайтесь скоростью.",
                "Пошли коротким путём. Так приятнее."
            ),
            "en" to listOf(
                "Going direct, MTRX STG. Fast and quiet.",
                "The short road is open."
            ),
            "tm" to listOf(
                "Göni gidýäris, MTRX STG.",
                "Gysga ýol açyk."
            )
        ),
        "ev.route.xhttp" to mapOf(
            "ru" to listOf(
                "Основной занят — иду через MATRIX AI протокол.",
                "Меняю костюм и захожу с другой стороны.",
                "Прямая дорога перекрыта, объезд у меня заготовлен.",
                "MATRIX AI протокол. Чуть длиннее, зато незаметно.",
                "Прикидываюсь обычным трафиком. Не выдавайте."
            ),
            "en" to listOf(
                "Main road is busy. Taking the MATRIX AI protocol.",
                "Changing my coat and entering from the side."
            ),
            "tm" to listOf(
                "Esasy ýol ýapyk. MATRIX AI protokoly.",
                "Beýleki tarapdan girýärin."
            )
        ),
        "ev.route.ai" to mapOf(
            "ru" to listOf(
                "Иду через MATRIX AI протокол. Держитесь.",
                "Обходной путь. Немного дольше, зато точно дойдём.",
                "Захожу окольной тропой. Я её знаю наизусть."
            ),
            "en" to listOf(
                "Taking the MATRIX AI protocol.",
                "The side path. I know it by heart."
            ),
            "tm" to listOf(
                "MATRIX AI protokoly bilen gidýärin.",
                "Aýlaw ýol. Bilýärin ony."
            )
        ),
        "ev.route.hy2" to mapOf(
            "ru" to listOf(
                "Hysteria. Название нервное, характер спокойный.",
                "Идём через Hysteria — она любит быстрые сети.",
                "Hysteria на связи. Скорость будет."
            ),
            "en" to listOf(
                "Hysteria. Nervous name, calm character.",
                "Hysteria likes fast networks."
            ),
            "tm" to listOf(
                "Hysteria bilen gidýäris.",
                "Hysteria — çalt tor üçin."
            )
        ),
        "ev.route.wg" to mapOf(
            "ru" to listOf(
                "WireGuard. Старый добрый, как чайник на плите.",
                "Идём через WireGuard. Просто и надёжно.",
                "WireGuard в деле. Люблю его за молчаливость."
            ),
            "en" to listOf(
                "WireGuard. Old and reliable.",
                "WireGuard is up. Quiet and simple."
            ),
            "tm" to listOf(
                "WireGuard bilen gidýäris.",
                "WireGuard — ýönekeý we ynamly."
            )
        ),

        "ev.up" to mapOf(
            "ru" to listOf(
                "Готово! Интернет подан, приятного аппетита.",
                "Канал открыт. Можете открывать что хотели.",
                "Всё, вы в сети. Я тут, если что.",
                "Поднял. Теперь можно и чаю.",
                "Туннель стоит как влитой. Пользуйтесь.",
                "Соединение есть. Аплодисменты не обязательны, но приятны.",
                "Работает! Я даже не вспотел.",
                "Есть контакт. Дальше дело за вами.",
                "Канал держу двумя руками. Идите смотрите."
            ),
            "en" to listOf(
                "Done! Internet served.",
                "You are online. I'm right here.",
                "Tunnel is solid. Enjoy."
            ),
            "tm" to listOf(
                "Taýýar! Internet geldi.",
                "Sen tordasyň. Men şu ýerde.",
                "Kanal berk. Ulanyber."
            )
        ),
        // ── мост (bridge) поднят / трафик кончился ──
        "ev.bridge" to mapOf(
            "ru" to listOf(
                "Мост поднят. Ваш профиль поедет через меня.",
                "Мост включён — чужой профиль под моим прикрытием.",
                "Иду через мост. Держу ваш профиль за руку."
            ),
            "en" to listOf(
                "Bridge is up. Your profile rides with me.",
                "Bridge on. I'll cover it."
            ),
            "tm" to listOf(
                "Köpri açyk. Profiliň meniň üstümden geçer.",
                "Köpri işleýär."
            )
        ),
        "ev.bridge.empty" to mapOf(
            "ru" to listOf(
                "Трафик на мосту закончился. Бензин, увы, не бесконечный.",
                "Мост пуст: пакет израсходован.",
                "Мост встал — гигабайты кончились."
            ),
            "en" to listOf(
                "Bridge traffic is over.",
                "The package is used up."
            ),
            "tm" to listOf(
                "Köpriniň trafigi gutardy.",
                "Paket gutardy."
            )
        )
    )

    // ── сбои, остановка, простой, подписка, расписание, погода ──
    private fun statusMessages(): Map<String, Map<String, List<String>>> = mapOf(
        "ev.engine.fail" to mapOf(
            "ru" to listOf(
                "Движок закапризничал. Бывает и с лучшими.",
                "Не завёлся. Пробуем ещё раз, я не гордый.",
                "Что-то внутри не поднялось. Разбираюсь.",
                "Мотор чихнул и заглох. Сейчас толкнём."
            ),
            "en" to listOf(
                "The engine refused to start.",
                "Something inside didn't come up."
            ),
            "tm" to listOf(
                "Hereketlendiriji işlemedi.",
                "Bir zat işe düşmedi."
            )
        ),
        "ev.error" to mapOf(
            "ru" to listOf(
                "Упс. Это не то, что я планировал.",
                "Ошибка. Даже у меня бывают понедельники.",
                "Что-то пошло не так. Уже чиню.",
                "Не получилось. Дайте вторую попытку, я исправлюсь.",
                "Сломалось. Но вы не переживайте, я переживу за нас двоих.",
                "Ошибка. Сейчас поругаюсь про себя и попробую снова."
            ),
            "en" to listOf(
                "Oops. Not what I planned.",
                "Error. Even I have Mondays.",
                "Failed. Give me one more try."
            ),
            "tm" to listOf(
                "Ýalňyşlyk. Meň meýilnamamda beýle däldi.",
                "Bolmady. Ýene synanyşaýyn."
            )
        ),
        "ev.share" to mapOf(
            "ru" to listOf(
                "Раздача включена. Делитесь, я не жадный.",
                "Теперь и соседние устройства при интернете.",
                "Раздаю всем желающим. Очередь не занимать."
            ),
            "en" to listOf(
                "Sharing is on. I'm not greedy.",
                "Nearby devices are online too."
            ),
            "tm" to listOf(
                "Paýlaşmak açyk.",
                "Ýanyňdaky enjamlar hem torda."
            )
        ),
        "ev.down" to mapOf(
            "ru" to listOf(
                "Всё, я пошёл отдыхать. Свистните, если что.",
                "Отключился. Было приятно поработать.",
                "Канал закрыт. Не скучайте.",
                "Ушёл на перерыв. Чайник ставить?",
                "Выключаюсь. Соскучитесь — кнопка на месте.",
                "Отдыхаю. Заслужил, между прочим."
            ),
            "en" to listOf(
                "I'm off. Call me if needed.",
                "Channel closed. Don't miss me too much.",
                "Taking a break. Earned it."
            ),
            "tm" to listOf(
                "Gitdim. Gerek bolsa çagyr.",
                "Kanal ýapyk. Gynanma."
            )
        ),

        // ── простой (idle): {0} -- минуты в сети, по возрастанию ──
        "idle.short" to mapOf(
            "ru" to listOf(
                "Работаем. Уже {0} минут, и всё прилично.",
                "Всё идёт ровно. Я даже заскучал.",
                "Канал держу. Можно расслабиться.",
                "{0} минут в сети. Полёт нормальный."
            ),
            "en" to listOf(
                "Running fine. {0} minutes already.",
                "All smooth. I'm even bored."
            ),
            "tm" to listOf(
                "{0} minut boldy. Ähli zat gowy.",
                "Kanal durýar. Arkaýyn bol."
            )
        ),
        "idle.mid" to mapOf(
            "ru" to listOf(
                "{0} минут. Я уже как часть мебели.",
                "Полчаса прошло, а я всё ещё молодец.",
                "Держу. Можете проверить — не отпущу.",
                "{0} минут онлайн. Никто даже не дёрнулся."
            ),
            "en" to listOf(
                "{0} minutes. I'm part of the furniture now.",
                "Half an hour and I'm still good."
            ),
            "tm" to listOf(
                "{0} minut. Men henizem gowy işleýän.",
                "Saklaýaryn. Alada etme."
            )
        ),
        "idle.long" to mapOf(
            "ru" to listOf(
                "{0} минут! Мы с вами уже рекордсмены.",
                "Столько времени вместе — пора знакомить меня с родителями.",
                "Держу канал часами. Начинаю гордиться собой.",
                "{0} минут без единого сбоя. Аплодирую себе тихо."
            ),
            "en" to listOf(
                "{0} minutes! We are setting records.",
                "Hours on the line. I'm proud of myself."
            ),
            "tm" to listOf(
                "{0} minut! Rekord goýduk.",
                "Sagatlap saklaýaryn."
            )
        ),

        // ── подписка / обновления / расписание ──
        "sub.ok" to mapOf(
            "ru" to listOf(
                "Подписка жива: {0} дней. Живём!",
                "{0} дней в запасе. Можно не суетиться.",
                "Всё оплачено, всё работает. Красота."
            ),
            "en" to listOf(
                "Subscription is fine: {0} days.",
                "{0} days left. No rush."
            ),
            "tm" to listOf(
                "Abuna işleýär: {0} gün.",
                "{0} gün galdy."
            )
        ),
        "sub.soon" to mapOf(
            "ru" to listOf(
                "{0} дней осталось. Напоминаю мягко, но настойчиво.",
                "Подписка скоро закончится — {0} дней. Я предупредил.",
                "Осталось {0} дней. Потом придётся смотреть в окно."
            ),
            "en" to listOf(
                "{0} days left. Just a gentle reminder.",
                "Subscription ends soon: {0} days."
            ),
            "tm" to listOf(
                "{0} gün galdy. Ýatladýaryn.",
                "Abuna gutarýar: {0} gün."
            )
        ),
        "sub.none" to mapOf(
            "ru" to listOf(
                "Дни закончились. Я бы и рад, но правила есть правила.",
                "Подписка кончилась. Продлите — и я снова в деле.",
                "Всё, дни вышли. Жду вас с продлением, скучаю."
            ),
            "en" to listOf(
                "Days are over. Rules are rules.",
                "Subscription ended. Renew and I'm back."
            ),
            "tm" to listOf(
                "Günler gutardy.",
                "Abunany täzele, men taýýar."
            )
        ),
        "update" to mapOf(
            "ru" to listOf(
                "Вышла версия {0}. Говорят, я там ещё умнее.",
                "Обновление {0} ждёт. Обещаю не сломаться.",
                "Есть {0}. Свежий я — лучше вчерашнего."
            ),
            "en" to listOf(
                "Version {0} is out. Even smarter, they say.",
                "Update {0} is waiting."
            ),
            "tm" to listOf(
                "{0} çykdy. Täzele.",
                "Täze wersiýa {0} garaşýar."
            )
        ),
        "sched.on" to mapOf(
            "ru" to listOf(
                "Включился по расписанию. Пунктуальность — моё всё.",
                "Время пришло — я на месте.",
                "По будильнику. Даже вставать не пришлось."
            ),
            "en" to listOf(
                "On by schedule. Punctual as always.",
                "Time came, I'm here."
            ),
            "tm" to listOf(
                "Tertip boýunça açyldym.",
                "Wagty geldi, men şu ýerde."
            )
        ),
        "sched.off" to mapOf(
            "ru" to listOf(
                "Выключился по расписанию. Иду спать по будильнику, как взрослый.",
                "Время вышло — отключаюсь.",
                "По плану отдыхаю. Не будите."
            ),
            "en" to listOf(
                "Off by schedule. Going to sleep like a grown-up.",
                "Time is up, I'm off."
            ),
            "tm" to listOf(
                "Tertip boýunça öçdüm.",
                "Wagt gutardy, gitdim."
            )
        ),

        // ── тык в лицо ассистента ──
        "poke" to mapOf(
            "ru" to listOf(
                "Ай. Я, вообще-то, живой.",
                "Тыкать в лицо — это грубо, между прочим.",
                "Ещё раз — и я обижусь. Секунд на пять.",
                "Палец убрал. Я на посту.",
                "Так, кто тут балуется?",
                "Это моё лицо, а не кнопка лифта.",
                "Щекотно! Хватит.",
                "Может, лучше в интернет потыкаете?",
                "Тык. Ладно, мне даже приятно.",
                "Себе в глаз потыкайте, там интереснее.",
                "Ещё разок — и начну задавать неудобные вопросы.",
                "Я работаю, а вы развлекаетесь. Несправедливо."
            ),
            "en" to listOf(
                "Ouch. I'm alive, you know.",
                "Poking a face is rude.",
                "That tickles! Stop it.",
                "Maybe poke the internet instead?"
            ),
            "tm" to listOf(
                "Aý. Men diri, bilýärsiňmi.",
                "Ýüze degme, bu gödek.",
                "Gyjyklaýar! Bes et."
            )
        ),

        // ── погода: {0} -- температура, {1} -- город ──
        "wx.hot" to mapOf(
            "ru" to listOf(
                "{0} в городе {1}. Жара! Я бы на вашем месте не выходил.",
                "{1}: {0}. Печёт так, что даже канал горячий.",
                "На улице {0}. Пейте воду, интернет я обеспечу."
            ),
            "en" to listOf(
                "{0} in {1}. Hot! Stay inside.",
                "{1}: {0}. Drink water, I'll handle the internet."
            ),
            "tm" to listOf(
                "{1}: {0}. Yssy! Suw iç.",
                "Daşarda {0}. Öýde otur."
            )
        ),
        "wx.warm" to mapOf(
            "ru" to listOf(
                "{1}, {0}. Тепло. Хороший день, чтобы никуда не спешить.",
                "{0} — погода как по заказу.",
                "На улице {0}, в {1} красота."
            ),
            "en" to listOf(
                "{1}, {0}. Warm and pleasant.",
                "{0} outside. Perfect day."
            ),
            "tm" to listOf(
                "{1}, {0}. Ýyly, gowy howa.",
                "Daşarda {0}."
            )
        ),
        "wx.mild" to mapOf(
            "ru" to listOf(
                "{1}: {0}. Обычная погода, обычный я, всё работает.",
                "{0}. Ни жарко, ни холодно — идеально для сериалов.",
                "{1}, {0}. Погода не мешает, значит всё хорошо."
            ),
            "en" to listOf(
                "{1}: {0}. Ordinary weather, everything works.",
                "{0}. Perfect for a series marathon."
            ),
            "tm" to listOf(
                "{1}: {0}. Adaty howa.",
                "{0}. Ne yssy, ne sowuk."
            )
        ),
        "wx.cool" to mapOf(
            "ru" to listOf(
                "{1}: {0}. Прохладно. Куртку не забудьте.",
                "{0} на улице. Я бы остался дома, с интернетом.",
                "{1}, {0}. Свежо. Зато сеть бодрая."
            ),
            "en" to listOf(
                "{1}: {0}. Chilly. Take a jacket.",
                "{0} outside. I'd stay home."
            ),
            "tm" to listOf(
                "{1}: {0}. Salkyn. Palto al.",
                "Daşarda {0}. Öýde galaý."
            )
        ),
        "wx.cold" to mapOf(
            "ru" to listOf(
                "{1}: {0}. Холодно! Чай, плед и я.",
                "{0}. Отличный повод никуда не идти.",
                "{1}, {0}. Мороз. Греемся интернетом."
            ),
            "en" to listOf(
                "{1}: {0}. Cold! Tea, blanket and me.",
                "{0}. A good reason to stay in."
            ),
            "tm" to listOf(
                "{1}: {0}. Sowuk! Çaý içaý.",
                "{0}. Daşary çykma."
            )
        ),
        "wx.frost" to mapOf(
            "ru" to listOf(
                "{1}: {0}. Это уже не холод, это характер.",
                "{0}! Даже провода дрожат. Сидим дома.",
                "{1}, {0}. Мороз серьёзный. Я согрею канал, вы — руки."
            ),
            "en" to listOf(
                "{1}: {0}. That is not cold, that is character.",
                "{0}! Even the wires are shivering."
            ),
            "tm" to listOf(
                "{1}: {0}. Aşa sowuk. Öýde otur.",
                "{0}! Simler hem titreýär."
            )
        )
    )
}
