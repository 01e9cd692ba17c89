package com.dratatec.vpn

/**
 * File-private, so only code in this file can create or read it.
 */
private data class UpdateInfo(val version: Int, val apk: String, val note: String)
