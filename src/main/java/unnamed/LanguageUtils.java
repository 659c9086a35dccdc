/*
 * Reads the name of the default locale, and saves, restores and applies the app's language choice.
 * The choice is stored in the LANGUAGE preferences under LANGUAGE_KEY. saveLanguage writes it and
 * calls restoreLanguage, which hands it to applyLocale. applyLocale updates the base context's
 * resource configuration and the JVM default locale.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtils {
     public static String getLocaleName() {
          Locale locale = Locale.getDefault();
          String language = locale.getLanguage();
          String country = locale.getCountry();
          // Appends the country only when there is one, giving "en_US" instead of just "en".
          if ((!FileUtils.isEmpty(country)))
      language = language + "_" + country;
          return language;
     }
     
     /**
      * Captured when the class loads, before applyLocale changes the default, so an empty saved
      * choice restores the original locale.
      */
     protected static Locale defaultLocale = Locale.getDefault();
     
     public static void restoreLanguage(Activity activity) {
          SharedPreferences preference = (activity.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE));
          String languageName = preference.getString("LANGUAGE_KEY", null);
          // forceApply true means a missing or empty saved value is still applied, falling back to
          // defaultLocale.
          applyLocale(activity, languageName, true);
     }
     
     public static void saveLanguage(Activity activity, String languageName) {
          SharedPreferences preference = (activity.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE));
          final SharedPreferences.Editor edit = preference.edit(); 
          edit.putString("LANGUAGE_KEY", languageName);
          // commit writes synchronously, so restoreLanguage reads back the new value.
          edit.commit();
          restoreLanguage(activity);
     }
     
     // 设置语言
     private static void applyLocale(ContextWrapper contextWrapper, String languageName, boolean forceApply) {
          
          boolean emptyLanguage = FileUtils.isEmpty(languageName);
          
          try {
               if (!emptyLanguage || forceApply) {
                    
                    Locale targetLocale = null;
                    if (emptyLanguage)
                  targetLocale = defaultLocale;
                    else if (languageName.contains("_r") || languageName.contains("_")) {
                  // The regex splits on an underscore optionally followed by r, so "zh_rCN" and
                  // "zh_CN" both give language "zh" and country "CN". A name like "en_" leaves
                  // only one part, and the catch below swallows the resulting index error.
                  String[] infos = languageName.split("\\_(r)?");
                  targetLocale = new Locale(infos[0],infos[1]);
                    } else
                  targetLocale = new Locale(languageName);
                    if (targetLocale == null) {
                  return;
                    }
                    
                    final Resources resources = contextWrapper.getBaseContext().getResources();
                    Configuration config = resources.getConfiguration();
                    config.locale = targetLocale;
                    resources.updateConfiguration(config, resources.getDisplayMetrics());
                    // Also sets the JVM default, so Locale.getDefault and getLocaleName then
                    // report the new language.
                    Locale.setDefault(targetLocale);
               }
          } catch (Exception e) {
               
          }
     }
     
}
