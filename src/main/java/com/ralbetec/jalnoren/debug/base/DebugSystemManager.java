package com.ralbetec.jalnoren.debug.base;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.debug.base.control.IDebugLogControl;
import com.ralbetec.jalnoren.debug.base.control.IDebugPageControl;
import com.ralbetec.jalnoren.debug.base.control.IDebugSystemControl;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugEditAndButtonPageListener;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugStatusChangeListener;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPage;
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class DebugSystemManager {

    public static IDebugSystemControl getDebugSystemControl() {
        if (debugSystemControl == null) {
            debugSystemControl = new IDebugSystemControl() {
                @Override
                public IDebugSystemControl init(Application context, boolean debug) {
                    return this;
                }

                @Override
                public boolean isDebug() {
                    return false;
                }

                @Override
                public boolean isAutoDebug() {
                    return false;
                }

                @Override
                public Interceptor getLoggingInterceptor() {
                    return null;
                }

                @Override
                public void addLoggingInterceptor(OkHttpClient.Builder builder) {

                }

                @Override
                public IDebugSystemControl addWidget(BaseWidget baseWidget) {
                    return this;
                }

                @Override
                public IDebugSystemControl setCallback(IDebugStatusChangeListener iDebugStatusChangeListener) {
                    return this;
                }

                @Override
                public void addDebugLayout(Activity activity) {

                }
            };
        }
        return debugSystemControl;
    }

    public static IDebugSystemControl debugSystemControl;

    /**
     * @param debugControl 替换SDK中的DebugSystemControl
     */
    public static void setDebugSystemControl(IDebugSystemControl debugControl) {
        debugSystemControl = debugControl;
    }

    public static IDebugPageControl getDebugPageControl() {
        if (debugPageControl == null) {
            debugPageControl = new IDebugPageControl() {
                @Override
                public void createDebugFragmentPage(String title, Fragment fragment) {

                }

                IDebugWidgetGroup iDebugWidgetGroup = new IDebugWidgetGroup() {
                    @Override
                    public IDebugWidgetGroup addWidget(BaseWidget baseWidget) {
                        return this;
                    }
                };

                @Override
                public IDebugWidgetGroup createDebugWidgetGroup(String title) {
                    return iDebugWidgetGroup;
                }

                @Override
                public IDebugWidgetGroup createDebugWidgetGroup(String title, int orientation) {
                    return iDebugWidgetGroup;
                }

                IEditAndButtonPage iEditAndButtonPage = new IEditAndButtonPage() {
                    @Override
                    public IEditAndButtonPage setEditTexts(String... texts) {
                        return this;
                    }

                    @Override
                    public IEditAndButtonPage setButtons(String... texts) {
                        return this;
                    }

                    @Override
                    public IEditAndButtonPage setEnableLog(boolean enableLog) {
                        return null;
                    }

                    @Override
                    public IEditAndButtonPage addLog(String logString) {
                        return this;
                    }

                    @Override
                    public IEditAndButtonPage setListener(IDebugEditAndButtonPageListener iDebugEditAndButtonPageListener) {
                        return this;
                    }
                };

                @Override
                public IEditAndButtonPage createDebugEditAndButtonPage(String title) {
                    return iEditAndButtonPage;
                }

                IDebugWidgetPage iDebugWidgetPage = new IDebugWidgetPage() {

                    @Override
                    public IDebugWidgetPage createDebugWidgetGroup(String title, int orientation) {
                        return this;
                    }

                    @Override
                    public IDebugWidgetPage createDebugWidgetGroup(String title) {
                        return this;
                    }

                    @Override
                    public IDebugWidgetPage addWidget(BaseWidget baseWidget) {
                        return this;
                    }
                };

                @Override
                public IDebugWidgetPage createDebugWidgetPage(String title) {
                    return iDebugWidgetPage;
                }
            };
        }
        return debugPageControl;
    }

    public static IDebugPageControl debugPageControl;

    /**
     * @param debugControl 替换SDK中的debugPageControl
     */
    public static void setDebugPageControl(IDebugPageControl debugControl) {
        debugPageControl = debugControl;
    }

    public static IDebugLogControl getDebugLogControl() {
        if (debugLogControl == null) {
            debugLogControl = new IDebugLogControl() {
                @Override
                public void addExceptionLog(Exception exception) {

                }

                @Override
                public void addGeneralLog(int logType, String tag, String... logs) {

                }

                @Override
                public void addAdLog(String tag, String... logs) {

                }

                @Override
                public void addAppLog(String tag, String... logs) {

                }

                @Override
                public void addGameLog(String tag, String... logs) {

                }

                @Override
                public void addStatisticalLog(String tag, String... logs) {

                }

                @Override
                public void addLogModel(int type, String logString) {

                }
            };
        }
        return debugLogControl;
    }

    public static IDebugLogControl debugLogControl;

    /**
     * @param debugControl 替换SDK中的debugLogControl
     */
    public static void setDebugLogControl(IDebugLogControl debugControl) {
        debugLogControl = debugControl;
    }

    /**
     * @param debugSystemControl 【调试控制】 系统设置 + 调试信息 + 系统功能
     * @param editAndButtonControl 【调试控制】 编辑框按钮控制界面
     * @param debugLogControl 【调试控制】 Log日志
     */
    public static void init(IDebugSystemControl debugSystemControl, IDebugPageControl editAndButtonControl, IDebugLogControl debugLogControl) {
        setDebugSystemControl(debugSystemControl);
        setDebugPageControl(editAndButtonControl);
        setDebugLogControl(debugLogControl);
    }

}
