/*
 * Registers the analysis manager module and offers typed lookups of the analysis modules by the
 * string keys that ModuleManager stores them under. This class registers only
 * "SDK_AnalysisManager" itself; its getters read other keys, so they depend on those modules
 * having been registered before the lookup, as AiolosHelper.init does for "aiolosAnalysis".
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IHwAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.ModuleManager;

public class AnalysisHelper {
  /**
   * Created when the class loads, so the same instance is the one registered however often init
   * runs.
   */
  static AnalysisModule module = new AnalysisModule();
  public static void init(){
    try {
      // A repeat registration throws ModuleExistException, which is printed and swallowed here, so
      // calling init twice does not propagate an error.
      ModuleManager.addModule("SDK_AnalysisManager", module);
    } catch (ModuleExistException e) {
      e.printStackTrace();
    }
  }

  public static IAiolosAnalysis getAiolosAnalysis(){
    // The key must match the one AiolosHelper.init registers under, or this lookup cannot find the
    // Aiolos module.
    return ModuleManager.getModule("aiolosAnalysis",IAiolosAnalysis.class);
  }
  public static IUmengAnalysis getUmengAnalysis(){
    return ModuleManager.getModule("umengAnalysis",IUmengAnalysis.class);
  }
  public static IFirebaseAnalysis getFirebaseAnalysis(){
    return ModuleManager.getModule("firebaseAnalysis",IFirebaseAnalysis.class);
  }
  public static IHwAnalysis getHwAnalysis(){
    return ModuleManager.getModule("hwAnalysis",IHwAnalysis.class);
  }
}
