/*
 * Lazily created singleton that reads and writes saved game progress through SharedPreferenceUtil,
 * one key per value: level, score, lives, suggestions, swap count, remaining time, status and the
 * board. init hands a context to SharedPreferenceUtil, and every getter and setter goes through
 * that utility's instance. The board is stored as a JSON string made by Gson, and the time limit
 * is derived from the saved level.
 */
package com.mivatia.bts.shimeji.minigame.game;

import android.content.Context;

import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.google.gson.Gson;

public class GameManager {
    /**
     * Creates the single instance on the first call and returns it after that.
     */
    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }
    private static GameManager instance = null;
    private GameManager()
    {
    }
    public void init(Context context) {
        SharedPreferenceUtil.getInstance().initPreferences(context);
    }
    public int getLevel(){
        return SharedPreferenceUtil.getInstance().getIntOrDefault("level",0);
    }
    public int getScore(){
        return SharedPreferenceUtil.getInstance().getIntOrDefault("score",0);
    }
    public int getLives(){
        return SharedPreferenceUtil.getInstance().getIntOrDefault("lives",0);
    }
    public int getSuggestions(){
        return SharedPreferenceUtil.getInstance().getIntOrDefault("suggestions",0);
    }
    public int getSwap(){
        return SharedPreferenceUtil.getInstance().getIntOrDefault("swap",0);
    }
    /**
     * With no saved time, it falls back to the time limit for the saved level.
     */
    public int getRemainingTime(){
        return SharedPreferenceUtil.getInstance().getIntOrDefault("remain_time",getTimeLimit());
    }
    /**
     * The limit in seconds falls every 4 levels: levels 0–3 get 380, 4–7 get 360, and level 20 and
     * above get 240.
     */
    public int getTimeLimit() {
        int level = getLevel();
        if (level<4) return 380;
        if (level<8) return 360;
        if (level<12) return 330;
        if (level<16) return 300;
        if (level<20) return 270;
        return 240;
    }
    public void setLevel(int level){
        SharedPreferenceUtil.getInstance().putInt("level",level);
    }
    public void clearMatrix() {
        SharedPreferenceUtil.getInstance().putString("matrix","");
    }
    public void setScore(int score){
        SharedPreferenceUtil.getInstance().putInt("score",score);
    }
    public void setRemainingTime(int time){
        SharedPreferenceUtil.getInstance().putInt("remain_time",time);
    }
    public void setStatus(int status){
        SharedPreferenceUtil.getInstance().putInt("status",status);
    }
    public void setLives(int lives){
        SharedPreferenceUtil.getInstance().putInt("lives",lives);
    }
    public void setSuggestions(int suggestions){
        SharedPreferenceUtil.getInstance().putInt("suggestions",suggestions);
    }
    public void setSwap(int swap){
        SharedPreferenceUtil.getInstance().putInt("swap",swap);
    }

    /**
     * Gson writes int[][] as nested JSON arrays, which getMatrix turns back into the same shape.
     */
    public void saveMatrix(int[][] matrix) {
        Gson gson = new Gson();
        String s = gson.toJson(matrix);
        SharedPreferenceUtil.getInstance().putString("matrix", s);
    }

    /**
     * clearMatrix stores an empty string, and a missing key reads back as one too; either way this
     * returns null, meaning no saved board.
     */
    public int[][] getMatrix() {
        String json = SharedPreferenceUtil.getInstance().getString("matrix");
        if (json.length()>0) {
            return new Gson().fromJson(json, int[][].class);
        }
        return null;
    }
    /**
     * Level is set to 0 before saveRemainingTime, because that call reads the limit through
     * getLevel, so a reset stores 380.
     */
    public void reset() {
        setLevel(0);
        setScore(0);
        setLives(3);
        setSuggestions(3);
        setSwap(3);
        saveRemainingTime();
        clearMatrix();
    }

    /**
     * Stores the full limit for the currently saved level as the remaining time.
     */
    public void saveRemainingTime() {
        SharedPreferenceUtil.getInstance().putInt("remain_time",getInstance().getTimeLimit());
    }
}
