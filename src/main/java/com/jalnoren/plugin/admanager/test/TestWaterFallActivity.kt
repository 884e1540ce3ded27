/*
 * A test screen that lets a tester edit a list of ad configuration items, save them as JSON in
 * shared preferences, and run two polling strategies over them. On start, initView restores the
 * saved list into the adapter and fills the two hierarchy fields from the first item. The commit
 * button copies the adapter's items into configList, writes the request count and interval onto
 * the first item, writes fixed test values onto every item, and saves the list. The start buttons
 * pass whatever configList holds at that moment to a new ADPollingBannerLogic, so edits reach a
 * run only after commit.
 */
package com.jalnoren.plugin.admanager.test

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.R
import com.jalnoren.plugin.admanager.logic.banner.logic.ADPollingBannerLogic
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandleFastStrategy
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandlePriorityStrategy
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 功能描述：测试广告瀑布流
 */
class TestWaterFallActivity : BaseAppActivity() {

    /** 配置列表的配置键 */
    val configKey: String = "SP_KEP_TEST_WATER_FALL_CONFIG_LIST_JSON"

    /**
     * Created in initView; on commit its items become configList.
     */
    private var adapter: TestWaterFallAdapter? = null

    /** 广告位 */
    private var adPosition: String = "17"

    /**
     * The list handed to both strategies; replaced on restore and on every commit.
     */
    private var configList: MutableList<AdConfigItemBean> = mutableListOf()

    /** 快速响应的轮询策略 */
    private var fastLogic: ADPollingBannerLogic? = null

    /** 按优先级匹配的轮询策略 */
    private var priorityLogic: ADPollingBannerLogic? = null

    /**
     * Empty body: nothing happens when the base class calls this.
     */
    override fun setScreenRotation() {
    }

    override fun initContentView(): View {
        // Inflated with no parent, so the returned root view is not attached here.
        return View.inflate(this, R.layout.activity_test_water_fall, null)
    }

    override fun initView() {
        super.initView()

        // 初始化列表与适配器
        findViewById<RecyclerView>(R.id.rcc).run {
            layoutManager = LinearLayoutManager(this@TestWaterFallActivity, RecyclerView.VERTICAL, false)
            // Inside run, the bare name adapter means the RecyclerView's property, so the
            // qualified name is needed to set the activity field first.
            this@TestWaterFallActivity.adapter = TestWaterFallAdapter(this@TestWaterFallActivity)
            adapter = this@TestWaterFallActivity.adapter
        }

        // 从本地读取配置列表
        val jsonStr = SpUtil.getString(configKey, "")
        // The empty-string default means nothing was saved, so the list stays empty.
        if (!TextUtils.isEmpty(jsonStr)) {
            // Gson builds an ArrayList for a List type, so the cast to MutableList holds;
            // malformed JSON makes Gson throw here.
            configList = Gson().fromJson<Any>(
                jsonStr,
                object : TypeToken<List<AdConfigItemBean>>() {}.type
            ) as MutableList<AdConfigItemBean>
            adapter?.setItems(configList)
            // Only the first item carries requestNum and requestInterval, matching what commit
            // writes at index 0.
            configList.firstOrNull()?.run {
                findViewById<EditText>(R.id.hierarchyNumberEt).setText(requestNum)
                findViewById<EditText>(R.id.hierarchyLoadTimeEt).setText(requestInterval)
            }
        }
        BBLogUtil.ad("广告测试列表，详细信息：$jsonStr")

        // 添加一项
        findViewById<Button>(R.id.addBtn).setOnClickListener {
            adapter?.addItem()
        }

        // 提交配置
        findViewById<Button>(R.id.commitBtn).setOnClickListener {
            // From here on, start presses use the adapter's current items.
            configList = adapter?.items!!
            // For an empty list no fields are set, but the empty list is still saved as JSON.
            if (!CollectionUtil.isEmpty(configList)) {
                // 以「请求层数」为准
                val requestNum = readRequestNum()

                // 加载间隔
                val loadInterval = readLoadInterval()

                // Both values are stored as strings on item 0 only; for example, fields "3" and ""
                // give "3" and "2".
                configList[0].run {
                    this.requestNum = requestNum.toString()
                    this.requestInterval = loadInterval.toString()
                }

                // 为每一项设置测试用的广告参数
                configList.forEach {
                    it.adPosition = adPosition
                    it.adAppId = "test1111"
                    it.bannerType = 0
                    it.advertiserType = "99999"
                    it.adFormat = "7"
                }
            }

            // 需要将本地的配置缓存到 sp
            val json = Gson().toJson(
                configList,
                object : TypeToken<List<AdConfigItemBean>>() {}.type
            )
            // initView reads this back at the next launch.
            SpUtil.putString(configKey, json)
            BBLogUtil.ad("广告测试列表，详细信息：$json")
        }

        // 「快速响应的轮询策略」开始加载
        findViewById<Button>(R.id.fastTestStartTv).setOnClickListener {
            // Each press builds a new logic and replaces the field without pausing the old one, so
            // the finish button reaches only the latest run.
            fastLogic = ADPollingBannerLogic("「瀑布流-最快」").apply {
                this.pollingTag = "MainActivity"
                // The timeout is read from the field when the button is pressed, not when the
                // config is committed.
                this.start(
                    configList,
                    ADRequestResultHandleFastStrategy(pollingName).apply {
                        this.pollingListener = object : IADPollingRequestListener {

                            // On success, logs the chosen listener's tag and the whole response as
                            // JSON.
                            override fun onSucceed(paraBBADResponse: BBADResponse) {
                                BBLogUtil.ad(
                                    "$pollingName 最终成功，取用 ${paraBBADResponse.bbADListener?.adTag}，详细信息：${
                                        Gson().toJson(paraBBADResponse, BBADResponse::class.java)
                                    }}"
                                )
                            }

                            override fun onFail() {
                                BBLogUtil.ad("$pollingName 最终失败")
                            }

                        }
                    },
                    timeout = readTotalWaitTime()
                )
            }
        }

        // 「快速响应的轮询策略」结束加载
        findViewById<Button>(R.id.fastTestFinishTv).setOnClickListener {
            // Does nothing if the fast start button was never pressed.
            fastLogic?.pausePolling()
        }

        // 「按优先级匹配的轮询策略」开始加载
        findViewById<Button>(R.id.priorityTestStartTv).setOnClickListener {
            priorityLogic = ADPollingBannerLogic("「瀑布流-优先级最高」").apply {
                this.pollingTag = "MainActivity"
                this.start(
                    configList,
                    ADRequestResultHandlePriorityStrategy(pollingName).apply {
                        this.pollingListener = object : IADPollingRequestListener {

                            override fun onSucceed(paraBBADResponse: BBADResponse) {
                                // Logs the chosen tag and its localIndex as the priority.
                                BBLogUtil.ad("$pollingName 暂时取用广告「${paraBBADResponse.bbADListener?.adTag}」，优先级为${paraBBADResponse.localIndex}")
                            }

                            override fun onFail() {
                                BBLogUtil.ad("$pollingName 最终失败")
                            }

                        }
                    },
                    timeout = readTotalWaitTime()
                )
            }
        }

        // 「按优先级匹配的轮询策略」获取当前结果
        findViewById<Button>(R.id.priorityTestGetResultTv).setOnClickListener {
            // Does nothing before the priority start button is pressed.
            priorityLogic?.fallbackPriority()
        }

        // 「按优先级匹配的轮询策略」结束加载
        findViewById<Button>(R.id.priorityTestFinishTv).setOnClickListener {
            priorityLogic?.pausePolling()
        }

        // 广告位置选择
        initAdPositionListener()
    }

    /**
     * 初始化广告位置选择
     */
    private fun initAdPositionListener() {
        // Maps the checked button to a position string; any other id falls back to the declared
        // default.
        findViewById<RadioGroup>(R.id.adPositionRg).setOnCheckedChangeListener { _, checkedId ->
            adPosition = when (checkedId) {
                R.id.splashRb -> {
                    "1"
                }
                R.id.bannerB1Rb -> {
                    "30"
                }
                R.id.bannerB2Rb -> {
                    "31"
                }
                R.id.bannerB3Rb -> {
                    "32"
                }
                else -> {
                    "17"
                }
            }
        }
    }

    /**
     * 读取「请求层数」的值
     */
    private fun readRequestNum(): Int {
        // 以 2 为保底值
        val reservedValue = 2

        // "0" and "-5" fail the > 0 check, and "abc" or "" fail toInt; each of these gives 2.
        return try {
            // 以「请求层数」为准
            val requestNum =
                findViewById<EditText>(R.id.hierarchyNumberEt).text.toString().trim().toInt()
            if (requestNum > 0) {
                requestNum
            } else {
                reservedValue
            }
        } catch (e: NumberFormatException) {
            reservedValue
        }
    }

    /**
     * 读取「总等待时间」的值
     */
    private fun readTotalWaitTime(): Long {
        // 以 10 为保底值
        val reservedValue = 10L
        return try {
            // Any number that parses is returned, including 0 or a negative value; only unparsable
            // text falls back to 10.
            findViewById<EditText>(R.id.totalWaitTimeEt).text.toString().trim().toLong()
        } catch (e: NumberFormatException) {
            reservedValue
        }
    }

    /**
     * 读取「加载间隔」的值
     */
    private fun readLoadInterval(): Int {
        // 以 2 为保底值
        val reservedValue = 2

        return try {
            val requestNum =
                findViewById<EditText>(R.id.hierarchyLoadTimeEt).text.toString().trim().toInt()
            // Same rule as readRequestNum: a value that is not positive, or text that does not
            // parse, gives 2.
            if (requestNum > 0) {
                requestNum
            } else {
                reservedValue
            }
        } catch (e: NumberFormatException) {
            reservedValue
        }
    }

}
