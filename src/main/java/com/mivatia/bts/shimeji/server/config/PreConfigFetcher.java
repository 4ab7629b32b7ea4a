/*
 * Downloads the whole configuration in one POST on a background thread and hands each section to
 * ConfigManager for storage. doInBackground runs applyConfigs, which calls requestConfigs, pulls
 * seven named sections out of the response and passes each one to its save method. The fanpage,
 * shopping and youtube sections hold per-country arrays and are narrowed to one entry. That entry
 * matches the device's country code, with a fallback to an entry whose target is "def". The other
 * sections are stored whole. Each save method catches its own exceptions, so one bad section does
 * not stop the later ones.
 */
package com.mivatia.bts.shimeji.server.config;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.mivatia.bts.shimeji.shield.ShieldLib;
import com.mivatia.bts.shimeji.util.CountryCodeUtil;
import com.mivatia.bts.shimeji.util.LogUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreConfigFetcher extends AsyncTask<Void, Void, Void> {

    private final String tag = getClass().getSimpleName();

    /**
     * Used for ShieldLib.getSignatureHash in the request body and for the country code lookup.
     */
    private Context context;
    private String url;

    public PreConfigFetcher(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * All seven getJSONObject lookups run before any save. If the response lacks any one section,
     * or a section is not an object, the exception is caught and nothing is stored, so the
     * previously saved values stay in place. A null response from requestConfigs is skipped in the
     * same way.
     */
    private void applyConfigs() {
        JSONObject jsonObject = requestConfigs(url);
        if (jsonObject != null) {
            try {
                JSONObject ads_json = jsonObject.getJSONObject("ads_config");
                JSONObject update_json = jsonObject.getJSONObject("update_config");
                JSONObject redirect_json = jsonObject.getJSONObject("redirect_config");
                JSONObject fb_json = jsonObject.getJSONObject("fanpage_config");
                JSONObject ytb_json = jsonObject.getJSONObject("youtube_config");
                JSONObject more_apps = jsonObject.getJSONObject("moreapp_config");
                JSONObject shopping_json = jsonObject.getJSONObject("shopping_config");
                saveAdConfig(ads_json);
                saveUpdateConfig(update_json);
                saveRedirectConfig(redirect_json);
                saveFanpageConfig(fb_json);
                saveYoutubeConfig(ytb_json);
                saveMoreAppConfig(more_apps);
                saveShoppingConfig(shopping_json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies ad_time into preferences as a long under the same key. A missing or non-numeric value
     * leaves the old stored value untouched.
     */
    public void saveAdConfig(JSONObject json) {
        if (null != json) {
            try {
                long ad_time_ = json.getLong("ad_time");
                SharedPreferenceUtil.getInstance().putLong("ad_time", ad_time_);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... args) {
        applyConfigs();
        return null;
    }

    /**
     * Sends a JSON body with token and sign fields and parses the reply as a JSON object. Returns
     * null when the call throws IOException or the reply is not a JSON object. If building the
     * body fails, the request is still sent with whatever fields were added.
     */
    public JSONObject requestConfigs(String url) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("token", ShieldLib.generateToken());
            requestJson.put("sign", ShieldLib.getSignatureHash(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        try {

            OkHttpClient client = new OkHttpClient();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // execute() blocks until the response arrives, and string() reads the whole body into
            // memory.
            String result = client.newCall(request).execute().body().string();

            LogUtil.logVerbose(tag, "response: " + result);

            return new JSONObject(result);
        } catch (IOException | JSONException e) {
            Log.e(tag, "" + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Picks one entry from the fanpage array. An entry whose target equals the device's country
     * code, ignoring case, is saved and ends the loop. A "def" entry is saved but the loop goes
     * on, so a later country match overwrites it. For example, with targets [def, us, def],
     * country US stores the us entry and country FR stores the second def entry. With neither kind
     * present nothing is written. An entry without a target throws and stops the loop, keeping
     * whatever was saved before it.
     */
    public void saveFanpageConfig(JSONObject json) {
        if (null != json) {
            try {
                LogUtil.logVerbose(tag, "fb_json: " + json.toString());
                JSONArray fb_json_array = json.getJSONArray("fanpage");
                for (int i = 0; i < fb_json_array.length(); i++) {
                    JSONObject fb_json = fb_json_array.getJSONObject(i);
                    String nationId = fb_json.getString("target");
                    if (nationId != null) {
                        if (nationId.equalsIgnoreCase(CountryCodeUtil.getCountryCode(context))) {
                            // An entry for the user's country wins over the default
                            ConfigManager.getInstance().saveFanpage(fb_json.toString());
                            break;
                        } else if ("def".equals(nationId)) {
                            ConfigManager.getInstance().saveFanpage(fb_json.toString());
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the object whole, moreapp array included, for ConfigManager.getMoreApps to parse
     * later.
     */
    public void saveMoreAppConfig(JSONObject json) {
        if (null != json) {
            try {
                String more_apps = json.toString();
                ConfigManager.getInstance().saveMoreApps(more_apps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stored unchanged; ConfigManager.getRedirect later reads enable, title, message and url from
     * it.
     */
    public void saveRedirectConfig(JSONObject json) {
        if (null != json) {
            try {
                String redirect_json = json.toString();
                ConfigManager.getInstance().saveRedirect(redirect_json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveShoppingConfig(JSONObject json) {
        if (null != json) {
            try {
                LogUtil.logVerbose(tag, "shop_json: " + json.toString());
                // Applies the same selection rule as saveFanpageConfig to the shopping array.
                JSONArray shoping_json_array = json.getJSONArray("shopping");
                for (int i = 0; i < shoping_json_array.length(); i++) {
                    JSONObject shop_json = shoping_json_array.getJSONObject(i);
                    String nationId = shop_json.getString("target");
                    if (nationId != null) {
                        if (nationId.equalsIgnoreCase(CountryCodeUtil.getCountryCode(context))) {
                            // An entry for the user's country wins over the default
                            ConfigManager.getInstance().saveShopping(shop_json.toString());
                            break;
                        } else if ("def".equals(nationId)) {
                            ConfigManager.getInstance().saveShopping(shop_json.toString());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stored whole; ConfigManager.getUpdate later reads its five fields.
     */
    public void saveUpdateConfig(JSONObject json) {
        if (null != json) {
            try {
                String update_json = json.toString();
                LogUtil.logVerbose(tag, "update_json: " + json);
                ConfigManager.getInstance().saveUpdate(update_json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveYoutubeConfig(JSONObject json) {
        if (null != json) {
            try {
                LogUtil.logVerbose(tag, "ytb_json: " + json.toString());
                // Applies the same selection rule as saveFanpageConfig to the youtube array.
                JSONArray ytb_json_array = json.getJSONArray("youtube");
                for (int i = 0; i < ytb_json_array.length(); i++) {
                    JSONObject ytb_json = ytb_json_array.getJSONObject(i);
                    String nationId = ytb_json.getString("target");
                    if (nationId != null) {
                        if (nationId.equalsIgnoreCase(CountryCodeUtil.getCountryCode(context))) {
                            // An entry for the user's country wins over the default
                            ConfigManager.getInstance().saveYoutube(ytb_json.toString());
                            break;
                        } else if ("def".equals(nationId)) {
                            ConfigManager.getInstance().saveYoutube(ytb_json.toString());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
