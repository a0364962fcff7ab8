/*
 * Checks whether a file name appears among the top-level entries of the application's assets,
 * using the AssetManager of the application from AppContextHolder.
 */
package com.selvolio.chainup.util;

import android.content.res.AssetManager;

import com.selvolio.chainup.app.AppContextHolder;

import java.io.IOException;

/**
 * ================================================
 * 描述：assets 资源管理工具类
 */
public class AssetUtil {

    /**
     * 判断assets 下的文件是否存在
     *
     * @param fileName 资源文件名
     */
    public static boolean isAssetExists(String fileName) {
        boolean isExists = false;
        AssetManager assets = AppContextHolder.getApplication().getAssets();
        if (assets == null) {
            return isExists;
        }
        try {
            // Only the assets root is listed, so a name inside a subfolder, such as fonts/a.ttf,
            // is not found; the argument is trimmed but compared case-sensitively, and a null name
            // never matches.
            String[] filesName = assets.list("");
            if (filesName == null) {
                return isExists;
            }
            for (int i = 0; i < filesName.length; i++) {
                if (fileName != null && fileName.trim().equals(filesName[i])) {
                    return true;
                }
            }
        } catch (IOException e) {
            // If listing fails, the stack trace is printed and the method returns false.
            e.printStackTrace();
        }
        return isExists;
    }
}
