package com.gardedor.ugcnetcomputerscience.prefences

import android.content.Context

/**
 * Every value lives in one private preferences file named by Prefsname. Renaming it leaves earlier
 * saved values unreachable.
 */
object AppPrefs {

    val Prefsname: String = "computerScience"

    val KEY_URL = "url"
    val KEY_DEVICE_ID = "device_id"
    val KEY_DEVICE_TOKEN = "device_token"

    // this method is call to clear user data
    fun clearPrefsdata(ctx: Context) {
        // Wipes every key in the file, including url, device_id and device_token.
        ctx.getSharedPreferences(Prefsname, Context.MODE_PRIVATE).edit()
            .clear().commit()

    }

    fun setStringKeyvaluePrefs(ctx: Context, key: String, value: String) {
        val editor = ctx.getSharedPreferences(Prefsname, Context.MODE_PRIVATE).edit()
        editor.putString(key, value)
        // commit writes to disk synchronously and blocks the calling thread until saved.
        editor.commit()

    }


    // this method is call to get value for key

    fun getStringKeyvaluePrefs(ctx: Context?, key: String): String? {
        // A null ctx gives null. A missing key gives an empty string.
        val sharedPreferences = ctx?.getSharedPreferences(Prefsname, Context.MODE_PRIVATE)
        return sharedPreferences?.getString(key, "")

    }


    // this method is call to store value int
    fun setintKeyvaluePrefs(ctx: Context, key: String, value: Int) {
        val editor = ctx.getSharedPreferences(Prefsname, Context.MODE_PRIVATE).edit()
        editor.putInt(key, value)
        editor.commit()

    }
    // this method is call to get value for key

    fun getintKeyvaluePrefs(ctx: Context, key: String): Int {
        val sharedPreferences = ctx.getSharedPreferences(Prefsname, Context.MODE_PRIVATE)
        // A missing key gives 0, which cannot be told apart from a stored 0. A key saved as
        // another type throws ClassCastException.
        return sharedPreferences.getInt(key, 0)!!
    }

    // this method is call to store value float

    fun setfloatKeyvaluePrefs(ctx: Context, key: String, value: Float) {
        val editor = ctx.getSharedPreferences(Prefsname, Context.MODE_PRIVATE).edit()
        editor.putFloat(key, value)
        editor.commit()

    }

    // this method is call to get value float

    fun getfloatKeyvaluePrefs(ctx: Context, key: String): Float {
        val sharedPreferences = ctx.getSharedPreferences(Prefsname, Context.MODE_PRIVATE)
        // A missing key gives 0.0f.
        return sharedPreferences.getFloat(key, 0.0f)
    }


    // this method is call to store value boolean

    fun setBooleanKeyvaluePrefs(ctx: Context, key: String, value: Boolean) {
        val editor = ctx.getSharedPreferences(Prefsname, Context.MODE_PRIVATE).edit()
        editor.putBoolean(key, value)
        editor.commit()

    }

    // this method is call to get value boolean

    fun getBooleanKeyvaluePrefs(ctx: Context, key: String): Boolean {
        val sharedPreferences = ctx.getSharedPreferences(Prefsname, Context.MODE_PRIVATE)
        // A missing key gives false.
        return sharedPreferences.getBoolean(key, false)!!
    }

}
