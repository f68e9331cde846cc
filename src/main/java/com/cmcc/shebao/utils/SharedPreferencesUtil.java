/*
 * Singleton wrapper over the private "userInfo" preference file, which stores login flags,
 * credentials, font size and other cached values. getInstance must first be called with a non-null
 * context. It lazily opens the file and a single editor, and every setter shares that editor and
 * commits synchronously. The file and editor are static, so every caller works on the same data.
 */
package com.cmcc.shebao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * @Description: 作为手机保存常用信息的唯一途径，保存一些重要的手机属性和缓存信息
 *        1，当改变某个字段的保存方式时，需要在登陆成功后将之前保存的信息
 *                                做一次刷新保存
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil spUtil = new SharedPreferencesUtil();
    private static final String SETTING_INFO = "userInfo";
    private static final String FONT_SIZE = "fontSize";
    private static SharedPreferences.Editor saveEditor;
    private static SharedPreferences saveInfo;
    private static Context mContext;

    private SharedPreferencesUtil() {

    }

    public static SharedPreferencesUtil getInstance(Context context) {

        mContext = context;
        // The file is opened only once, and later calls only replace mContext. A null context on
        // the first call leaves saveInfo and saveEditor unset, so the getters and setters have
        // nothing to work on.
        if (saveInfo == null && null != mContext) {
            saveInfo = mContext.getSharedPreferences(SETTING_INFO,
                    Context.MODE_PRIVATE);
            saveEditor = saveInfo.edit();
        }
        return spUtil;
    }

    public void setBoolean(String key, boolean value) {
        saveEditor.putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return saveInfo.getBoolean(key, defValue);
        
    }


    public boolean setString(String key, String value) {
    	// The remove and the put go into the same editor before one commit, so the new value is
    	// what ends up stored. The commit returns false if the write does not succeed.
    	if (saveInfo.contains(key)) {
			saveEditor.remove(key);
    	}
    	saveEditor.putString(key, value);
    	return saveEditor.commit();
    }

    public boolean setFontSize(String value) {
    	saveEditor.putString(FONT_SIZE, value);
    	return saveEditor.commit();
    }
    
    public String getFontSize() {
    	// Falls back to "中" when no font size has been saved.
    	return saveInfo.getString(FONT_SIZE, "中");
    }

    public boolean clearItem(String key) {
        saveEditor.remove(key);
        return saveEditor.commit();
    }

    /**
     * Logs out: "is_online" is cleared, and so are the ID card and password unless the user asked
     * to remember them.
     */
    public void logout() {
        setBoolean("is_online", false);
        if (!getBoolean("is_record", false)) {
            clearItem("identiny_id");
            clearItem("password");
        }
    }

    public String getString(String key) {
        return saveInfo.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return saveInfo.getString(key, defValue);
    }

    public HashMap<String, String> getAll() {
        return (HashMap<String, String>) saveInfo.getAll();
    }

    public boolean isContainKey(String key) {
        return saveInfo.contains(key);
    }

}
