/*
 * Removes ANSI color codes such as ESC[0;31m, and bare [1m too, from text.
 */
package com.dratatec.vpn

object Ansi {
    private val ESC = '\u001B'
    private val ansiRegex = Regex("($ESC)?\\[[0-9;]{0,6}m")

    fun strip(s: String): String = ansiRegex.replace(s, "")
}
