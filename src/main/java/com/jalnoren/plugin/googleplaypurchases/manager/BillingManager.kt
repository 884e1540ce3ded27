/*
 * Sits between callers and BillingHelper's asynchronous in-app detail, restore and purchase
 * requests. Each result goes to the caller's Observer when one is given, and otherwise to a
 * PurchaseHelper callback with a string status: "1" for success, "0" for a failed purchase, or the
 * error message. restorePurchases rebuilds the shared purchasedSkus list that isPurchased reads.
 * isPurchased therefore reflects only the last successful restore, since pay does not add to that
 * list. The remove-ads flag is stored and announced to AppModuleManager through saveNoAd, after a
 * restore or after payNoAd.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jalnoren.app.App
import com.jalnoren.plugin.googleplaypurchases.R
import com.jalnoren.plugin.googleplaypurchases.bean.ProductDetailBean
import com.jalnoren.plugin.googleplaypurchases.common.BillingHelper
import com.jalnoren.plugin.googleplaypurchases.common.PurchaseHelper
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.LoadingDialog
import com.google.gson.Gson
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import rx.Observer

/**
 * 描述：用于维护管理购买过程中的业务逻辑，属于业务层。
 */
object BillingManager {

    //一周的秒数
    private const val weekMillis = 7L * 24L * 60L * 60L
    //一周是否已经到期
    fun isWeekExpired(startTime: Long): Boolean
            = ((System.currentTimeMillis() - startTime) / 1000) >= weekMillis

    /**
     * Holds every SKU from the last restored purchase list, without duplicates.
     */
    private var purchasedSkus = ArrayList<String>()
    //是否购买了去广告商品。
    private var noAd = false

    /**
     * SKUs already present are skipped, so a SKU held by more than one purchase appears once.
     */
    private fun addSku(sku: String) {
        if (purchasedSkus.contains(sku))
            return
        purchasedSkus.add(sku)
    }

    /**
     * 获取商品详情（价格）。
     */
    fun getSkuDetailsWithCallBack(skuList: MutableList<String>) {
        // On success this variant only logs the details. callGetDetailResult is called just on
        // error, with an empty string.
        BillingHelper.get.querySkus(skuList, BillingClient.SkuType.INAPP, object : Observer<List<SkuDetails>> {
            override fun onNext(skuDetailsList: List<SkuDetails>) {
                BBLogUtil.e("BillingManager", Gson().toJson(skuDetailsList)) //先不做处理
            }

            override fun onError(e: Throwable?) {
                PurchaseHelper.callGetDetailResult("")
            }

            override fun onCompleted() {
            }

        })
    }

    /**
     * 获取商品详情（价格）。
     */
    fun getSkuDetails(skuList: MutableList<String>) {
        BillingHelper.get.querySkus(skuList, BillingClient.SkuType.INAPP, object : Observer<List<SkuDetails>> {
            override fun onNext(skuDetailsList: List<SkuDetails>) {
                // Each SkuDetails becomes a ProductDetailBean of its sku and display price, and
                // the list is serialised to JSON. For example, two queried SKUs give a two-element
                // JSON array.
                val productDetailList = buildProductDetails(skuDetailsList)
                val result = Gson().toJson(productDetailList)
                BBLogUtil.e("BillingManager", result)
                PurchaseHelper.callGetDetailResult(result)
            }

            override fun onError(e: Throwable?) {
                // An empty string tells the detail callback that the query failed.
                PurchaseHelper.callGetDetailResult("")
            }

            override fun onCompleted() {
            }

        })
    }

    /**
     * 是否已经付费购买过
     */
    fun isPurchased(productId: String): Boolean {
        // This is a linear scan, and it returns false before any restore has filled the list.
        for (sku in purchasedSkus) {
            if (sku == productId)
                return true
        }
        return false
    }

    /**
     * 恢复付费购买信息。
     */
    fun restorePurchases(observer: Observer<ArrayList<String>>?) {
        BillingHelper.get.queryPurchases(BillingClient.SkuType.INAPP, object : Observer<List<Purchase>> {
            override fun onNext(purchasesList: List<Purchase>) {
                // The list is cleared first so SKUs no longer owned drop out.
                purchasedSkus.clear()
                var noAdPurchase: Purchase? = null
                for (purchase in purchasesList) {
                    // If several purchases hold either remove-ads SKU, the last one wins, but only
                    // whether one was found matters later.
                    if ("remove_ads" in purchase.skus)
                        noAdPurchase = purchase
                    if ("remove_ads_7days" in purchase.skus)
                        noAdPurchase = purchase
                    purchase.skus.forEach { addSku(it) }
                }
                if (observer == null)
                    // Status "1" means success, with an empty message.
                    PurchaseHelper.callRestoreResult("1", "", purchasedSkus)
                else
                    observer.onNext(purchasedSkus)
                // The flag is saved after the result is delivered, and it is false when no
                // remove-ads purchase is owned.
                saveNoAd(noAdPurchase != null)
            }

            override fun onError(e: Throwable) {
                if (observer == null)
                    // The error message becomes the status and the cause's message becomes the
                    // detail.
                    PurchaseHelper.callRestoreResult(e.message!!, e.cause?.message, null)
                else
                    observer.onError(e)
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * Synchronisation covers only starting the request, because results arrive later through the
     * observer.
     */
    @Synchronized
    fun pay(productId: String, observer: Observer<Boolean>?) {
        BillingHelper.get.purchase(productId, BillingClient.SkuType.INAPP, object : Observer<List<Purchase>> {
            override fun onNext(purchase: List<Purchase>?) {
                // A null purchase list is reported as success.
                if (purchase == null) {
                    if (observer == null)
                        PurchaseHelper.callPayResult("1", "", productId)
                    else
                        observer.onNext(true)
                    return
                } else {
                    for (p in purchase) {
                        // Success needs a returned purchase whose SKUs contain productId. For
                        // example, buying "remove_ads" but receiving only other SKUs falls through
                        // to status "0".
                        if (productId in p.skus) {
                            if (observer == null)
                                PurchaseHelper.callPayResult("1", "", productId)
                            else
                                observer.onNext(true)
                            return
                        }
                    }
                }
                if (observer == null)
                    PurchaseHelper.callPayResult("0", "", productId)
                else
                    observer.onNext(false)
            }

            override fun onError(e: Throwable) {
                if (observer == null)
                    PurchaseHelper.callPayResult(e.message!!, e.cause?.message, productId)
                else
                    observer.onError(e)
            }

            override fun onCompleted() {
            }
        })
    }

    //去广告商品购买
    fun payNoAd() {
        // The dialog is built only when a main activity exists. Both show and dismiss are posted
        // through UIUtil.postTaskSafely.
        val loadingDialog = if (App.get().mainActivity != null)
            LoadingDialog.Builder().create(App.get().mainActivity)
        else
            null
        UIUtil.postTaskSafely {
            loadingDialog?.show()
        }
        pay("remove_ads", object : Observer<Boolean> {
            override fun onNext(t: Boolean) {
                UIUtil.postTaskSafely {
                    loadingDialog?.dismiss()
                }
                // The flag is written from the result, so a failed purchase stores false.
                saveNoAd(t)
                if (t) {
                    ToastUtil.showToastShort(UIUtil.getString(R.string.google_purchases_purchase_success))
                } else {
                    ToastUtil.showToastShort(UIUtil.getString(R.string.google_purchases_purchase_fail))
                }
            }

            // An error leaves the stored remove-ads flag unchanged.
            override fun onError(e: Throwable?) {
                UIUtil.postTaskSafely {
                    loadingDialog?.dismiss()
                }
                e?.printStackTrace()
                ToastUtil.showToastShort(UIUtil.getString(R.string.google_purchases_purchase_fail))
            }

            override fun onCompleted() {
            }

        })
    }

    private fun buildProductDetails(skuDetailList: List<SkuDetails>): List<ProductDetailBean> {
        val productDetails = ArrayList<ProductDetailBean>()
        for (skuDetail in skuDetailList) {
            val productId = skuDetail.sku
            val price = skuDetail.price
            productDetails.add(ProductDetailBean(productId, price))
        }
        return productDetails
    }

    private fun saveNoAd(noAd: Boolean) {
        // The flag is persisted under a fixed key, then modules are notified through
        // onActivityResult with request code 9009 and result 1 or 0.
        SpUtil.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", noAd)
        AppModuleManager.get().onActivityResult(null, 9009, if (noAd) 1 else 0, null)
    }

}
