/*
 * Application subclass with no added behavior; the dialogs cast the application context to it.
 */
package com.gardedor.ugcnetcomputerscience;

import android.app.Application;

public class MyApplication extends Application {

}
