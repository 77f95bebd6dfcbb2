/*
 * Defines each stored setting as an enum constant that supplies its own group, storage key and
 * default value through the SettingDefinition methods. Every constant shown uses
 * SettingsGroup.DEFAULT and takes its own constant name as its key. None of the defaults reads the
 * Context it is given, so each default is a fixed value: null, a Boolean, an Integer or an empty
 * string.
 */
package com.daltedex.tark.settings;

import android.content.Context;

public enum SettingItems implements SettingDefinition {

    /**
     CDN 域名
     */

    CdnDomain {
        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            // toString is not overridden, so the key is the constant name, here "CdnDomain".
            // Renaming a constant changes the key it is stored under.
            return this.toString();
        }

        @Override
        public Object getDefaultValue(Context context) {
            // The default is null rather than an empty string, unlike LastChangedInputMethod, so
            // readers must handle a missing value.
            return null;
        }
    },

    /**
     是否已从 Store v4 成功加载
     */
    StoreV4LoadSucceed {
        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return this.toString();
        }

        @Override
        public Object getDefaultValue(Context context) {
            // Returns Boolean true when nothing has been stored under this key yet.
            return true;
        }
    },

    /**
     内置的语言包加载状态
     */
    LocalBundleState {
        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return this.toString();
        }

        @Override
        public Object getDefaultValue(Context context) {
            // The literal is autoboxed to Integer 0, so callers reading the default get an
            // Integer, not a Boolean.
            return 0;
        }
    },

    /**
     最近一次切入的输入法
     */
    LastChangedInputMethod {
        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return this.toString();
        }

        @Override
        public Object getDefaultValue(Context context) {
            // An empty string rather than null, so the default can be compared or printed without
            // a null check.
            return "";
        }
    },

    /**
     最近一次添加的语言包
     */
    JustAddedLangPack {
        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return this.toString();
        }

        @Override
        public Object getDefaultValue(Context context) {
            return null;
        }
    },

    CanShowEnableLangDlg {
        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return this.toString();
        }

        @Override
        public Object getDefaultValue(Context context) {
            // This constant and StoreV4LoadSucceed are the only two settings here whose default is
            // true.
            return true;
        }
    },

    GuideShowCount {
        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return this.toString();
        }

        @Override
        public Object getDefaultValue(Context context) {
            // Autoboxed to Integer 0, so the count starts from zero until a value is stored.
            return 0;
        }
    },

    /**
     * The two CONTACTS_ constants use upper-case names, so their keys are
     * "CONTACTS_NOTIFICATION_SHOWN" and "CONTACTS_REAL_IMPORTED". Both default to Boolean false.
     */
    CONTACTS_NOTIFICATION_SHOWN {
        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return this.toString();
        }

        @Override
        public Object getDefaultValue(Context context) {
            return false;
        }
    },

    CONTACTS_REAL_IMPORTED {
        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return this.toString();
        }

        @Override
        public Object getDefaultValue(Context context) {
            return false;
        }
    };

}
