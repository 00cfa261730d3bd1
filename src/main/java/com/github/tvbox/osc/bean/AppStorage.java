package com.github.tvbox.osc.bean;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its own files.
 */
public class AppStorage {

    public static File filesDir(Context context) {
        return context.getFilesDir();
    }
}
