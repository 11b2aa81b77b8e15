package com.norrano.icare.signal.utils

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * One value kept as an object stream in the app's files; every read goes to the file.
 */
open class ObjectStreamCache<T : Serializable>(private val fileName: String) {

    val isNull: Boolean
        get() = read() == null

    val isNotNull: Boolean
        get() = !isNull

    fun get(): T = read()!!

    fun getOrNull(): T? = read()

    fun set(value: T) {
        ObjectOutputStream(file().outputStream()).use { it.writeObject(value) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun read(): T? = file().takeIf { it.isFile }?.let { f ->
        try {
            ObjectInputStream(f.inputStream()).use { it.readObject() as T }
        } catch (e: Exception) {
            null
        }
    }

    private fun file() = File(AppUtils.getApp().filesDir, fileName)
}
