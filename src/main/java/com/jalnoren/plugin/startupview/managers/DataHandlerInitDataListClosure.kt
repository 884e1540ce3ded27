/*
 * Gson type token that captures the generic type List<ADMediaBean>, so a JSON array can be read
 * into that list type.
 */
package com.jalnoren.plugin.startupview.managers

import com.jalnoren.bean.ADMediaBean
import com.google.gson.reflect.TypeToken

class DataHandlerInitDataListClosure internal constructor() : TypeToken<List<ADMediaBean>>() {

}
