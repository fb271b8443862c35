/*
 * Keeps string data in two stores behind one lazily created shared instance: the app's private
 * preferences file, which survives restarts, and an in-memory map that lasts only while the
 * process runs. setContext must be called before saveData or loadData, since both open the
 * preferences through that context. The map needs no context. getAppVersion uses the context
 * passed to it instead.
 */
package com.gallato.smarttv.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class AppDataManager {

    private static AppDataManager _instance;
    private Context _context;
    private String _prefix;
    private Map<String, String> _memoryData = new HashMap<String, String>();

    public static AppDataManager getInstance() {

        if(_instance == null) {
            _instance = new AppDataManager();
        }
        return _instance;
    }

    public void setContext(Context context) {
        this._context = context;
    }

    public void setPrefix(String prefix) {
        this._prefix = prefix;
    }

    // 앱을 다시 시작해도 남는 데이터
    private SharedPreferences getPref() {
        // The file is named after the package, so every call reaches the same file.
        return _context.getSharedPreferences(_context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void saveData(String key, String value) {
        getPref().edit().putString(key, value).apply();
    }

    public String loadData(String key) {
        // A key that was never saved gives an empty string, not null.
        return getPref().getString(key, "");
    }

    // 앱이 실행되는 동안만 남는 데이터
    public void putData(String key, String value) {
        _memoryData.put(key, value);
    }

    public String getData(String key) {
        // Unlike loadData, a missing key gives null here.
        return _memoryData.get(key);
    }

    public String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
