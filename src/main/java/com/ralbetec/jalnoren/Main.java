package com.ralbetec.jalnoren;

/**
 * 游戏主界面
 */
public class Main extends PluginActivity {
}
