package com.zalnolor.baseproject.config;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files on external storage.
 */
public class FileConfigs {

    /** The app's root folder. */
    public static final String PATH_BASE = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "CarManagement";

    /** Pictures. */
    public static final String PATH_IMAGE = PATH_BASE + File.separator + "image";

    /** Camera/crop result of the avatar, uploaded from here. */
    public static final String PATH_IMAGE_TEMP = PATH_IMAGE + File.separator + "temp.jpg";
}
