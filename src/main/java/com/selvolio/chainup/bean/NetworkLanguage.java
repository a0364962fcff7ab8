/*
 * Caches the language entry for the selected language. getLanguageJson loads it on first use from
 * PublicInfoDataService's language map, keyed by LanguageUtil's selected language. cleanLanguage
 * drops the cache so the next call reloads it.
 */
package com.selvolio.chainup.bean;

import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.util.LanguageUtil;

import org.json.JSONObject;

public class NetworkLanguage {
    public JSONObject languageJson = null;

    public NetworkLanguage() {
    }

    public void cleanLanguage(){
        this.languageJson = null;
    }

    public JSONObject getLanguageJson() {
        // If the map is absent or has no entry for the selected key, the field stays null and each
        // later call tries the lookup again.
        if(languageJson == null) {
            JSONObject allLang = PublicInfoDataService.getInstance().getLanguageMap();
            if(allLang != null) {
                this.languageJson = allLang.optJSONObject(LanguageUtil.instance.getSelectedLanguage());
            }
        }
        return this.languageJson;
    }
}
