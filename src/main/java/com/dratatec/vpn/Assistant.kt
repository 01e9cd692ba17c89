/*
 * Keeps the assistant robot's current line, mood and sticker. It turns app events, log lines,
 * greetings, idle time, subscription days, weather and pokes into phrases picked from per-language
 * tables. Each phrase key maps to a mood and a sticker, and phrases rotate through shuffled decks
 * so they are not repeated back to back. load is expected to run before greet, because greet
 * relies on the launch count and last-seen time that load reads from the "matrix" preferences.
 * tick and familyMaybe are polled from outside: tick restores the mood after a poke and notices
 * level-ups, and familyMaybe shows the family hint on a timer.
 */
package com.dratatec.vpn

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Calendar
import kotlin.random.Random

// This file holds the Assistant object. It covers mood handling, speech selection, greetings
// and the replies to app events. CATALOG and TONES at the end hold the phrases that no other
// table holds.
object Assistant {

    // ── сцена и режим ───────────────────────────────────────────────
    var line by mutableStateOf("");  private set
    /**
     * Starts as "off"; say, poke, dizzy, tick and proudMaybe replace it with names such as "ok",
     * "search", "win", "angry", "poked", "dizzy" or "proud".
     */
    var mood by mutableStateOf("off"); private set

    /**
     * Set only by load; while it is null, observe still speaks but credits nothing to Robot.
     */
    @Volatile private var appCtx: Context? = null

    /**
     * Time of the last poke or dizzy call, which tick uses to measure the 3-second recovery.
     */
    @Volatile private var pokedAt = 0L
    /**
     * Time the current line appeared; familyMaybe will not replace a line younger than 3.5 s.
     */
    @Volatile private var shownAt = 0L

    // что уже известно о владельце.
    @Volatile private var launches = 0
    /**
     * Timestamp of the previous launch, or 0 if none was stored; greet derives days away from it.
     */
    @Volatile private var lastSeen   = 0L
    /**
     * 0 until greet runs; after that it is the earliest epoch-ms moment at which familyMaybe may
     * speak.
     */
    @Volatile private var familyDue = 0L

    /**
     * -1 tells proudMaybe to record the current level as a baseline on its first run instead of
     * reacting.
     */
    @Volatile private var lastLevel = -1  // никаких орденов сразу после запуска

    /**
     * Mood to restore when a poke or dizzy spell wears off.
     */
    @Volatile private var moodBeforePoke = "ok"

    /**
     * Counts this launch and stamps the current time as last seen. The in-memory lastSeen keeps
     * the previous value, so greet still sees how long the owner was away.
     */
    fun load(ctx: Context) {
        appCtx = ctx.applicationContext
        Robot.load(ctx)
        val p = ctx.getSharedPreferences("matrix", Context.MODE_PRIVATE)
        // Example: nothing stored gives 0 + 1 = 1 launch, which greet answers with "greet.first".
        launches = p.getInt("ai_launches", 0) + 1
        lastSeen   = p.getLong("ai_last_seen", 0L)
        p.edit().putInt("ai_launches", launches)
            .putLong("ai_last_seen", System.currentTimeMillis()).apply()
    }

    /** насколько давно владеет: 0 новичок, 1 освоился, 2 родной */
    private fun bond(): Int = when {
        // Becomes the last segment of the plain greeting key: 60 or more launches gives 2, 12 to
        // 59 gives 1, and fewer gives 0.
        launches >= 60 -> 2
        launches >= 12 -> 1
        else -> 0
    }

    /** часть дня — для приветствий */
    private fun partOfDay(): String {
        // Local hour: 5–11 is morning, 12–17 day, 18–22 evening, and 23 or 0–4 night.
        val h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return when (h) {
            in 5..11 -> "morning"
            in 12..17 -> "day"
            in 18..22 -> "evening"
            else -> "night"
        }
    }

    /** варианты фразы на активном языке; если пусто — берём русский,
     *  чтобы робот никогда не молчал */
    private fun variants(key: String): List<String> =
        pool(key, Lang.current).ifEmpty { pool(key, "ru") }

    /** фразы активной личности; если своих у неё нет (или тон
     *  спокойный) — базовые фразы. */
    private fun pool(key: String, lang: String): List<String> {
        // The calm tone merges CATALOG with AssistantMore's calm table. Any other tone uses its
        // TONES entries plus its AssistantMore entries, and falls back to the calm set when both
        // are empty for this key and language.
        if (Prefs.aiTone == "calm") return CATALOG[key]?.get(lang).orEmpty() + AssistantMore.of("calm", key, lang)
        val persona = TONES[Prefs.aiTone]?.get(key)?.get(lang).orEmpty()
        val more = AssistantMore.of(Prefs.aiTone, key, lang)
        if (persona.isNotEmpty() || more.isNotEmpty()) return persona + more
        return (CATALOG[key]?.get(lang).orEmpty() + AssistantMore.of("calm", key, lang))
    }

    /** смена языка на лету перегоняет последнюю реплику на новый язык */
    @Volatile private var lastKey = ""
    /**
     * Saved together with lastKey so relocalize can rebuild the same message with the same values.
     */
    @Volatile private var lastArgs: Array<out Any> = emptyArray()

    /** порядок личностей и ключи их подписей */
    val TONE_LIST = listOf(
        "calm" to "ai.tone.calm", "humor" to "ai.tone.humor",
        "strict" to "ai.tone.strict", "harsh" to "ai.tone.harsh")

    // каждая фраза показывается, пока не пройдёт круг,
    // потом — новый тур. Повтора подряд на границе тура не будет.
    private val decks = HashMap<String, MutableList<String>>()
    /**
     * Last phrase handed out for each deck key, kept after the deck empties so the next round can
     * avoid opening with it.
     */
    private val lastOf = HashMap<String, String>()

    /** следующая реплика колоды: тур из всех вариантов, новый тур
     *  перемешивается так, чтобы не начаться с прошлой фразы */
    private fun next(deckKey: String, list: List<String>): String {
        // A deck is built from the list only when it is missing or empty, so a changed list takes
        // effect once the current round runs out.
        var deck = decks[deckKey]
        if (deck.isNullOrEmpty()) {
            deck = list.shuffled().toMutableList()
            // Example: the last phrase was B and the shuffle gives [B, A], so B moves to the back
            // and the round is [A, B].
            if (deck.size > 1 && deck.first() == lastOf[deckKey])
                deck.add(deck.removeAt(0))
            decks[deckKey] = deck
        }
        // Taking from the front shrinks the round; when it hits zero the next call reshuffles.
        val r = deck.removeAt(0)
        lastOf[deckKey] = r
        return r
    }

    // стикер по ключу реплики: всё, что похоже на аварию, показывается как авария.
    private fun stickerFor(key: String): String = when {
        // Order matters: the exact "ev.dns.fail" test comes before the "ev.dns" prefix below, so a
        // DNS failure gets "error" and not "search".
        key == "poke"                              -> "poked"
        key == "ev.down" || key == "sched.off"
            || key == "bye.night"                  -> "sleep"
        key == "ev.error" || key == "ev.dns.fail"
            || key == "ev.engine.fail"
            || key == "ev.bridge.empty"            -> "error"
        key == "sub.none" || key == "sub.soon"     -> "sub"
        key == "ev.start" || key.startsWith("ev.dns")
            || key == "ev.ctrl.ok" || key == "ev.list.fresh"
            || key == "ev.xhttp.ready"             -> "search"
        key == "ev.route.xhttp" || key == "ev.route.ai"
            || key == "ev.bridge" || key == "ev.list.cached"
            || key == "ev.ctrl.fallback"           -> "switch"
        // Every idle key, including "idle.long", gets the "idle" sticker.
        key.startsWith("idle")                     -> "idle"
        else                                       -> "ok"
    }

    // настроение по ключу реплики; null — настроение не меняется
    private fun moodFor(key: String): String? = when {
        // "greet.away" is tested before the general "greet." prefix, and "idle.long" before
        // "idle", so the specific mood wins.
        key == "greet.away"                        -> "miss"
        key.startsWith("greet.")                   -> "ok"
        key == "ev.dns.fail" || key == "ev.engine.fail"
            || key == "ev.bridge.empty"            -> "angry"
        key == "ev.start" || key.startsWith("ev.dns")
            || key == "ev.ctrl.ok" || key == "ev.list.fresh"
            || key == "ev.xhttp.ready"             -> "search"
        key == "ev.up" || key == "ev.route.reality" -> "win"
        key == "ev.route.wg" || key == "ev.route.hy2"
            || key.startsWith("wx.")               -> "ok"
        key == "idle.long"                         -> "tired"
        key.startsWith("idle")                     -> "ok"
        key == "ev.route.xhttp" || key == "ev.route.ai"
            || key == "ev.bridge" || key == "ev.list.cached"
            || key == "ev.ctrl.fallback"           -> "switch"
        key == "ev.share"                          -> "wink"
        key == "ev.error" || key == "sub.none"     -> "error"
        // null leaves the mood unchanged; poke then sets "poked" itself after say returns.
        key == "poke"                              -> null
        key == "ev.down" || key == "sched.off"
            || key == "bye.night"                  -> "off"
        else                                       -> null
    }

    /**
     * A plain field, unlike line and mood. say sets it just before show changes line.
     */
    @Volatile var sticker: String = "ok"; private set

    // вырос уровень робота — он гордится
    private fun proudMaybe() {
        // Sets "proud" only when the level rises above the last one recorded; a drop or an
        // unchanged level does nothing.
        val level = Robot.level()
        if (lastLevel < 0) {
            lastLevel = level
            return
        }
        if (level > lastLevel) {
            lastLevel = level
            mood = "proud"
        }
    }

    fun dizzy() {
        // If the robot is already dizzy or poked, the saved mood is kept, so recovery returns to
        // the mood from before the first poke.
        moodBeforePoke = if (mood != "dizzy" && mood != "poked") mood else moodBeforePoke
        mood = "dizzy"
        pokedAt = System.currentTimeMillis()
    }

    // через 3 с после тычка возвращается прежнее настроение
    fun tick() {
        // Only the poked and dizzy moods expire here, once more than 3000 ms have passed since
        // pokedAt.
        if ((mood == "poked" || mood == "dizzy") && System.currentTimeMillis() - pokedAt > 3000L)
            mood = moodBeforePoke
        proudMaybe()
    }

    fun relocalize() {
        // Speaks the last key again after a language change. The deck key includes the language,
        // so the new language's deck supplies the phrase, and mood and sticker are reapplied.
        if (lastKey.isNotBlank()) say(lastKey, *lastArgs)
    }

    private fun show(text: String) {
        // Updating line also restarts the 3.5 s quiet period that familyMaybe checks.
        line = text
        shownAt = System.currentTimeMillis()
    }

    private fun say(key: String, vararg args: Any) {
        // With no phrases in the active language or Russian, nothing changes: not the line, the
        // mood, the sticker or lastKey.
        val poolV = variants(key); if (poolV.isEmpty()) return
        // Tone, language and key together form the deck key, so each combination keeps its own
        // rotation.
        val chosen = next("${Prefs.aiTone}|${Lang.current}|$key", poolV)
        var s = chosen
        // Placeholders are positional. Example: weather(…, 25) passes "+25" as {0} and the city as
        // {1}.
        for (i in args.indices) s = s.replace("{$i}", "${args[i]}")
        // Mood is applied before the sticker and text, and only when moodFor gives a value.
        moodFor(key)?.let { mood = it }
        sticker = stickerFor(key)
        // Recorded before show so relocalize can repeat this exact message.
        lastKey = key; lastArgs = args
        show(s)
    }

    /** приветствие — по степени близости и времени суток */
    fun greet() {
        // Whole days by integer division: 3.9 days away counts as 3, which triggers "greet.away".
        // A lastSeen of 0 counts as 0 days.
        val days = if (lastSeen > 0) (System.currentTimeMillis() - lastSeen) / 86_400_000L else 0L
        val nm = Prefs.userName
        // The first launch wins over absence, absence wins over a set user name, and otherwise the
        // key is part of day plus bond. Example: launch 20 at 14:00 with no name gives
        // "greet.day.1".
        when {
            launches == 1 -> say("greet.first")               // та самая самая первая
            days >= 3     -> say("greet.away", days)           // не заходил несколько дней
            // The named greetings take the name as {0}. If neither table has the key in the active
            // language or Russian, say shows nothing.
            nm.isNotBlank() -> say("greet.named." + partOfDay(), nm)
            else          -> say("greet." + partOfDay() + "." + bond())
        }
        // через несколько секунд — семейное
        familyDue = System.currentTimeMillis() + 9_000
    }

    // семейное — только после приветствия и только если последняя
    // реплика висит уже дольше 3,5 с.
    fun familyMaybe() {
        val now = System.currentTimeMillis()
        // familyDue is 0 until greet has run, so no family phrase appears before the greeting.
        if (familyDue == 0L || now < familyDue) return
        // Waits until the current line has been on screen for at least 3.5 s.
        if (now - shownAt < 3_500) return
        say("family.tell")
        // Schedules the next hint 30 to just under 60 minutes from now: 1,800,000 ms plus a random
        // part below another 1,800,000 ms.
        familyDue = now + 1_800_000 + Random.nextInt(1_800_000)
    }

    /** разбор строки журнала приложения в событие */
    fun observe(raw: String) {
        // Matching ignores case, and the first matching branch wins. So a line with both "пробую
        // dns" and "dns не прошёл" maps to "ev.dns", and a bridge line with both "иду через" and
        // "трафик закончился" maps to "ev.bridge".
        val m = raw.lowercase()
        val key = when {
            m.contains("подключение начато") -> "ev.start"
            m.contains("пробую dns") -> "ev.dns"
            m.contains("dns не прошёл") -> "ev.dns.fail"
            m.contains("matrix-канал: получено") ||
                m.contains("канал «matrix-канал»") -> "ev.ctrl.ok"
            m.contains("беру встроенные точки") -> "ev.ctrl.fallback"
            m.contains("получен свежий список") -> "ev.list.fresh"
            m.contains("сеть молчит — беру сохранённый") -> "ev.list.cached"
            m.contains("matrix ai протокол") && m.contains("поднято точек") -> "ev.xhttp.ready"
            m.contains("идём через: mtrx stg") -> "ev.route.reality"
            // Must come before the plain "matrix ai" route test, or bridge routes would be read as
            // "ev.route.xhttp".
            m.contains("идём через: matrix ai") && m.contains("мост") -> "ev.route.ai"
            m.contains("идём через: matrix ai") -> "ev.route.xhttp"
            m.contains("идём через: hysteria") -> "ev.route.hy2"
            m.contains("идём через: wireguard") -> "ev.route.wg"
            m.contains("туннель поднят") -> "ev.up"
            m.contains("мост:") && m.contains("иду через") -> "ev.bridge"
            m.contains("мост: трафик закончился") -> "ev.bridge.empty"
            m.contains("движок не поднялся") || m.contains("движок не найден") -> "ev.engine.fail"
            m.contains("✗ ошибка") -> "ev.error"
            m.contains("раздача включена") -> "ev.share"
            // Both closing messages go through downKey, so late at night a named owner gets a
            // goodnight line instead.
            m.contains("соединение закрыто") -> downKey()
            m.contains("движок xray остановлен") -> downKey()
            else -> return
        }
        // события засчитываются роботу
        appCtx?.let { when (key) {
            "ev.up" -> Robot.addConnect(it)
            "ev.route.ai", "ev.route.xhttp", "ev.bridge" -> Robot.addDetour(it)
            "ev.dns.fail", "ev.engine.fail", "ev.error" -> Robot.addStorm(it)
            else -> {}
        } }
        // по имени — только ночью
        if (key == "bye.night") say(key, Prefs.userName) else say(key)
    }

    /** ночью, если имя задано, — прощание на ночь, иначе обычное отключение */
    private fun downKey(): String {
        // Uses the same night hours as partOfDay: 23 and 0–4.
        val h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Any hour from 5 to 22, or a blank user name, gives the ordinary "ev.down".
        val quiet = h in 5..22 || Prefs.userName.isBlank()
        return if (quiet) "ev.down" else "bye.night"
    }

    /**
     * 180 or more minutes gives "idle.long", 30–179 gives "idle.mid", and anything lower,
     * including negatives, gives "idle.short". The minutes are passed as {0}.
     */
    fun idle(connectedMinutes: Long) {
        val k = when { connectedMinutes >= 180 -> "idle.long"
            connectedMinutes >= 30 -> "idle.mid"; else -> "idle.short" }
        say(k, connectedMinutes)
    }

    /**
     * Zero or negative days gives "sub.none", 1–3 gives "sub.soon", and more gives "sub.ok". The
     * count is passed as {0}.
     */
    fun subscription(daysLeft: Int) = say(
        when { daysLeft <= 0 -> "sub.none"; daysLeft <= 3 -> "sub.soon"; else -> "sub.ok" }, daysLeft)

    /**
     * The version text fills {0} in the "update" phrase.
     */
    fun updateAvailable(version: String) = say("update", version)

    /**
     * Turning the schedule off uses "sched.off", which moodFor and stickerFor map to "off" and
     * "sleep".
     */
    fun scheduled(on: Boolean) = say(if (on) "sched.on" else "sched.off")

    /** тычок в робота */
    fun poke() {
        // уже тыкнутый или с кружением — прежнее настроение не перезаписываем
        if (mood != "poked" && mood != "dizzy") moodBeforePoke = mood
        // say leaves the mood alone for "poke" but sets the "poked" sticker; the mood is forced
        // just after.
        say("poke")
        // Setting the mood after say keeps "poked" on screen until tick restores it.
        mood = "poked"
        pokedAt = System.currentTimeMillis()
    }

    // реплика о погоде по температуре
    fun weather(city: String, temp: Int) {
        // Thresholds are checked from hot to cold: 24 gives "wx.warm", 0 gives "wx.cool", -15
        // gives "wx.cold" and -16 gives "wx.frost".
        val k = when {
            temp >= 33 -> "wx.hot"
            temp >= 24 -> "wx.warm"
            temp >= 10 -> "wx.mild"
            temp >= 0  -> "wx.cool"
            temp >= -15 -> "wx.cold"
            else -> "wx.frost"
        }
        // Positive values get a "+" sign; zero and negatives print as they are, so 0 becomes "0"
        // and -3 becomes "-3".
        say(k, (if (temp > 0) "+$temp" else "$temp"), city)
    }

    // Фразы, которых нет в таблицах AssistantMore: ключ → язык → варианты.
    private val CATALOG: Map<String, Map<String, List<String>>> = mapOf(
        "greet.first" to mapOf(
            "ru" to listOf("Здравствуйте. Я помогаю с подключением.", "Добро пожаловать. Нажмите кнопку, остальное сделаю я.", "Рад знакомству. Я слежу за каналом, вы отдыхаете.", "Здравствуйте. Всё готово к первому подключению."),
            "en" to listOf("Hello. I help with the connection.", "Welcome. Press the button, I will do the rest.", "Nice to meet you. Everything is ready."),
            "tm" to listOf("Salam. Men birikmä kömek edýärin.", "Hoş geldiňiz. Düwmä basyň, galanyny men ederin.", "Tanyşanyma şat. Hemme zat taýýar.")
        ),
        "greet.away" to mapOf(
            "ru" to listOf("С возвращением. Вас не было {0} дней.", "{0} дней не виделись. Всё на месте.", "Рад видеть снова. Прошло {0} дней."),
            "en" to listOf("Welcome back. You were away {0} days.", "{0} days since your last visit. All is in place."),
            "tm" to listOf("Gaýdyp geldiňiz. {0} gün ýokdyňyz.", "{0} gün görüşmedik. Hemme zat ýerinde.")
        ),
        "greet.morning.0" to mapOf(
            "ru" to listOf("Доброе утро.", "Доброе утро. Канал готов.", "С добрым утром. Можно подключаться."),
            "en" to listOf("Good morning.", "Good morning. The channel is ready."),
            "tm" to listOf("Ertiriňiz haýyrly.", "Ertiriňiz haýyrly. Kanal taýýar.")
        ),
        "greet.morning.1" to mapOf(
            "ru" to listOf("Доброе утро. Всё как обычно.", "Утро. Я на месте."),
            "en" to listOf("Good morning. Everything as usual.", "Morning. I am here."),
            "tm" to listOf("Ertiriňiz haýyrly. Hemme zat adatdaky ýaly.", "Ertir. Men şu ýerde.")
        ),
        "greet.morning.2" to mapOf(
            "ru" to listOf("Доброе утро. Рад, что вы снова здесь.", "Утро. Начнём, как всегда, спокойно."),
            "en" to listOf("Good morning. Glad to see you again.", "Morning. Let's start calmly, as always."),
            "tm" to listOf("Ertiriňiz haýyrly. Sizi ýene görenime şat.", "Ertir. Hemişekisi ýaly asuda başlalyň.")
        ),
        "greet.day.0" to mapOf(
            "ru" to listOf("Добрый день.", "Добрый день. Канал готов.", "Здравствуйте. Можно подключаться."),
            "en" to listOf("Good afternoon.", "Good afternoon. The channel is ready."),
            "tm" to listOf("Gündiziňiz haýyrly.", "Salam. Kanal taýýar.")
        ),
        "greet.day.1" to mapOf(
            "ru" to listOf("Добрый день. Всё работает.", "День добрый. Я на месте."),
            "en" to listOf("Good afternoon. Everything works.", "Hello. I am here."),
            "tm" to listOf("Gündiziňiz haýyrly. Hemme zat işleýär.", "Salam. Men şu ýerde.")
        ),
        "greet.day.2" to mapOf(
            "ru" to listOf("Добрый день. Рад вас видеть.", "Здравствуйте. Всё как вы привыкли."),
            "en" to listOf("Good afternoon. Glad to see you.", "Hello. Everything as you are used to."),
            "tm" to listOf("Gündiziňiz haýyrly. Sizi görenime şat.", "Salam. Hemme zat öňküsi ýaly.")
        ),
        "greet.evening.0" to mapOf(
            "ru" to listOf("Добрый вечер.", "Добрый вечер. Канал готов.", "Вечер. Можно подключаться."),
            "en" to listOf("Good evening.", "Good evening. The channel is ready."),
            "tm" to listOf("Agşamyňyz haýyrly.", "Agşamyňyz haýyrly. Kanal taýýar.")
        ),
        "greet.evening.1" to mapOf(
            "ru" to listOf("Добрый вечер. Всё спокойно.", "Вечер. Я на месте."),
            "en" to listOf("Good evening. All is quiet.", "Evening. I am here."),
            "tm" to listOf("Agşamyňyz haýyrly. Hemme zat asuda.", "Agşam. Men şu ýerde.")
        ),
        "greet.evening.2" to mapOf(
            "ru" to listOf("Добрый вечер. Рад, что вы зашли.", "Вечер. Всё как обычно, отдыхайте."),
            "en" to listOf("Good evening. Glad you came by.", "Evening. All as usual, have a rest."),
            "tm" to listOf("Agşamyňyz haýyrly. Gelenňize şat.", "Agşam. Hemme zat adatdaky ýaly, dynç alyň.")
        ),
        "greet.night.0" to mapOf(
            "ru" to listOf("Доброй ночи.", "Поздно. Я на связи.", "Ночь. Канал готов."),
            "en" to listOf("Good night.", "It is late. I am here."),
            "tm" to listOf("Gijäňiz rahat.", "Giç boldy. Men şu ýerde.")
        ),
        "greet.night.1" to mapOf(
            "ru" to listOf("Доброй ночи. Всё работает.", "Ночь. Не засиживайтесь."),
            "en" to listOf("Good night. Everything works.", "Night. Don't stay up too late."),
            "tm" to listOf("Gijäňiz rahat. Hemme zat işleýär.", "Gije. Gaty giç ýatmaň.")
        ),
        "greet.night.2" to mapOf(
            "ru" to listOf("Доброй ночи. Я, как всегда, рядом.", "Ночь. Всё как обычно, связь держу."),
            "en" to listOf("Good night. I am close, as always.", "Night. All as usual, I keep the line."),
            "tm" to listOf("Gijäňiz rahat. Men hemişekisi ýaly ýanyňyzda.", "Gije. Hemme zat adatdaky ýaly, aragatnaşyk mende.")
        ),
        "family.tell" to mapOf(
            "ru" to listOf("У края экрана есть язычок — там Семья.", "Загляните в Семью, там вас ждут.", "Потяните язычок сбоку: там растёт ваш человечек."),
            "en" to listOf("There is a tab at the screen edge: Family is there.", "Take a look at Family, someone is waiting."),
            "tm" to listOf("Ekranyň gyrasynda dilçe bar — Maşgala şol ýerde.", "Maşgala serediň, size garaşýarlar.")
        )
    )

    // Свои фразы личностей сверх AssistantMore: тон → ключ → язык → варианты.
    private val TONES: Map<String, Map<String, Map<String, List<String>>>> = emptyMap()
}
