/*
 * Static helpers over the private UserPrefs preferences file: generic boolean get and set, a
 * mood-filter flag that defaults to true, the stored baby name, and the baby's age in calendar
 * months, plus one call that starts the Mobile Ads SDK. Writes use apply(), so readers in the
 * process see a new value at once while the disk write happens in the background.
 */
package com.brideza.nuttri;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Locale;

public class MoodPreferences {

    static void setPreferenceBoolean(Context context, String key, boolean value) {
        SharedPreferences preference = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    static boolean getPreferenceBoolean(Context context, String key) {
        boolean value = false;
        SharedPreferences preference = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        // An absent key and a stored false both give false.
        if (preference != null  && preference.contains(key)) {
            value = preference.getBoolean(key, false);
        }
        return value;
    }

    static void setMoodFilterStatus(Context context, Boolean value) {
        SharedPreferences preference = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("MoodFilterStatus", value);
        editor.apply();
    }

    /**
     * On first read the absent flag is written as true and true is returned, so the default is
     * stored from then on.
     */
    static boolean getMoodFilterStatus(Context context) {
        SharedPreferences preference = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        if (preference != null) {
            if (preference.contains("MoodFilterStatus")) {
                return preference.getBoolean("MoodFilterStatus", true);
            } else {
                SharedPreferences.Editor editor = preference.edit();
                editor.putBoolean("MoodFilterStatus", true);
                editor.apply();
            }
        }
        return true;
    }

    static void initAds(Context context, String appid) {
        // Passes the caller's app id straight to MobileAds.initialize().
        com.google.android.gms.ads.MobileAds.initialize(context, appid);
    }

    static String getBabyName(Context context) {

        // Stays null when no name is stored, as distinct from the empty string used as the
        // getString default.
        String name = null;
        SharedPreferences settings = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        if (settings != null  && settings.contains("BabyName")) {
            name = settings.getString("BabyName", "");
        }
        return name;
    }

    /**
     * Counts calendar month boundaries and ignores days, returning 0 when no birth date is stored.
     * Example: born 31 January, on 1 March of the same year gives 0*12 + (2 - 0) = 2; born in
     * November, in February of the next year gives 1*12 + (1 - 10) = 3.
     */
    static long getBabyAgeMonths(Context context) {
        long months = 0;
        SharedPreferences settings = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        if (settings != null  && settings.contains("BabyDateOfBirth")) {
            long startdate = settings.getLong("BabyDateOfBirth", -1);
            Calendar start = Calendar.getInstance(Locale.ENGLISH);
            Calendar today = Calendar.getInstance(Locale.ENGLISH);
            start.setTimeInMillis(startdate);
            months = (today.get(Calendar.YEAR) - start.get(Calendar.YEAR))*12 +
                    (today.get(Calendar.MONTH) - start.get(Calendar.MONTH));
        }
        return months;
    }

}
