package com.ralbetec.jalnoren.baseservice.module;

/**
 * 调试项目化 辅助接口
 */

interface IDebugSystem {

}
