/*
 * Dispatches log, json and xml messages. Output happens only when the local show switch and
 * BBHelper.isDebug are both on. While interceptors are enabled, each enabled one whose tags match
 * the message groups may take over the message. Otherwise the message goes to the IBBLog
 * implementation registered as "SDK_LogManager", which is looked up lazily. An empty tag is
 * replaced with the caller's class name from the stack. Each method returns true only when the
 * message reached the implementation.
 */
package com.ralbetec.jalnoren.base.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.interfaces.ILogManager;
import com.ralbetec.jalnoren.base.modules.IBBLog;

import java.util.ArrayList;
import java.util.List;

class BaseLogManager implements ILogManager {
    private boolean showLogSwitch=true;//是否需要输出日志
    /**
     * Added interceptors are ignored until openInterceptor(true) is called.
     */
    private boolean interceptorSwitch=false;//拦截器开关
    /**
     * Set after the first lookup even when no module is found, so a missing implementation is
     * never looked up again and this instance stays silent.
     */
    private boolean hasInit=false;
    IBBLog mLogImpl;//日志实现模块
    /**
     * A plain ArrayList with no locking; adding or removing while a message is being dispatched is
     * not guarded.
     */
    List<LogInterceptor> logInterceptorList=new ArrayList<>(1);

    @Override
    public void showLog(boolean isShow) {
        this.showLogSwitch=isShow;
    }

    @Override
    public void openInterceptor(boolean openInterceptor) {
        this.interceptorSwitch=openInterceptor;
    }

    /**
     * 是否显示日志
     * @return
     */
    private boolean showLog(){
        // Example: showLog(true) in a non-debug build still logs nothing.
        return showLogSwitch&&BBHelper.isDebug();
    }

    /**
     * 获取对应的日志实现的模块
     * @return
     */
    private IBBLog getLogImpl(){
        if(mLogImpl==null&&!hasInit){
            // Locks on a class object shared by all instances, and mLogImpl is checked again
            // inside the lock.
            synchronized(LogManager.class){
                if(mLogImpl==null){
                    mLogImpl=ModuleManager.getModule("SDK_LogManager",IBBLog.class);
                    hasInit=true;
                }
            }
        }
        return mLogImpl;
    }

    public boolean log(int priority, String tag, List<String> groups, Object... obj) {
        return log(false, priority, tag, groups, obj);
    }

    @Override
    public void addInterceptor(LogInterceptor logInterceptor) {
        logInterceptorList.add(logInterceptor);
    }

    @Override
    public void removeInterceptor(LogInterceptor logInterceptor) {
        logInterceptorList.remove(logInterceptor);
    }

    @Override
    public boolean log(boolean isArray, int priority, String tag, List<String> groups, Object... obj) {
        if(!showLog()){
            return false;
        }
        try {
            // An interceptor with no tags sees every message. One with tags runs only if groups
            // contains at least one of them: tags {"net"} with groups ["net","ui"] runs it, while
            // null or empty groups skip it.
            if(interceptorSwitch&&logInterceptorList!=null&&logInterceptorList.size()>0){
                for(LogInterceptor logInterceptor:logInterceptorList){
                    if(logInterceptor!=null&&logInterceptor.isEnable()){
                        String[] tags=logInterceptor.getTags();
                        if(tags!=null&&tags.length>0){
                            if(groups==null||groups.size()==0){
                                continue;
                            }
                            boolean containGroup=false;
                            for(String g:tags){
                                if(groups.contains(g)){
                                    containGroup=true;
                                    break;
                                }
                            }
                            if(!containGroup){
                                continue;
                            }
                        }
                        boolean ret= logInterceptor.log(isArray,priority,tag,groups,obj);
                        // true means the interceptor consumed the message: later interceptors and
                        // the implementation are skipped and the result is false.
                        if(ret){
                            return false;
                        }
                    }
                }
            }
            if(getLogImpl()!=null){
                // Resolves a missing tag with a stack offset one deeper than json and xml use.
                getLogImpl().log(isArray,priority,getLogTag(tag),groups,obj);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean json(int priority, String tag, List<String> groups, Object json) {
        if(!showLog()){
            return false;
        }
        try {
            // Same interceptor filtering as log; only the forwarded call differs.
            if(interceptorSwitch&&logInterceptorList!=null&&logInterceptorList.size()>0){
                for(LogInterceptor logInterceptor:logInterceptorList){
                    if(logInterceptor!=null&&logInterceptor.isEnable()){
                        String[] tags=logInterceptor.getTags();
                        if(tags!=null&&tags.length>0){
                            if(groups==null||groups.size()==0){
                                continue;
                            }
                            boolean containGroup=false;
                            for(String g:tags){
                                if(groups.contains(g)){
                                    containGroup=true;
                                    break;
                                }
                            }
                            if(!containGroup){
                                continue;
                            }
                        }
                        boolean ret= logInterceptor.json( priority, tag, groups, json);
                        if(ret){
                            return false;
                        }
                    }
                }
            }
            if(getLogImpl()!=null){
                getLogImpl().json(priority,getTag(tag),groups,json);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean xml(int priority, String tag, List<String> groups, String xml) {
        if(!showLog()){
            return false;
        }
        try {
            if(interceptorSwitch&&logInterceptorList!=null&&logInterceptorList.size()>0){
                for(LogInterceptor logInterceptor:logInterceptorList){
                    if(logInterceptor!=null&&logInterceptor.isEnable()){
                        String[] tags=logInterceptor.getTags();
                        if(tags!=null&&tags.length>0){
                            if(groups==null||groups.size()==0){
                                continue;
                            }
                            boolean containGroup=false;
                            for(String g:tags){
                                if(groups.contains(g)){
                                    containGroup=true;
                                    break;
                                }
                            }
                            if(!containGroup){
                                continue;
                            }
                        }
                        boolean ret= logInterceptor.xml(priority, tag, groups, xml);
                        if(ret){
                            return false;
                        }
                    }
                }
            }
            if(getLogImpl()!=null){
                getLogImpl().xml(priority,getTag(tag),groups,xml);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private String getTag(String tag){
        // Both null and "" trigger the lookup. If the stack lookup fails, the tag becomes null.
        if(TextUtils.isEmpty(tag)){
            try {
                tag=  BBHelper.getStackClassName(6);//跟着代理类扩展
            }catch (Exception e){
            }
        }
        return tag;
    }

    private String getLogTag(String tag){
        if(TextUtils.isEmpty(tag)){
            try {
                tag=  BBHelper.getStackClassName(7);
            }catch (Exception e){
            }
        }
        return tag;
    }
}
