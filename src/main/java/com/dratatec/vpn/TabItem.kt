package com.dratatec.vpn

/** Пункт вкладки: id, ключ подписи и значок. */
internal data class TabItem(val id: String, val key: String, val glyph: String)
