// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk.api): the look of the authorization page. The
// stand-in shows no such page, so the settings are only kept.
package cn.jiguang.verifysdk.api;

import java.util.HashMap;
import java.util.Map;

public class JVerifyUIConfig {

    private final Map<String, Object> mSettings;

    private JVerifyUIConfig(Map<String, Object> settings) {
        mSettings = settings;
    }

    public static class Builder {

        private final Map<String, Object> mSettings = new HashMap<>();

        private Builder put(String key, Object value) {
            mSettings.put(key, value);
            return this;
        }

        public Builder setNavTransparent(boolean transparent) {
            return put("navTransparent", transparent);
        }

        public Builder setNavReturnImgPath(String path) {
            return put("navReturnImgPath", path);
        }

        public Builder setLogoImgPath(String path) {
            return put("logoImgPath", path);
        }

        public Builder setLogoOffsetY(int offsetY) {
            return put("logoOffsetY", offsetY);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("numFieldOffsetY", offsetY);
        }

        public Builder setSloganTextColor(int color) {
            return put("sloganTextColor", color);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return put("sloganOffsetY", offsetY);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("logBtnTextColor", color);
        }

        public Builder setLogBtnImgPath(String path) {
            return put("logBtnImgPath", path);
        }

        public Builder setLogBtnText(String text) {
            return put("logBtnText", text);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("logBtnOffsetY", offsetY);
        }

        public Builder setLogBtnWidth(int width) {
            return put("logBtnWidth", width);
        }

        public Builder setLogBtnHeight(int height) {
            return put("logBtnHeight", height);
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return put("privacyOffsetY", offsetY);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setCheckedImgPath(String path) {
            return put("checkedImgPath", path);
        }

        public Builder setUncheckedImgPath(String path) {
            return put("uncheckedImgPath", path);
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            put("privacyBaseColor", baseColor);
            return put("privacyProtocolColor", protocolColor);
        }

        public Builder setPrivacyText(String beforeText, String text1, String text2, String afterText) {
            return put("privacyText", new String[]{beforeText, text1, text2, afterText});
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            return put("privacyCheckboxHidden", hidden);
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            return put("privacyTextCenterGravity", center);
        }

        public Builder setPrivacyTextSize(int size) {
            return put("privacyTextSize", size);
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return put("statusBarHidden", hidden);
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(new HashMap<>(mSettings));
        }
    }
}
