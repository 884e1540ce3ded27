package com.ralbetec.jalnoren.analysis.constants;

public class AnalysisType {

  /** 所有埋点组件，包括 aiolos 和 友盟 和 firebase 和 huawei analytics */
  public static final int TYPE_ALL = 0;

  /** aiolos 类型 */
  public static final int TYPE_AIOLOS = 1;

  /** 友盟类型 */
  public static final int TYPE_UMENG = 2;

  /** firebase 类型 */
  public static final int TYPE_FIREBASE = 3;

  /** hua wei analytics 类型 */
  public static final int TYPE_HW = 4;
}
