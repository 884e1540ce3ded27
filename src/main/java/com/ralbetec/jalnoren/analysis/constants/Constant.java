package com.ralbetec.jalnoren.analysis.constants;

/** 相关常量 */
public class Constant {
  /** aiolos module 名称 */
  public static final String MODULE_ANALYSIS_AIOLOS = "aiolosAnalysis";

  /** 友盟 module 名称 */
  public static final String MODULE_ANALYSIS_UMENG = "umengAnalysis";

  /** Firebase module 名称 */
  public static final String MODULE_ANALYSIS_FIREBASE = "firebaseAnalysis";

  /** hw analytics module 名称 */
  public static final String MODULE_ANALYSIS_HW = "hwAnalysis";

  /** Aiolos 辅助类 */
  public static final String CLASS_NAME_HELPER_AIOLOS = "";
}
