/*
 * Tests how Assistant reacts to log lines, greetings, tone, the user's name and weather data. Each
 * test starts from English, an empty name and freshly loaded state. Because the assistant picks
 * one line from a pool, the tests read that pool through reflection and check membership, never an
 * exact sentence. Mood is checked as an exact value.
 */
package com.dratatec.vpn

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AssistantTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    /** the lines say() draws from for a key in the current tone and language */
    @Suppress("UNCHECKED_CAST")
    private fun pool(key: String, lang: String = Lang.current) = Assistant::class.java
        .getDeclaredMethod("pool", String::class.java, String::class.java)
        .apply { isAccessible = true }.invoke(Assistant, key, lang) as List<String>

    /**
     * Runs before each test, so a language, tone or name set in one test does not leak into the
     * next.
     */
    @Before fun fresh() {
        Prefs.load(ctx)
        Prefs.setName(ctx, "")
        Lang.set(ctx, "en")
        Assistant.load(ctx)
    }

    /**
     * Each raw core line must set both the expected mood and a line from the matching event pool.
     */
    @Test fun logLinesMoveMoodLineAndRobot() {
        for ((raw, key, mood) in listOf(
            Triple("— подключение начато —", "ev.start", "search"),
            Triple("✓ туннель поднят", "ev.up", "win"),
            Triple("идём через: MATRIX AI протокол", "ev.route.xhttp", "switch"),
            Triple("мост: трафик закончился — иду напрямую", "ev.bridge.empty", "angry"),
            Triple("✗ ОШИБКА: сервер не ответил", "ev.error", "error"),
            Triple("раздача включена, порт 10808", "ev.share", "wink"),
            Triple("✕ соединение закрыто", "ev.down", "off"))) {
            VpnLog.add(raw)
            assertEquals(raw, mood, Assistant.mood)
            assertTrue(raw, Assistant.line in pool(key))
        }
        // a line the assistant doesn't know leaves it as it was
        val last = Assistant.line
        // This line matches no event, so the line stays the same and the mood stays at "off" from
        // the last triple.
        VpnLog.add("корневых сертификатов собрано: 3")
        assertEquals(last to "off", Assistant.line to Assistant.mood)
        assertEquals(listOf(1, 1, 1), listOf(Robot.connects, Robot.detours, Robot.storms))
    }

    @Test fun firstLaunchGreetsInCurrentLanguage() {
        Lang.set(ctx, "tm")
        Assistant.greet()
        assertTrue(Assistant.line in pool("greet.first", "tm"))
        assertEquals("ok", Assistant.mood)
    }

    /**
     * The strict pool must be non-empty and share no sentence with the calm one. After the switch,
     * poke also draws from the strict pool.
     */
    @Test fun toneChangesPool() {
        val calm = pool("greet.first")
        Prefs.setTone(ctx, "strict")
        val strict = pool("greet.first")
        assertTrue(strict.isNotEmpty() && strict.none { it in calm })
        Assistant.poke()
        assertTrue(Assistant.line in pool("poke"))
    }

    /**
     * After trimming, the 20-character name is cut to its first 16 characters. The greeting may
     * come from any time-of-day pool, so all four are merged with {0} filled in.
     */
    @Test fun nameIsTrimmedAndGreets() {
        Prefs.setName(ctx, "  Aleksandr Sergeevich  ")
        assertEquals("Aleksandr Sergee", Prefs.userName)
        Assistant.load(ctx) // second launch, seen just now
        Assistant.greet()
        val named = listOf("morning", "day", "evening", "night")
            .flatMap { pool("greet.named.$it") }.map { it.replace("{0}", "Aleksandr Sergee") }
        assertTrue(Assistant.line, Assistant.line in named)
    }

    /**
     * Without weather.json the line must not change. With temp 21.5, the expected text is "+22":
     * the value is rounded to a whole degree and shown with a sign, and the city fills {1}.
     */
    @Test fun weatherFromDataFolder() = runTest {
        val before = Assistant.line
        refreshWeather() // no weather.json: nothing to say
        assertEquals(before, Assistant.line)
        val f = File(System.getProperty("matrix.stub.data"), "weather.json")
        f.parentFile.mkdirs()
        f.writeText("""{"city":"Ashgabat","temp":21.5}""")
        try { refreshWeather() } finally { f.delete() }
        val wx = pool("wx.mild").map { it.replace("{0}", "+22").replace("{1}", "Ashgabat") }
        assertTrue(Assistant.line, Assistant.line in wx)
    }
}
