/*
 * Builds and holds the model of a debug panel: an ordered list of CommandPage objects, each made
 * of CommandGroup sections that fill themselves with switch, pair, title, text and blank commands
 * in their initData overrides. The single instance builds two pages in its constructor, an
 * app-information page with five groups and a plugin page with one group, and callers can add
 * pages or groups afterwards. Pages stay unique by title, because addCommandPage merges a page
 * whose title already exists into that page. Switch callbacks read and write SettingConfig, and
 * two of them also change App.get().debug, so the panel and the rest of the app share that flag.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.debug.command.BlankCommand;
import com.jalnoren.debug.command.PairCommand;
import com.jalnoren.debug.command.SwitchCommand;
import com.jalnoren.debug.command.TextCommand;
import com.jalnoren.debug.command.TitleCommand;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.ArrayList;
import java.util.List;

public class CommandManager {

    /**
     * Set once by getInstance; the second null check inside the class lock keeps two threads that
     * both passed the first check from each building a manager.
     */
    private static CommandManager     instance;
    /**
     * Pages keep insertion order, with the constructor's two pages first; addCommandPage never
     * adds a second entry with a title that is already present.
     */
    private        List<CommandPage> commandPages = new ArrayList<>();

    /**
     * Returns the shared manager, building it and its two default pages on first use.
     */
    public static CommandManager getInstance() {
        if (instance == null) {
            synchronized (CommandManager.class) {
                if (instance == null) {
                    instance = new CommandManager();
                }
            }
        }
        return instance;
    }


    /**
     * Private so getInstance is the only way in; building the default pages here means every
     * caller sees them before adding its own.
     */
    private CommandManager() {
        initAppInfoPage();
    }

    /**
     * Groups appear on the page in the order they are added here; what each group contains is
     * produced by its own initData.
     */
    private void initAppInfoPage() {
        addCommandPage(new CommandPage.Builder("应用信息")
                .addCommandGroup(createSettingPage())
                .addCommandGroup(createBasicInfoCommandGroup())
                .addCommandGroup(createPermissionInfoCommandGroup())
                .addCommandGroup(createMetaDataCommandGroup())
                .addCommandGroup(createSwitchCommandGroup())
                .build());
        addCommandPage(new CommandPage.Builder("插件功能")
                .addCommandGroup(createPluginCommandGroup())
                .build());
    }

    private CommandGroup createSettingPage() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("配置信息");
                // Picks which override switch exists. A build whose metadata marks DEBUG gets a
                // switch that forces release mode, and any other build gets a switch that forces
                // test mode, so only one of the two is offered.
                if (App.get().METADATA.getBoolean("DEBUG")) {
                    addCommand(new SwitchCommand("强制正式模式", "开启后应用强制变为正式应用，请求网络变更为正式网络。", new SwitchCommand.Callback() {
                        @Override
                        public boolean getValue() {
                            return SettingConfig.getInstance().isOpenReleaseModel();
                        }

                        @Override
                        public void changeSwitch(boolean isOpen) {
                            // Turning the switch off restores the flag from metadata, which in
                            // this branch is true: on sets debug to false, off sets it back to
                            // true, and the choice is also stored in SettingConfig.
                            if (isOpen) {
                                App.get().debug = false;
                            } else {
                                App.get().debug = App.get().METADATA.getBoolean("DEBUG");
                            }
                            SettingConfig.getInstance().setOpenReleaseModel(isOpen);
                        }
                    }));
                } else {
                    addCommand(new SwitchCommand("强制测试模式", "开启后应用强制变为测试应用，请求网络变更为测试网络。", new SwitchCommand.Callback() {
                        @Override
                        public boolean getValue() {
                            return SettingConfig.getInstance().isOpenDebugModel();
                        }

                        @Override
                        public void changeSwitch(boolean isOpen) {
                            // Mirror of the release switch: with DEBUG false in metadata, on sets
                            // debug to true and off puts it back to false.
                            if (isOpen) {
                                App.get().debug = true;
                            } else {
                                App.get().debug = App.get().METADATA.getBoolean("DEBUG");
                            }
                            SettingConfig.getInstance().setOpenDebugModel(isOpen);
                        }
                    }));
                }

                addCommand(new SwitchCommand("应用日志", "开启后在控制台显示应用日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public void changeSwitch(boolean isOpen) {
                        SettingConfig.getInstance().setOpenAppLog(isOpen);
                    }

                    @Override
                    public boolean getValue() {
                        return SettingConfig.getInstance().isOpenAppLog();
                    }
                }));

                addCommand(new SwitchCommand("经分日志", "开启后在控制台显示经分日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public void changeSwitch(boolean isOpen) {
                        SettingConfig.getInstance().setOpenAiolosLog(isOpen);
                    }

                    @Override
                    public boolean getValue() {
                        return SettingConfig.getInstance().isOpenAiolosLog();
                    }
                }));

                addCommand(new SwitchCommand("友盟日志", "开启后在控制台显示友盟日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public void changeSwitch(boolean isOpen) {
                        SettingConfig.getInstance().setOpenUmengLog(isOpen);
                    }

                    @Override
                    public boolean getValue() {
                        return SettingConfig.getInstance().isOpenUmengLog();
                    }
                }));

                addCommand(new SwitchCommand("网络日志", "开启后在控制台可查看网络请求情况，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public boolean getValue() {
                        return SettingConfig.getInstance().isOpenHttpLogListener();
                    }

                    @Override
                    public void changeSwitch(boolean isOpen) {
                        SettingConfig.getInstance().setOpenHttpLogListener(isOpen);
                    }
                }));

                addCommand(new SwitchCommand("游戏日志", "开启后在控制台游戏日志中查看Unity3d发送的日志信息。", new SwitchCommand.Callback() {
                    @Override
                    public boolean getValue() {
                        return SettingConfig.getInstance().isOpenGameLog();
                    }

                    @Override
                    public void changeSwitch(boolean isOpen) {
                        SettingConfig.getInstance().setOpenGameLog(isOpen);
                    }
                }));
            }
        };
    }

    /**
     * Lists app, device and memory details as label and value rows, with blank rows and title rows
     * splitting the three blocks.
     */
    private CommandGroup createBasicInfoCommandGroup() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("基础信息");
                setWidth(UIUtil.dip2Px(240));
                // Every row is added inside this try, after the package lookup, so a
                // NameNotFoundException leaves the group with its title and width but no rows.
                try {
                    PackageInfo packageInfo = App.get().getPackageManager().
                            getPackageInfo(App.get().getPackageName(), 0);
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;

                    addCommand(new TitleCommand("应用信息"));
                    addCommand(new PairCommand("名称", String.valueOf(applicationInfo.loadLabel(App.get().getPackageManager()))));
                    addCommand(new PairCommand("包名", App.get().getPackageName()));
                    addCommand(new PairCommand("渠道", App.get().channel));
                    addCommand(new PairCommand("版本", String.valueOf(packageInfo.versionCode)));
                    addCommand(new PairCommand("版本号", packageInfo.versionName));
                    // The paid and mode rows use callbacks, so they show the value at the moment
                    // getValue is called; the other rows hold strings captured once when initData
                    // runs.
                    addCommand(new PairCommand("是否付费", new PairCommand.Callback() {
                        @Override
                        public String getValue() {
                            return AccountPao.isPaid() ? "是" : "否";
                        }
                    }));
                    addCommand(new PairCommand("模式", new PairCommand.Callback() {
                        @Override
                        public String getValue() {
                            return App.get().debug ? "测试" : "正式";
                        }
                    }));

                    addCommand(new BlankCommand());
                    //设备信息
                    addCommand(new TitleCommand("设备信息"));
                    addCommand(new PairCommand("手机型号", UIUtil.getDeviceManufacturer()));
                    addCommand(new PairCommand("AndroidId", AiolosAnalytics.get().getAndroidId(App.get())));
                    addCommand(new PairCommand("IMEI", AiolosAnalytics.get().getAiolosImei()));
                    addCommand(new PairCommand("MAC", AiolosAnalytics.get().getAiolosMac()));
                    addCommand(new PairCommand("DeviceId", AiolosAnalytics.get().getDeviceid(App.get())));

                    //内存信息
                    addCommand(new BlankCommand());
                    addCommand(new TitleCommand("内存信息"));
                    // Runtime reports bytes, and dividing twice by 1024 with integer division
                    // gives whole megabytes rounded down: 268435456 bytes shows as 256M and
                    // 1572864 bytes as 1M.
                    Runtime rt = Runtime.getRuntime();
                    long   maxMemory = rt.maxMemory();
                    addCommand(new PairCommand("最大可用内存", maxMemory / 1024 / 1024 + "M"));

                    long totalMemory = rt.totalMemory();
                    addCommand(new PairCommand("当前可用内存", totalMemory / 1024 / 1024 + "M"));

                    long freeMemory = rt.freeMemory();
                    addCommand(new PairCommand("当前空闲内存", freeMemory / 1024 / 1024 + "M"));

                    // Reads the runtime again instead of reusing totalMemory and freeMemory, so
                    // this figure can differ slightly from the two rows above if the heap changed
                    // between the calls.
                    addCommand(new PairCommand("当前已使用内存", (rt.totalMemory() - rt.freeMemory()) / 1024 / 1024 + "M"));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Lists requested permissions, activities and receivers, each under its own title. Every
     * lookup has its own try, so a failure in one block still lets the others add their rows.
     */
    private CommandGroup createPermissionInfoCommandGroup() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("应用配置信息");
                setWidth(UIUtil.dip2Px(370));

                PackageManager pm          = App.get().getPackageManager();
                String         packageName = App.get().getPackageName();
                try {
                    // Permissions are looked up for App.get().packName, while the activity and
                    // receiver blocks use the name from getPackageName.
                    PackageInfo packageInfo = pm.getPackageInfo(App.get().packName, PackageManager.GET_PERMISSIONS);
                    String[]    permissions = packageInfo.requestedPermissions;
                    // A title is added only when there is at least one entry, so an app without
                    // permissions shows no empty heading; the same check guards the next two
                    // blocks.
                    if (permissions != null && permissions.length != 0) {
                        addCommand(new TitleCommand("权限信息"));
                        for (String str : permissions) {
                            addCommand(new TextCommand(str));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    ActivityInfo[] activityInfos = packageInfo.activities;
                    if (activityInfos != null && activityInfos.length != 0) {
                        addCommand(new TitleCommand("activity信息"));
                        for (ActivityInfo activityInfo : activityInfos) {
                            addCommand(new TextCommand(activityInfo.name));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
                    // The Android package API describes receivers with ActivityInfo, so the same
                    // name field is read as for activities.
                    ActivityInfo[] activityInfos = packageInfo.receivers;
                    if (activityInfos != null && activityInfos.length != 0) {
                        addCommand(new TitleCommand("broadcastreceiver信息"));
                        for (ActivityInfo activityInfo : activityInfos) {
                            addCommand(new TextCommand(activityInfo.name));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Shows every manifest meta-data entry as a key and value row.
     */
    private CommandGroup createMetaDataCommandGroup() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("MetaData");
                setWidth(UIUtil.dip2Px(200));
                try {
                    PackageManager pm = App.get().getPackageManager();
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(App.get().getPackageName(), PackageManager.GET_META_DATA);
                    Bundle          metaData        = applicationInfo.metaData;
                    // applicationInfo.metaData is null when the manifest declares no meta-data;
                    // keySet then throws a NullPointerException, which the catch below swallows,
                    // leaving the group empty.
                    for (String key : metaData.keySet()) {
                        Object value = metaData.get(key);
                        // String.valueOf turns any value type into text, and a null value into
                        // "null".
                        addCommand(new PairCommand(key, String.valueOf(value)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Fills the second default page with the names returned by AppModuleManager, one text row
     * each, in the order that call returns them.
     */
    private CommandGroup createPluginCommandGroup() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("组件信息");
                setWidth(UIUtil.dip2Px(260));
                addCommand(new TitleCommand("插件列表"));
                for (String moduleName : AppModuleManager.get().listAllAppModules()) {
                    addCommand(new TextCommand(moduleName));
                }
            }
        };
    }


    /**
     * All four rows read their flags through callbacks, so each shows the on or off state current
     * when getValue is called rather than when the group was built.
     */
    private CommandGroup createSwitchCommandGroup() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("开关信息");
                setWidth(UIUtil.dip2Px(200));
                addCommand(new PairCommand("mv内左侧推荐", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return AdManagerPao.isMediaMvReOpen() ? "开" : "关";
                    }
                }));
                addCommand(new PairCommand("左下角推荐", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return AdManagerPao.isMediaWelcomReOpen() ? "开" : "关";
                    }
                }));
                addCommand(new PairCommand("banner", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return AdManagerPao.isMediaBannerOpen() ? "开" : "关";
                    }
                }));
                addCommand(new PairCommand("banner关闭广告按钮开关", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return PayUtil.INSTANCE.isPayOpen() ? "开" : "关";
                    }
                }));
            }
        };
    }

    /**
     * Merges by title. If a page with an equal title exists, the new page's groups are appended to
     * it in order and the new CommandPage object itself is not stored; otherwise the page goes at
     * the end. Adding a page titled like the second default page with two groups leaves two pages,
     * the second now holding three groups.
     */
    public void addCommandPage(CommandPage commandPage) {
        for(CommandPage page : commandPages){
            // TextUtils.equals treats two null titles as equal, so pages with no title merge into
            // one another as well.
            if(TextUtils.equals(page.getTitle(),commandPage.getTitle())){
                for(CommandGroup group : commandPage.getGroups()){
                    page.addGroup(group);
                }
                // Stops at the first match, so the groups are merged into one page only.
                return;
            }
        }
        commandPages.add(commandPage);
    }

    /**
     * The index counts pages in list order, 0 being the app-information page built here. An index
     * at or past the size is ignored without error, while a negative index reaches get and throws
     * IndexOutOfBoundsException.
     */
    public void addCommandGroup(int index, CommandGroup group) {
        if (index < commandPages.size()) {
            commandPages.get(index).addGroup(group);
        }
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes change what this manager
     * holds.
     */
    public List<CommandPage> getCommandPages() {
        return commandPages;
    }

    /**
     * Replaces the whole list, default pages included; later addCommandPage and addCommandGroup
     * calls work on the list given here, and a null list would make them throw.
     */
    public void setCommandPages(List<CommandPage> commandPages) {
        this.commandPages = commandPages;
    }
}
