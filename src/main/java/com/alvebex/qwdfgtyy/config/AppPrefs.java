/*
 * Stores and reads the app's settings, counters and remote-config values in the default
 * SharedPreferences, with one static method per key or pair of keys. Each method wraps its access
 * in try/catch, prints the stack trace and returns a fixed fallback, so errors do not reach
 * callers. Several methods share a key (an increment and its threshold check, a setter and its
 * getter), so their key strings must stay identical. Stored URLs and one flag key pass through
 * StringDecoder.decode. getNextApiKey and isWithinRequestLimit also write, so even reading through
 * them changes stored state.
 */
package com.alvebex.qwdfgtyy.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrolix.network.CacheType;

import java.io.File;

import org.json.JSONArray;

/**
 * Holds only static methods; the value returned on an exception is not always the default used for
 * an absent key, e.g. isDonationHidden gives true when absent but false on error.
 */
public final class AppPrefs {
    /**
     * Checks Shared preference and says if first launch or not.
     *
     * @return true if this is first launch of app
     */
    public static final boolean isFirstLaunch(final Context context) {
        // Stays false if reading preferences throws, so an error counts as a repeat launch.
        boolean isFirstLaunch = false;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // True when the flag is absent or stored false; only a stored true ends first-launch
            // status.
            isFirstLaunch = (!prefs.getBoolean("com.alvebex.qwdfgtyy.333hd", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFirstLaunch;
    }

    /**
     * @return true if the stored flag is missing or the given version is newer than the stored one
     */
    public static final boolean isUpdateNeeded(final Context context, int misc) {
        boolean isUpdateNeeded = false;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // When this flag is absent or false the method returns true whatever the versions are.
            boolean oldPrefs = prefs.getBoolean("videoder.khsbd113", false);

            int currentVersion = 0;
            try {
                // Left at 0 if the package lookup throws; the value is only used as the default
                // for the stored version below.
                currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            } //Should never happen

            // With nothing stored the installed version code is the default, so misc must exceed
            // it: installed 12 and nothing stored gives true for misc 13 and, once the flag is
            // set, false for misc 12.
            int versionWhenLastLaunched = prefs.getInt("videoder.kfm114", currentVersion);
            if (!oldPrefs || misc > versionWhenLastLaunched)
                isUpdateNeeded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdateNeeded;
    }

    /**
     * Checks if AppId has been changed.
     *
     * @return true if the stored flag is missing or the stored id differs from the current one
     */
    public static final boolean isAppIdChanged(final Context context, final PromotionInfo current) {
        boolean isAppIdChanged = false;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean oldPrefs = prefs.getBoolean("videoder.khsapd116", false);
            // The stored id defaults to 0, but a missing flag already gives true; a null current
            // throws on promotionId, which is caught and yields false.
            int oldId = prefs.getInt("videoder.kfapid117", 0);
            if (!oldPrefs || oldId != current.promotionId)
                isAppIdChanged = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAppIdChanged;
    }

    /**
     * Parses the API keys as a JSON array and saves them in preference
     *
     * @param json JSON array of API keys
     * @return true if successful and false if error occurred during saving in pref
     */
    public static final boolean saveJsonArray(final String json, final Context context) {
        boolean saved = false;
        try {
            // Parsing first rejects text that is not a JSON array, in which case nothing is
            // written and false is returned; the re-serialized array is what getNextApiKey parses
            // back.
            JSONArray array = new JSONArray(json);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("videoder.kaja109", array.toString()).commit();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    public static final String getKeySequence(final Context context) {
        // Default returned when nothing is stored or reading fails; it is a comma-separated list
        // of integers.
        String keys = "40,62,0,-2,21,-3,0,7,-3";

        try {
            keys = PreferenceManager.getDefaultSharedPreferences(context).getString("videoder.ks127", keys);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keys;
    }

    public static final void hideStatus(final Context context) {
        try {
            // Writes false under the key isStatusShown reads, whose absent default is true.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("videoder.ksstss124", false).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void incrementAdCount(final Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Shares this key with isAdCountReached, which compares the count against 7.
            int count = prefs.getInt("videoder.kcfiad118", 0);
            count++;
            prefs.edit().putInt("videoder.kcfiad118", count).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void incrementDownloadCount(final Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Shares this key with getDownloadCount.
            int downloadCount = prefs.getInt("videoder.kdct121", 0);
            downloadCount++;
            prefs.edit().putInt("videoder.kdct121", downloadCount).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void incrementRatingCount(final Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Shares this key with isRatingThresholdReached, which returns true from a count of 5.
            int ratingCount = prefs.getInt("com.alvebex.qwdfgtyy.ds443dfsd", 0);
            ratingCount++;
            prefs.edit().putInt("com.alvebex.qwdfgtyy.ds443dfsd", ratingCount).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void setStoredUrl(final String storedUrl, final Context context) {
        try {
            // Stored as given; getStoredUrl runs the stored value through StringDecoder.decode, so
            // callers must pass the encoded form.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("videoder.kak119", storedUrl).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void setShowIntro(final Context context, boolean show) {
        try {
            // Key read by isShowIntro, which defaults to true when nothing is stored.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("videoder.kssidl123", show).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int getDownloadCount(final Context context) {
        int downloadCount = 0;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            downloadCount = prefs.getInt("videoder.kdct121", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadCount;
    }

    public static final CharSequence getStoragePath(final Context context) {
        String res;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The stored path, or Defaults.storagePath, is created with its parents if absent, and
            // is returned whether or not mkdirs succeeds.
            res = prefs.getString("videoder.kdsl122", Defaults.storagePath);

            File file = new File(res);
            if (!file.exists()) file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get this message text instead of a path when anything above throws.
            res = "No Storage Available";
        }
        return res;
    }

    public static final boolean isShowIntro(final Context context) {
        boolean result = true;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            result = prefs.getBoolean("videoder.kssidl123", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //IMPORTANT: strict order! do not change enum and its order
    public static final CacheType getPictureMode(final Context context) {
        CacheType type = CacheType.MEMORY;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The stored value is an ordinal; a negative or too large index throws
            // ArrayIndexOutOfBoundsException, which is caught and leaves MEMORY.
            int index = prefs.getInt("videoder.kpict125", CacheType.MEMORY.ordinal());
            type = CacheType.values()[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static final boolean isStatusShown(final Context context) {
        boolean result = true;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            result = prefs.getBoolean("videoder.ksstss124", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final boolean isFlagEnabled(final Context context) {
        boolean result = false;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The key is produced by StringDecoder.decode on every call and must match the literal
            // in setFlagEnabled; if decoding throws, false is returned.
            result = prefs.getBoolean(StringDecoder.decode("b6a5za5p.1p5vzb5a8ay9n"), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final boolean isDonated(final Context context) {
        boolean isDonated = false;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // setDonated writes true to this key; nothing in this class writes false.
            isDonated = prefs.getBoolean("com.alvebex.qwdfgtyy.dsdfsdfsd", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDonated;
    }

    public static final boolean isRatingThresholdReached(final Context context) {
        boolean isRatingThresholdReached = false;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int ratingCount = prefs.getInt("com.alvebex.qwdfgtyy.ds443dfsd", 0);
            // Example: after five incrementRatingCount calls the stored count is 5 and this
            // returns true.
            isRatingThresholdReached = (ratingCount >= 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRatingThresholdReached;
    }

    public static final boolean isAudioHidden(final Context context) {
        boolean result = false;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            result = prefs.getBoolean("videoder.khaudio128", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the decoded stored URL, or the decoded given default if none is stored
     *
     * @return decoded URL, or the given default unchanged if decoding fails
     */
    public static final String getStoredUrl(String deFault, final Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The default is decoded too, so deFault must also be in encoded form.
            String stored = prefs.getString("videoder.kak119", deFault);

            // A character missing from the decoder's alphabet makes decode throw; the catch then
            // returns deFault undecoded.
            deFault = StringDecoder.decode(stored);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deFault;
    }

    /**
     * Returns the decoded stored fallback URL, or the decoded given default if none is stored
     *
     * @param deFault value used when no fallback url is stored in shared pref
     */
    public static final String getFallbackUrl(String deFault, final Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Same flow as getStoredUrl, under a separate key that no setter in this class writes.
            String stored = prefs.getString("videoder.kaki120", deFault);

            deFault = StringDecoder.decode(stored);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deFault;
    }

    public static final void setFlagEnabled(boolean flag, final Context context) {
        try {
            // Same decoded key as isFlagEnabled; if decoding throws, nothing is written.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(StringDecoder.decode("b6a5za5p.1p5vzb5a8ay9n"), flag).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void setDonated(final Context context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("com.alvebex.qwdfgtyy.dsdfsdfsd", true).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String getTargetPackage(final Context context) {
        String targetPackage = "com.alvebex.qwdfgtyy";
        try {
            // Defaults to the app's own package name.
            targetPackage = PreferenceManager.getDefaultSharedPreferences(context).getString("com.alvebex.qwdfgtyy.dadaqw", targetPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetPackage;
    }

    public static final String getPlayerPackage(final Context context) {
        String playerPackage = "com.mxtech.videoplayer.ad";
        try {
            // Built-in player package name used when none is stored.
            playerPackage = PreferenceManager.getDefaultSharedPreferences(context).getString("videoder.kmp112", playerPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playerPackage;
    }

    public static final boolean isDonationHidden(final Context context) {
        boolean isDonationHidden = false;

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Inverted: hidden unless the stored flag is true, so an absent flag means hidden,
            // while an exception leaves false, i.e. shown.
            isDonationHidden = !prefs.getBoolean("videoder.khsdonatet135", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isDonationHidden;
    }

    /**
     * Returns the keys for thumbnail image quality and some other vars
     *
     * @return ThumbnailKeys read from preferences, or defaults on error
     */
    public static final com.evrolix.youtube.ThumbnailKeys getThumbnailInfo(final Context context) {
        // Each field falls back to its own default, so a partly stored set mixes stored and
        // default values.
        com.evrolix.youtube.ThumbnailKeys keys = null;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            //Defaults are used when nothing is stored
            keys = new com.evrolix.youtube.ThumbnailKeys();
            // The default template contains both placeholder default tokens below literally.
            keys.urlTemplate = prefs.getString("videoder.kitl100", "http://i3.ytimg.com/vi/ViDeOdErIDINDICATEViDeOdEr/ViDeOdErQUALITYINDICATEViDeOdEr.jpg");
            keys.idPlaceholder = prefs.getString("videoder.ktii101", "ViDeOdErIDINDICATEViDeOdEr");
            keys.qualityPlaceholder = prefs.getString("videoder.ktqi102", "ViDeOdErQUALITYINDICATEViDeOdEr");
            keys.defaultQuality = prefs.getString("videoder.ktdqs103", "default");
            keys.mediumQuality = prefs.getString("videoder.ktmqs104", "mqdefault");
            keys.highQuality = prefs.getString("videoder.kthqs105", "hqdefault");
            keys.frame1 = prefs.getString("videoder.ktf1s106", "1");
            keys.frame2 = prefs.getString("videoder.ktf2s107", "2");
            keys.frame3 = prefs.getString("videoder.ktf3s108", "3");
        } catch (Exception e) {
            // The catch builds a fresh object holding every default, so the method does not return
            // null.
            e.printStackTrace();
            //Fall back to default values
            keys = new com.evrolix.youtube.ThumbnailKeys();

            keys.urlTemplate = "http://i3.ytimg.com/vi/ViDeOdErIDINDICATEViDeOdEr/ViDeOdErQUALITYINDICATEViDeOdEr.jpg";
            keys.idPlaceholder = "ViDeOdErIDINDICATEViDeOdEr";
            keys.qualityPlaceholder = "ViDeOdErQUALITYINDICATEViDeOdEr";
            keys.defaultQuality = "default";
            keys.mediumQuality = "mqdefault";
            keys.highQuality = "hqdefault";
            keys.frame1 = "1";
            keys.frame2 = "2";
            keys.frame3 = "3";

        }
        return keys;
    }

    public static final boolean isWithinRequestLimit(final Context context) {
        boolean isWithinLimit = false;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Example: a stored 0 to 3 returns true and stores 1 to 4; a stored 4 resets to 0 and
            // returns false, so calls cycle through four trues and one false.
            int requestCount = prefs.getInt("videoder.krrc111", 0);

            //Allows four attempts, then resets the counter to 0
            if (requestCount + 1 > 4)
                prefs.edit().putInt("videoder.krrc111", 0).commit();
            else {
                prefs.edit().putInt("videoder.krrc111", requestCount + 1).commit();
                isWithinLimit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWithinLimit;
    }

    /**
     * Returns the next API key from the stored array every time it is called, rotating to the first one after the last.
     *
     * @return API key for youtube, or null on error
     */
    public static final String getNextApiKey(final Context context) {
        String apiKey = null;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String json = prefs.getString("videoder.kaja109", "[ 'YOUR_API_KEY','YOUR_API_KEY','YOUR_API_KEY']");
            // Holds the index of the key returned last; it is advanced before use, so the first
            // call with nothing stored returns the entry at index 1.
            int keyIndex = prefs.getInt("videoder.kaap110", 0);

            //Advance to the next key index
            keyIndex++;

            JSONArray array = new JSONArray(json);
            // Example with three keys: a stored 2 becomes 3 and wraps to 0. An empty array leaves
            // index 0, getString throws, null is returned and the index is not saved.
            if (keyIndex >= array.length())
                keyIndex = 0; //if key we tend to have on end of array then rotate.I mean return first key
            apiKey = array.getString(keyIndex);

            // Saved only after a key was read, so a failed call does not move the rotation.
            prefs.edit().putInt("videoder.kaap110", keyIndex).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiKey;
    }

    public static final void resetRequestCount(final Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The next isWithinRequestLimit call then starts a new run of four trues.
            prefs.edit().putInt("videoder.krrc111", 0).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final boolean isLegacy1080p480Hidden(final Context context) {
        boolean result = false;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Separate key from is1080p480Hidden; the two flags are read independently.
            result = preferences.getBoolean("videoder.kh14115", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final boolean is1080p480Hidden(final Context context) {
        boolean result = false;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            result = preferences.getBoolean("videoder.kh1080480new131", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final boolean isAudioHiddenOnSingleCore(final Context context) {
        boolean result = false;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // An absent key means true here, unlike the other hide flags; on an exception the
            // result stays false.
            result = preferences.getBoolean("videoder.khnmcaudio129", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final boolean isAdCountReached(final Context context) {
        // Compared against the count kept by incrementAdCount, so the seventh increment makes this
        // true.
        int totalDonwloadsNeededToShow = 7;
        boolean isAdCountReached = false;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int count = prefs.getInt("videoder.kcfiad118", 0);
            isAdCountReached = (count >= totalDonwloadsNeededToShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAdCountReached;
    }

    public static final boolean isDiscountHidden(final Context context) {
        boolean isDiscountHidden = false;

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Same inversion as isDonationHidden, with its own key.
            isDiscountHidden = !prefs.getBoolean("videoder.khhsadisc130", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isDiscountHidden;
    }

    public static final boolean isPromptHidden(final Context context) {
        boolean isPromptHidden = false;

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Same inversion as isDonationHidden, with its own key.
            isPromptHidden = !prefs.getBoolean("videoder.khssd132", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isPromptHidden;
    }

}
