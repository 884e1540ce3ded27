/*
 * Holds the settings used to start Aiolos, with setters that return this so they can be chained.
 * AiolosHelper.aiolosInit reads the fields directly through package access and copies them into an
 * AiolosConfigBuild, so the getters are not on that path. Defaults leave lifecycle handling to
 * Aiolos, keep anti-debug on, allow Android id and Google ad id collection, enable init, take
 * debug from BBHelper.isDebug() when the object is constructed, and set the event argument length
 * to 512. commit() starts Aiolos from the config that AiolosHelper holds.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;

public final class AiolosCustomConfig {
  /**
   * appKey and the other string fields are copied to the builder as they are, without null or
   * empty checks.
   */
  String appKey;
  //App 打包用的渠道号
  String channel;
  //APP 的名称拼写，例如：bbfish
  String platform;
  //APP 的代码ID，如默认可填 APPID
  String platform2;
  //项目ID，例如,axj ,csj
  String projectId;
  //产品ID，例如 bbfish
  String productId;
  //账号ID
  long accountId;
  //是否由 App 自行处理生命周期，默认关闭
  boolean disableLifeCycle = false;
  // 反作弊校验，默认开启
  boolean disableAntiDebug;
  //是否需要收集 Androidid ，默认需要
  boolean allowToCollectAndroidId = true;
  //是否需要收集 GoogleAdId ，默认需要
  boolean allowToCollectGoogleAdId = true;
  //是否初始化，默认开启
  boolean enableToInit = true;
  //是否开启日志信息，默认等于 debug
  boolean debug = BBHelper.isDebug();
  //设备类型
  String deviceType;
  //设置保存埋点数据的数据库中日志条目大小，大于0时才生效
  int clearEventDataSize;
  //设置每个事件的 参数字段的大小，默认是 512 字节
  int eventArgLength = 512;

  /**
   * Maps null to "", but aiolosInit reads the field itself, so the builder still receives null
   * when no device type was set.
   */
  public String getDeviceType() {
    return deviceType == null ? "" : deviceType;
  }

  public AiolosCustomConfig setDeviceType(String deviceType) {
    this.deviceType = deviceType;
    return this;
  }

  public boolean isDisableAntiDebug() {
    return disableAntiDebug;
  }

  public AiolosCustomConfig setDisableAntiDebug(boolean disableAntiDebug) {
    this.disableAntiDebug = disableAntiDebug;
    return this;
  }

  public String getAppKey() {
    return appKey;
  }

  public AiolosCustomConfig setAppKey(String appKey) {
    this.appKey = appKey;
    return this;
  }

  public String getChannel() {
    return channel;
  }

  public AiolosCustomConfig setChannel(String channel) {
    this.channel = channel;
    return this;
  }

  public String getPlatform() {
    return platform;
  }

  public AiolosCustomConfig setPlatform(String platform) {
    this.platform = platform;
    return this;
  }

  public String getPlatform2() {
    return platform2;
  }

  public AiolosCustomConfig setPlatform2(String platform2) {
    this.platform2 = platform2;
    return this;
  }

  public String getProjectId() {
    return projectId;
  }

  public AiolosCustomConfig setProjectId(String projectId) {
    this.projectId = projectId;
    return this;
  }

  public String getProductId() {
    return productId;
  }

  public AiolosCustomConfig setProductId(String productId) {
    this.productId = productId;
    return this;
  }

  public long getAccountId() {
    return accountId;
  }

  @Deprecated
  public AiolosCustomConfig setAccountId(long accountId) {
    // Writes the same key as AiolosHelper.SP_AIOLOS_ANALYTICS_ACCOUNT; aiolosInit takes the
    // account id from that stored value, not from this field, so the persisted write is what
    // reaches startup.
    CommonSpUtil.get().putLong("aiolos_analytics_accountid",accountId);
    this.accountId = accountId;
    return this;
  }

  public boolean isDisableLifeCycle() {
    return disableLifeCycle;
  }

  public AiolosCustomConfig setDisableLifeCycle(boolean disableLifeCycle) {
    this.disableLifeCycle = disableLifeCycle;
    return this;
  }

  public boolean isDebug() {
    return debug;
  }

  public AiolosCustomConfig setDebug(boolean debug) {
    this.debug = debug;
    return this;
  }

  public boolean getAllowToCollectAndroidId() {
    return allowToCollectAndroidId;
  }

  public AiolosCustomConfig setAllowToCollectAndroidId(boolean allowToCollectAndroidId) {
    this.allowToCollectAndroidId = allowToCollectAndroidId;
    return this;
  }

  public boolean getAllowToCollectGoogleAdId() {
    return allowToCollectGoogleAdId;
  }

  public AiolosCustomConfig setAllowToCollectGoogleAdId(boolean allowToCollectGoogleAdId) {
    this.allowToCollectGoogleAdId = allowToCollectGoogleAdId;
    return this;
  }

  public boolean isEnableToInit() {
    return enableToInit;
  }

  public AiolosCustomConfig setEnableToInit(boolean enableToInit) {
    this.enableToInit = enableToInit;
    return this;
  }

  public int getClearEventDataSize() {
    return clearEventDataSize;
  }

  public AiolosCustomConfig setClearEventDataSize(int clearEventDataSize) {
    // Zero or a negative value leaves the builder's own setting untouched, because aiolosInit
    // applies it only when it is greater than 0.
    this.clearEventDataSize = clearEventDataSize;
    return this;
  }


  public void commit() {
    // Builds from AiolosHelper's static config rather than from this object, so the instance must
    // be the one init() returned or init(config) received; if no init ran, that config is null and
    // aiolosInit fails on its first field read.
    AiolosHelper.aiolosInit();
  }

  public int getEventArgLength() {
    return eventArgLength;
  }

  public AiolosCustomConfig setEventArgLength(int eventArgLength) {
    // Passed to the builder without any range check.
    this.eventArgLength = eventArgLength;
    return this;
  }
}
