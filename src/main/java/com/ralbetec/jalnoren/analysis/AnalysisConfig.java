/*
 * Single entry point that registers the analysis manager module through AnalysisHelper.
 */
package com.ralbetec.jalnoren.analysis;

public class AnalysisConfig {
  public static void init() {
    AnalysisHelper.init();
  }
}
