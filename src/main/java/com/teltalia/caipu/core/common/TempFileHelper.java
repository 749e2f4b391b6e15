/*
 * Shared static helpers. One part is a process-wide list of temporary file paths that
 * clearTempFile deletes in one go. The other is a lazily loaded, cached list of TizhiModel entries
 * parsed with Gson from the tizhi.json asset, which getTizhiById searches.
 */
package com.teltalia.caipu.core.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltalia.caipu.model.common.TizhiModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TempFileHelper {
    public static List<String> tempFiles = new ArrayList<>();
    private static List<TizhiModel> tizhiModels = new ArrayList<>();

    public static void addTempFile(String path) {
        tempFiles.add(path);
    }

    /**
     * Missing files are skipped and delete results are ignored; the list is emptied either way.
     */
    public static void clearTempFile() {
        for (String path : tempFiles) {
            File p = new File(path);
            if (p.exists())
                p.delete();
        }

        tempFiles.clear();
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(assetManager.open(fileName), "utf-8"))) {
            String line;
            // Lines are joined without separators; on an IOException the text read so far,
            // possibly empty, is returned.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static List<TizhiModel> getAllTizhi(Context context) {
        // The asset is reparsed only while the cache is empty, so a missing or empty file is read
        // again on every call.
        if (tizhiModels.size() == 0) {
            String data = getJson(context, "tizhi.json");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                tizhiModels = gson.fromJson(data, new TypeToken<List<TizhiModel>>() {
                }.getType());
            }
        }

        return tizhiModels;
    }

    public static TizhiModel getTizhiById(Context context, int id) {
        // A linear scan that returns the first entry with a matching id, or null when none
        // matches.
        for (TizhiModel tizhiModel : getAllTizhi(context)) {
            if (tizhiModel.getId() == id) {
                return tizhiModel;
            }
        }

        return null;
    }
}
