/*
 * Gson type token for ArrayList<KLineBean>, so list parsing keeps the element type despite
 * erasure.
 */
package com.selvolio.chainup.grid.ai

import com.google.gson.reflect.TypeToken
import com.selvolio.chainup.new_version.kline.bean.KLineBean

class KLineListTypeToken: TypeToken<ArrayList<KLineBean>>() {
}
