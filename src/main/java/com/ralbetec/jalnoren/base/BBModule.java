/*
 * Base class for modules: it creates the module implementation lazily by calling getModuleImpl
 * once, stores it, and serves it from getIModuleImpl. By default a module is not debug and is
 * necessary; its version comes from getVersionCode, and it holds a host channel.
 */
package com.ralbetec.jalnoren.base;

public abstract class BBModule<T> implements IBBModule<T> {


    private T module;
    private String hostChannel;


    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isNecessary() {
        return true;
    }



    @Override
    public T getIModuleImpl() {
        // The unsynchronized null check is a fast path. initService checks again under the lock,
        // so concurrent first calls create only one instance; a null result is retried on later
        // calls.
        if(module==null){
            initService();
        }
        return module;
    }

    private synchronized void initService(){
        if(module!=null){
            return;
        }
        module=getModuleImpl();
    }

    protected abstract T getModuleImpl();


    /**
     * 返回模块版本号
     * @return
     */
    @Override
    public int getModuleVersion() {
        return this.getVersionCode();
    }


    /**
     * 获取宿主渠道
     * @return
     */
    @Override
    public String getHostChannel() {
        return hostChannel;
    }

    @Override
    public void setHostChannel(String channel) {
        hostChannel=channel;
    }
}
