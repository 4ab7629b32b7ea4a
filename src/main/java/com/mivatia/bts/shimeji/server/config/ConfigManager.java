/*
 * Reads and writes the app's server-provided settings, keeping each section as a JSON string under
 * its own SharedPreferenceUtil key. fetchConfigs starts a PreConfigFetcher on a worker thread.
 * That task calls the save methods here, which store the text unchanged. The get methods later
 * parse the stored text back into Fanpage, RedirectModel, Shopping, UpdateModel, Youtube or
 * AppNativeAds objects. Each section's save and get methods must use the same key, so a key change
 * has to be made in both. Nothing is cached in memory, so every getter re-parses the stored
 * string.
 */
package com.mivatia.bts.shimeji.server.config;

import android.content.Context;
import android.os.AsyncTask;

import com.mivatia.bts.shimeji.server.config.fb.Fanpage;
import com.mivatia.bts.shimeji.server.config.moreapp.AppNativeAds;
import com.mivatia.bts.shimeji.server.config.redirect.RedirectModel;
import com.mivatia.bts.shimeji.server.config.shopping.Shopping;
import com.mivatia.bts.shimeji.server.config.update.UpdateModel;
import com.mivatia.bts.shimeji.server.config.youtube.Youtube;
import com.mivatia.bts.shimeji.shield.ShieldLib;
import com.mivatia.bts.shimeji.util.LogUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Created lazily on the first getInstance call, then shared by every caller, including the
     * background fetch task.
     */
    private static ConfigManager instance;
    private final String tag = getClass().getSimpleName();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null)
            instance = new ConfigManager();
        return instance;
    }

    /**
     * Returns at once. The request and all saves happen later on AsyncTask's shared thread pool,
     * so getters called right after this still see the previously stored values until the task
     * finishes.
     */
    public void fetchConfigs(Context context) {
        PreConfigFetcher preConfigFetcher = new PreConfigFetcher(context, getConfigUrl());
        preConfigFetcher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns null when the stored text cannot be parsed or lacks link, target or enable, because
     * any JSONException is caught, so callers must check for null. The stored object is the single
     * entry chosen by PreConfigFetcher.saveFanpageConfig, not the whole array.
     */
    public Fanpage getFanpage() {
        Fanpage fanpage = null;
        try {
            JSONObject fanpageJson = new JSONObject(SharedPreferenceUtil.getInstance().getStringOrDefault("config_fanpage", ""));
            String link = fanpageJson.getString("link");
            String target = fanpageJson.getString("target");
            boolean enable = fanpageJson.getBoolean("enable");
            fanpage = new Fanpage(link, target, enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fanpage;
    }

    public String getConfigUrl() {
        // The host name is ShieldLib.getAppToken() followed by .com, so the endpoint follows that
        // token; DataLoadTask builds its contents.php address on the same host pattern.
        return "https://" + ShieldLib.getAppToken() + ".com/mivatia-bts-shimeji/api/configs.php";
    }

    /**
     * Parses the object stored by saveMoreApps, whose moreapp array holds one object per entry.
     * Never returns null. On a JSONException the list keeps the entries parsed before the failing
     * one, so if the third entry lacks stars, the result has two items.
     */
    public ArrayList getMoreApps() {
        ArrayList<AppNativeAds> moreApps = new ArrayList<AppNativeAds>();
        String jsonString = SharedPreferenceUtil.getInstance().getStringOrDefault("config_more_app", "");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray array = jsonObject.getJSONArray("moreapp");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                String title_ = jsonObj.getString("title");
                String text_ = jsonObj.getString("text");
                String iconUrl_ = jsonObj.getString("iconUrl");
                String mainImageUrl_ = jsonObj.getString("mainImageUrl");
                String actionUrl_ = jsonObj.getString("actionUrl");
                double stars_ = jsonObj.getDouble("stars");
                long numberOfUser_ = jsonObj.getLong("numberOfUser");
                AppNativeAds apps = new AppNativeAds().setTitle(title_).setText(text_).setIconUrl(iconUrl_).setMainImageUrl(mainImageUrl_).setActionUrl(actionUrl_).setStars(stars_).setNumberOfUser(numberOfUser_);
                moreApps.add(apps);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moreApps;
    }

    /**
     * Follows the same null-on-failure rule as getFanpage; enable, title, message and url must all
     * be present.
     */
    public RedirectModel getRedirect() {
        RedirectModel redirectModel = null;
        try {
            JSONObject redirectJson = new JSONObject(SharedPreferenceUtil.getInstance().getStringOrDefault("config_redirect", ""));
            boolean enable = redirectJson.getBoolean("enable");
            String title = redirectJson.getString("title");
            String message = redirectJson.getString("message");
            String url = redirectJson.getString("url");
            redirectModel = new RedirectModel(enable, title, message, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return redirectModel;
    }

    public Shopping getShopping() {
        Shopping shopping = null;
        try {
            JSONObject shoppingJson = new JSONObject(SharedPreferenceUtil.getInstance().getStringOrDefault("config_shopping", ""));
            String link = shoppingJson.getString("link");
            String target = shoppingJson.getString("target");
            boolean enable = shoppingJson.getBoolean("enable");
            shopping = new Shopping(link, target, enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shopping;
    }

    /**
     * Reads versionCode as a long. Returns null if any of the five fields is missing or cannot be
     * read as its type.
     */
    public UpdateModel getUpdate() {
        UpdateModel updateModel = null;
        try {
            JSONObject updateJson = new JSONObject(SharedPreferenceUtil.getInstance().getStringOrDefault("config_update", ""));
            boolean enable = updateJson.getBoolean("enable");
            long versionCode = updateJson.getLong("versionCode");
            String versionName = updateJson.getString("versionName");
            String title = updateJson.getString("title");
            String message = updateJson.getString("message");
            LogUtil.logVerbose(tag, "versionCode" + versionCode);
            updateModel = new UpdateModel(enable, versionCode, versionName, title, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return updateModel;
    }

    /**
     * Reads the entry chosen by saveYoutubeConfig and returns null on any JSONException.
     */
    public Youtube getYoutube() {
        Youtube youtube = null;
        try {
            JSONObject youtubeJson = new JSONObject(SharedPreferenceUtil.getInstance().getStringOrDefault("config_youtube", ""));
            String link = youtubeJson.getString("link");
            String target = youtubeJson.getString("target");
            boolean enable = youtubeJson.getBoolean("enable");
            youtube = new Youtube(link, target, enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return youtube;
    }

    /**
     * Stores the text as given, without parsing it, so a malformed value only shows up later as
     * null from getFanpage.
     */
    public void saveFanpage(String json) {
        SharedPreferenceUtil.getInstance().putString("config_fanpage", json);
    }

    /**
     * Expects the whole moreapp_config object, not just the array, because getMoreApps looks up
     * the moreapp key inside it.
     */
    public void saveMoreApps(String config) {
        SharedPreferenceUtil.getInstance().putString("config_more_app", config);
    }

    public void saveRedirect(String json) {
        SharedPreferenceUtil.getInstance().putString("config_redirect", json);
    }

    public void saveShopping(String json) {
        SharedPreferenceUtil.getInstance().putString("config_shopping", json);
    }

    public void saveUpdate(String json) {
        SharedPreferenceUtil.getInstance().putString("config_update", json);
    }

    public void saveYoutube(String json) {
        SharedPreferenceUtil.getInstance().putString("config_youtube", json);
    }
}
