/*
 * Holds one IAccount for the whole process, found on the first get from the module registered as
 * SDK_AccountManager. If no such module is found, it falls back to a stub that reports a
 * logged-out, non-member state, returns empty strings and a null login, and ignores actions. init
 * can also be called directly to repeat the lookup.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin;
import com.ralbetec.jalnoren.baseservice.module.IAccount;

public class AccountManager {

    private static IAccount jalnorenAccount;

    public static IAccount get() {
        if (jalnorenAccount == null) {
            synchronized (AccountManager.class) {
                // Checked again under the class lock so that concurrent first calls run init only
                // once.
                if (jalnorenAccount == null) {
                    init();
                }
            }
        }
        return jalnorenAccount;
    }

    public static void init() {
        IAccount iAccount = ModuleManager.getModule("SDK_AccountManager", IAccount.class);
        // A null result keeps the account already held, so calling init again never clears one
        // that was found.
        if (iAccount != null) {
            jalnorenAccount = iAccount;
        }
        if (jalnorenAccount == null) {
            jalnorenAccount = getDefaultAccount();
        }
    }

    private static IAccount getDefaultAccount() {
        return new IAccount() {
            @Override
            public boolean isMembers() {
                return false;
            }

            @Override
            public boolean isLogin() {
                return false;
            }

            @Override
            public void onFoldChange(boolean isFold) {
            }

            @Override
            public String getUserInfoJson() {
                return "";
            }

            @Override
            public String getLoginInfoJson() {
                return "";
            }

            @Override
            public String getAccountId() {
                return "";
            }

            @Override
            public String getAccountSign() {
                return "";
            }

            @Override
            public String getAccountSignType() {
                return "";
            }

            @Override
            public ILogin login() {
                // Callers must handle null here, since the stub offers no login flow.
                return null;
            }

            @Override
            public void logout() {
            }

            @Override
            public void clearUserData() {
            }
        };
    }
}
