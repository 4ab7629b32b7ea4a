/*
 * Downloads the mascot catalogue on a background thread and writes each entry into the local
 * database. doInBackground builds the contents endpoint on the same token-based host as the config
 * request. It calls fetchContents for a JSON array, turns each element into a Shimeji and passes
 * it to DBProxy.insertMascot.
 */
package com.mivatia.bts.shimeji.server.data;

import android.content.Context;
import android.os.AsyncTask;

import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.shield.ShieldLib;
import com.mivatia.bts.shimeji.util.LogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataLoadTask extends AsyncTask<Void, Void, Void> {

    private final String tag = getClass().getSimpleName();

    private Context context;
    private Listener listener;

    public DataLoadTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // The host is ShieldLib.getAppToken() plus .com, the same as
            // ConfigManager.getConfigUrl, but the path ends in contents.php.
            String url = "https://" + ShieldLib.getAppToken() + ".com/mivatia-bts-shimeji/api/contents.php";
            LogUtil.logVerbose(tag, "url: " + url);
            JSONArray jsonArray = fetchContents(url);
            // A null result from a failed request, or an empty array, inserts nothing. Inserts
            // happen one at a time, so a JSONException on the fourth element leaves the first
            // three in the database and stops the loop.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int id = jsonObject.getInt("id");
                    String name = jsonObject.getString("name");
                    String category = jsonObject.getString("category");
                    String thumb = jsonObject.getString("thumb");
                    String url_ = jsonObject.getString("url");
                    // The three lock values are read as ints and passed unchanged to the Shimeji
                    // setters.
                    int lock = jsonObject.getInt("lock");
                    int special_lock = jsonObject.getInt("special_lock");
                    int special2_lock = jsonObject.getInt("special2_lock");
                    String created_ = jsonObject.getString("created");
                    LogUtil.logVerbose(tag, "mascot_: " + id + " " + name + " " + thumb);

                    Shimeji mascot = new Shimeji()
                            .setId(id)
                            .setName(name)
                            .setCategory(category)
                            .setThumb(thumb)
                            .setUrl(url_)
                            .setLocked(lock)
                            .setSpecialLock(special_lock)
                            .setSpecial2Lock(special2_lock)
                            .setCreated(created_);
                    DBProxy.getInstance().insertMascot(mascot);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same request shape as PreConfigFetcher.requestConfigs, but the reply must be a
     * top-level JSON array. An IOException or a reply that is not an array gives null.
     */
    private JSONArray fetchContents(String url) {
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
            LogUtil.logVerbose(tag, "data_url: " + url);
            // This is a blocking call, which is why fetchContents is reached only from
            // doInBackground.
            String result_data_ = client.newCall(request).execute().body().string();
            LogUtil.logVerbose(tag, "result_: " + result_data_);
            return new JSONArray(result_data_);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    public interface Listener {
    }
}
