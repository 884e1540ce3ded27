package com.jalnoren.plugin.magicview.campaign.activity;

/**
 * 描述：竖屏应用的锤子动画页（清单中锁定竖屏，其余同横屏页）
 */
public class ShowHammer4VerticalActivity extends ShowHammerActivity {
}
