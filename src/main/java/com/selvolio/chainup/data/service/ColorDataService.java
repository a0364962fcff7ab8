package com.selvolio.chainup.data.service;

import com.tencent.mmkv.MMKV;

/**
 * Keeps the rise/fall colour convention that the user picks in the settings: 0 global (green
 * rises), 1 China (red rises).
 */
public class ColorDataService {
    private static ColorDataService instance;

    ColorDataService() {
    }

    private static MMKV store() {
        return MMKV.mmkvWithID("color_data");
    }

    public static synchronized ColorDataService getInstance() {
        if (instance == null) {
            instance = new ColorDataService();
        }
        return instance;
    }

    public int getColorType() {
        return Integer.parseInt(store().decodeString("color_type", "0"));
    }

    public void setColorType(int type) {
        store().encode("color_type", String.valueOf(type));
    }
}
