/*
 * Downloads a JSON configuration document and applies it: each recognised key is copied into
 * default shared preferences or AppPrefs, and the version checks and a promotion are reported to a
 * ConfigCallback. fetchConfig queues the primary request, and its body reaches applyConfig through
 * ConfigResponseListener. A network failure or a false result triggers one fallback request, whose
 * body also goes to applyConfig. Both requests go on the shared VolleyHolder queue under two tags,
 * and cancelRequests cancels both. Callbacks fire only after all keys have been handled, and at
 * most one fires per document.
 */
package com.alvebex.qwdfgtyy.config;

import android.content.Context;
import android.preference.PreferenceManager;

import com.evrolix.network.CacheType;
import com.evrolix.network.VolleyHolder;
import com.evrolix.youtube.ThumbnailKeys;
import com.evrolix.youtube.core.search.SearchRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigLoader {
    /**
     * Used for the package manager version lookups and for every shared preferences write in
     * applyConfig.
     */
    private Context context;
    /**
     * Receives at most one callback for each applyConfig call that returns true.
     */
    private ConfigCallback listener;

    public ConfigLoader(Context context, ConfigCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    /**
     * Returns null instead of throwing when the promotion object or any of its five fields is
     * missing or has the wrong type, such as a non-integer id; applyConfig then skips
     * onPromotionReceived.
     */
    private static PromotionInfo parsePromotion(JSONObject json) {
        PromotionInfo promotionInfo;
        try {
            JSONObject promotionJson = json.getJSONObject("app_promotion_info");
            DebugLog.log();
            promotionInfo = new PromotionInfo();
            promotionInfo.promotionId = promotionJson.getInt("id");
            promotionInfo.packageName = promotionJson.getString("package");
            promotionInfo.question = promotionJson.getString("ques");
            promotionInfo.leftText = promotionJson.getString("left");
            promotionInfo.rightText = promotionJson.getString("right");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log();
            promotionInfo = null;
        }
        return promotionInfo;
    }

    /**
     * Cancels the primary and the fallback request by their tags; these strings must stay equal to
     * the tags set in fetchConfig, ConfigResponseListener and FetchRetryListener.
     */
    public static void cancelRequests() {
        VolleyHolder.getRequestQueue().cancelAll("VIDEODERConfig downloader");
        VolleyHolder.getRequestQueue().cancelAll("VIDEODERConfig downloader2");
    }

    public final void fetchConfig() {
        // FetchRetryListener handles a network error and ConfigResponseListener handles the body;
        // either path can lead to the single fallback request.
        SearchRequest request = new SearchRequest("https://" + StringDecoder.decode("aw.apzhqzmfd5pozx35x3.ozv/f/l92iigit/V6a5za5pF6w5d/8hh.ozxr6u?aw=y"), "Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0", new FetchRetryListener(this), new ConfigResponseListener(this));
        request.setTag("VIDEODERConfig downloader");
        // Caching is off, so every call reaches the network and a stale stored document is never
        // applied.
        request.setShouldCache(false);
        VolleyHolder.getRequestQueue().add(request);
    }

    /**
     * Returns false when the body is not valid JSON, when a typed read such as min_version, a hide
     * flag or yt_api_keys fails, or when signature is absent; otherwise it returns true. Keys read
     * before the failure point are already written when false is returned, and no callback fires
     * in any false case.
     */
    protected final boolean applyConfig(String str) {
        PromotionInfo promotionInfo;
        int minVersion;
        boolean belowMinVersion;
        boolean bannedVersion;
        try {
            JSONObject json = new JSONObject(str);
            if (json.has("min_version")) {
                minVersion = json.getInt("min_version");
                DebugLog.log();
                belowMinVersion = false;
                try {
                    // If this lookup throws, the app is treated as meeting the minimum.
                    int versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
                    // For example, min_version 120 with versionCode 118 sets belowMinVersion;
                    // versionCode 120 does not.
                    if (versionCode < minVersion) {
                        belowMinVersion = true;
                        DebugLog.log();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // minVersion reaches the callback only when belowMinVersion is true, so this zero
                // is never reported.
                minVersion = 0;
                belowMinVersion = false;
            }
            if (json.has("current_package")) {
                String currentPackage = json.getString("current_package");
                DebugLog.log();
                try {
                    PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                            .putString("com.alvebex.qwdfgtyy.dadaqw", currentPackage).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (json.has("bom_key_28_ob")) {
                String storedUrl = json.getString("bom_key_28_ob");
                DebugLog.log();
                AppPrefs.setStoredUrl(storedUrl, this.context);
            }
            if (json.has("bom_key_28_int_ob")) {
                String storedUrl = json.getString("bom_key_28_int_ob");
                DebugLog.log();
                PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("videoder.kaki120", storedUrl).commit();
            }
            if (json.has("banned_versions")) {
                String bannedVersions = json.getString("banned_versions");
                DebugLog.log();
                bannedVersion = false;
                try {
                    // Entries are compared as exact strings with the decimal versionCode, so
                    // "101,105" bans version 105 but "101, 105" does not, because the second entry
                    // keeps its leading space.
                    String[] versions = bannedVersions.split(",");
                    String currentVersion = "" + this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
                    for (int index = 0; index < versions.length; index++) {
                        if (versions[index].equals(currentVersion)) {
                            bannedVersion = true;
                            DebugLog.log();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bannedVersion = false;
            }
            if (json.has("pref_img_cache")) {
                String imageCache = json.getString("pref_img_cache");
                DebugLog.log();
                // Any value other than exactly "disk", including "Disk", selects MEMORY.
                CacheType cacheType = imageCache.equals("disk") ? CacheType.DISK : CacheType.MEMORY;
                // The enum ordinal is what gets stored, so reordering the CacheType constants
                // would change the meaning of saved values.
                try {
                    PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                            .putInt("videoder.kpict125", cacheType.ordinal()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (json.has("js_cache_vid")) {
                String jsCacheVideoId = json.getString("js_cache_vid");
                DebugLog.log();
                if (jsCacheVideoId != null) {
                    try {
                        // A value shorter than two characters leaves the previously stored value
                        // in place.
                        if (jsCacheVideoId.length() >= 2) {
                            PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                                    .putString("videoder.kjscvid126", jsCacheVideoId).commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A document without a signature counts as a failed apply, so the caller may try the
            // fallback; everything after this point is skipped, including the callbacks.
            if (!json.has("signature")) {
                return false;
            }
            String signature = json.getString("signature");
            DebugLog.log();
            if (signature != null) {
                try {
                    // As with js_cache_vid, a value under two characters is not saved.
                    if (signature.length() >= 2) {
                        PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                                .putString("videoder.ks127", signature).commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (json.has("mx_package")) {
                String mxPackage = json.getString("mx_package");
                DebugLog.log();
                try {
                    PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                            .putString("videoder.kmp112", mxPackage).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (json.has("hide1080_480")) {
                // getBoolean throws on a value org.json cannot read as a boolean; that aborts the
                // rest of the document and makes the method return false.
                boolean hide1080480 = json.getBoolean("hide1080_480");
                DebugLog.log();
                try {
                    PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                            .putBoolean("videoder.kh14115", hide1080480).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (json.has("hide1080_480_new")) {
                boolean hide1080480New = json.getBoolean("hide1080_480_new");
                DebugLog.log();
                try {
                    PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                            .putBoolean("videoder.kh1080480new131", hide1080480New).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (json.has("hide_audio")) {
                boolean hideAudio = json.getBoolean("hide_audio");
                DebugLog.log();
                try {
                    PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                            .putBoolean("videoder.khaudio128", hideAudio).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (json.has("hide_audio_non_multicore")) {
                boolean hideAudioNonMulticore = json.getBoolean("hide_audio_non_multicore");
                DebugLog.log();
                try {
                    PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                            .putBoolean("videoder.khnmcaudio129", hideAudioNonMulticore).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (json.has("thumb_info")) {
                // All nine thumbnail fields must be present; if any is missing, the inner catch
                // skips the whole group and the remaining keys are still processed.
                try {
                    JSONObject thumbJson = json.getJSONObject("thumb_info");
                    ThumbnailKeys thumbnailInfo = new ThumbnailKeys();
                    thumbnailInfo.urlTemplate = thumbJson.getString("initial_link");
                    thumbnailInfo.idPlaceholder = thumbJson.getString("id_ind");
                    thumbnailInfo.qualityPlaceholder = thumbJson.getString("q_ind");
                    thumbnailInfo.defaultQuality = thumbJson.getString("d_q");
                    thumbnailInfo.mediumQuality = thumbJson.getString("mq_q");
                    thumbnailInfo.highQuality = thumbJson.getString("hq_q");
                    thumbnailInfo.frame1 = thumbJson.getString("f_1");
                    thumbnailInfo.frame2 = thumbJson.getString("f_2");
                    thumbnailInfo.frame3 = thumbJson.getString("f_3");
                    try {
                        // The nine values are written in a single editor commit, so the stored
                        // thumbnail settings are replaced together.
                        PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                                .putString("videoder.kitl100", thumbnailInfo.urlTemplate)
                                .putString("videoder.ktii101", thumbnailInfo.idPlaceholder)
                                .putString("videoder.ktqi102", thumbnailInfo.qualityPlaceholder)
                                .putString("videoder.ktdqs103", thumbnailInfo.defaultQuality)
                                .putString("videoder.ktmqs104", thumbnailInfo.mediumQuality)
                                .putString("videoder.kthqs105", thumbnailInfo.highQuality)
                                .putString("videoder.ktf1s106", thumbnailInfo.frame1)
                                .putString("videoder.ktf2s107", thumbnailInfo.frame2)
                                .putString("videoder.ktf3s108", thumbnailInfo.frame3).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.log();
                }
            }
            // parsePromotion handles its own errors, so a malformed promotion only suppresses the
            // promotion callback.
            if (json.has("app_promotion_info")) {
                promotionInfo = parsePromotion(json);
            } else {
                promotionInfo = null;
            }
            if (json.has("yt_api_keys")) {
                // A non-array value throws here and the method returns false, even though the
                // earlier keys are already saved.
                JSONArray apiKeys = json.getJSONArray("yt_api_keys");
                DebugLog.log();
                AppPrefs.saveJsonArray(apiKeys.toString(), this.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log();
            return false;
        }
        // Priority runs banned, then below minimum, then promotion. A version that is both banned
        // and below the minimum gets only onBannedVersion, and a promotion is dropped whenever
        // either version check fires.
        if (bannedVersion) {
            this.listener.onBannedVersion();
        } else if (belowMinVersion) {
            this.listener.onMinVersionRequired(minVersion);
        } else if (promotionInfo != null) {
            this.listener.onPromotionReceived(promotionInfo);
        }
        return true;
    }
}
