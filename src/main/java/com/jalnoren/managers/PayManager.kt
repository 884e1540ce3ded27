/*
 * Sends an in-game purchase to a channel-specific payment plugin or to PayPao. pay needs a
 * logged-in account, otherwise it reports code "3". thirdPay picks the plugin by channel and
 * reports the outcome through PayGameCallback.callPay, with "1" on success or "0" and the error
 * message on failure.
 */
package com.jalnoren.managers

import com.jalnoren.app.App
import com.jalnoren.bean.PurchaseDataBean
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.game.callback.PayGameCallback
import com.jalnoren.plugins.interfaces.IGamePay
import com.jalnoren.plugins.pao.PayPao
import com.jalnoren.plugins.pao.VivoUnionPao
import com.jalnoren.utils.PluginUtil
import com.ralbetec.jalnoren.baseservice.impl.AccountManager
import com.ralbetec.jalnoren.baseservice.module.IAccount
import rx.Observer

object PayManager {

    private fun thirdPay(productId: String, money: String?) {
        val plugin: IGamePay? = if (ChannelUtil.isHuaweiGroup()) {
            PluginUtil.getPlugin("HuaweiPay") as IGamePay?
        } else if (ChannelUtil.isOppo()) {
            PluginUtil.getPlugin( "OppoPay") as IGamePay?
        } else if (ChannelUtil.isVivo()) {
            PluginUtil.getPlugin(VivoUnionPao.pluginName) as IGamePay?
        } else if (ChannelUtil.isXiaomi()) {
            PluginUtil.getPlugin( "XiaomiUnion") as IGamePay?
        } else {
            null
        }
        // With no matching channel, or no plugin returned by PluginUtil, payment falls back to
        // PayPao with a PurchaseDataBean; that path reports no result here.
        if (plugin == null) {
            val purchaseDataBean = PurchaseDataBean(productId, money, "", "1")
            PayPao.toPay(App.get().curAct,purchaseDataBean)
        } else {
            plugin.pay(productId,object : Observer<String> {
                // Completion carries no result; success is reported only from onNext.
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    PayGameCallback.callPay("0",e?.message,productId)
                }

                override fun onNext(t: String?) {
                    PayGameCallback.callPay("1","付费成功",productId)
                }

            })
        }
    }

    fun pay(productId: String,money: String?){
        val iAccount: IAccount = AccountManager.get()
        if(iAccount.isLogin()){
            thirdPay(productId,money)
        }else{
            PayGameCallback.callPay("3","登录异常",productId)
        }
    }
}
