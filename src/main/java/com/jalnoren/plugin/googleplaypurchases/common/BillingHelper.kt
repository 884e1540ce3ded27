/*
 * Wraps one BillingClient in a lazily built singleton that is also the client's purchase listener.
 * Every query runs through connect, which runs the action straight away when the client is ready,
 * otherwise after a successful startConnection, and reports a setup failure to the caller's
 * observer. purchase chains a SKU lookup into launchBillingFlow and parks its observer in
 * purchaseObserver. onPurchasesUpdated takes that observer, clears the field, acknowledges new
 * purchases and reports the result. Only one purchase observer is held, so a second purchase made
 * before the first is answered replaces it.
 */
package com.jalnoren.plugin.googleplaypurchases.common

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jalnoren.app.App
import com.jalnoren.utils.BBLogUtil
import rx.Observer

/**
 * 描述：Google Play 结算客户端的封装，属于数据层。
 * 每次操作前确保与 Play 商店服务连接；失败以 Throwable 回调，message 为结算响应码（BillingResponseCode），
 * cause 的 message 为调试说明。
 * 购买成功（或商品已拥有）以 onNext 回调：OK 时带本次购买列表，ITEM_ALREADY_OWNED 时为 null。
 */
class BillingHelper private constructor() : PurchasesUpdatedListener {

    companion object {
        /**
         * by lazy is synchronized by default, so the helper, and with it the client, is built
         * once, on first access to get.
         */
        val get: BillingHelper by lazy { BillingHelper() }
    }

    /**
     * setListener(this) is what routes Play's purchase results to onPurchasesUpdated below.
     */
    private val client: BillingClient = BillingClient.newBuilder(App.get())
        .setListener(this)
        .enablePendingPurchases()
        .build()

    //等待购买结果的回调
    private var purchaseObserver: Observer<List<Purchase>>? = null

    /**
     * 查询商品详情。
     */
    fun querySkus(skuList: MutableList<String>, type: String, observer: Observer<List<SkuDetails>>) {
        connect(observer) {
            val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(type).build()
            client.querySkuDetailsAsync(params) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A null list with an OK code is delivered as an empty list, so onNext never
                    // gets null here.
                    observer.onNext(list ?: emptyList())
                    observer.onCompleted()
                } else {
                    observer.onError(error(result))
                }
            }
        }
    }

    /**
     * 查询已购买（已付款）的商品。
     */
    fun queryPurchases(type: String, observer: Observer<List<Purchase>>) {
        connect(observer) {
            client.queryPurchasesAsync(type) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only PURCHASED entries pass, so one purchased and one pending purchase yield
                    // a list of one.
                    observer.onNext(list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED })
                    observer.onCompleted()
                } else {
                    observer.onError(error(result))
                }
            }
        }
    }

    /**
     * 购买商品：先查询商品详情，再在当前界面拉起 Play 购买流程，结果由 onPurchasesUpdated 回调。
     */
    fun purchase(id: String, type: String, observer: Observer<List<Purchase>>) {
        querySkus(arrayListOf(id), type, object : Observer<List<SkuDetails>> {
            override fun onNext(list: List<SkuDetails>) {
                // Picks the details whose sku matches id; an empty or non-matching result leaves
                // details null.
                val details = list.firstOrNull { it.sku == id }
                // Falls back to the main activity when there is no current one.
                val activity = App.get().curActivity ?: App.get().mainActivity
                if (details == null || activity == null) {
                    observer.onError(error(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "no sku $id or no activity"))
                    return
                }
                // Stored before the launch so that any result, including the failure routed below,
                // finds its observer.
                purchaseObserver = observer
                val result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    // A failed launch goes through onPurchasesUpdated, so the stored observer is
                    // cleared and receives onError with this code.
                    onPurchasesUpdated(result, null)
                }
            }

            override fun onError(e: Throwable) {
                observer.onError(e)
            }

            // The SKU query's completion is not forwarded; the purchase observer ends with onNext
            // or onError only.
            override fun onCompleted() {
            }
        })
    }

    /**
     * Play 购买流程的结果。
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Updates with no waiting observer are dropped. Clearing the field before answering means
        // each observer is answered at most once.
        val observer = purchaseObserver ?: return
        purchaseObserver = null
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val paid = purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED } ?: emptyList()
                // Acknowledgement runs asynchronously and its result is only logged; onNext below
                // does not wait for it.
                paid.filter { !it.isAcknowledged }.forEach { acknowledge(it) }
                observer.onNext(paid)
            }
            // Already owned counts as success with a null list, so observers must accept null.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> observer.onNext(null)
            else -> observer.onError(error(result))
        }
    }

    private fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.acknowledgePurchase(params) { r ->
            BBLogUtil.e("BillingHelper", "acknowledge ${purchase.skus} ${r.responseCode}")
        }
    }

    /**
     * 已连接时直接执行，否则先连接；连接失败（如没有 Play 商店）以错误回调。
     */
    private fun connect(observer: Observer<*>, action: () -> Unit) {
        if (client.isReady) {
            action()
            return
        }
        // Each call made while the client is not ready starts a connection with its own listener
        // and action.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    action()
                } else {
                    BBLogUtil.e("BillingHelper", "billing setup ${result.responseCode} ${result.debugMessage}")
                    observer.onError(error(result))
                }
            }

            // Only logged; actions waiting on this connection are neither retried nor failed here.
            override fun onBillingServiceDisconnected() {
                BBLogUtil.e("BillingHelper", "billing service disconnected")
            }
        })
    }

    private fun error(result: BillingResult) = error(result.responseCode, result.debugMessage)

    /**
     * The response code becomes the Throwable message and the debug text becomes the cause
     * message, empty when null. For example, code 4 gives the message "4".
     */
    private fun error(code: Int, msg: String?) = Throwable(code.toString(), Throwable(msg ?: ""))
}
