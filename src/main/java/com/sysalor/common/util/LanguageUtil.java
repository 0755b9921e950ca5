package com.sysalor.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 多语言工具类: applies the language chosen in the app (LanguageSPUtil) to contexts and resources.
 */
public class LanguageUtil {

  /**
   * The locale of a code such as "en-US", "en_US" or "zh"; a trailing separator is ignored.
   */
  static Locale toLocale(String languageCode) {
    String tag = languageCode.replace('_', '-');
    while (tag.endsWith("-")) {
      tag = tag.substring(0, tag.length() - 1);
    }
    return Locale.forLanguageTag(tag);
  }

  private static Locale systemLocale() {
    return Resources.getSystem().getConfiguration().getLocales().get(0);
  }

  /**
   * The locale the user chose in the app, or the system's when none was chosen (or there is no
   * context yet).
   */
  public static Locale getSetLanguageLocale(Context context) {
    Locale system = systemLocale();
    if (context == null) {
      return system;
    }
    return toLocale(LanguageSPUtil.getLanguageCode(context, system.toLanguageTag()));
  }

  /**
   * A context whose resources use the given language.
   */
  public static Context attachBaseContext(Context context, String languageCode) {
    Locale locale = toLocale(languageCode);
    Configuration configuration = new Configuration(context.getResources().getConfiguration());
    configuration.setLocale(locale);
    configuration.setLocales(new LocaleList(locale));
    return context.createConfigurationContext(configuration);
  }

  @SuppressWarnings("deprecation")
  public static void changeAppLanguage(Activity activity, String languageCode) {
    updateResources(activity.getResources(), toLocale(languageCode));
  }

  /**
   * Applies the chosen language to the application's resources.
   */
  @SuppressWarnings("deprecation")
  public static void updateApplicationLanguage(Context context) {
    updateResources(context.getResources(), getSetLanguageLocale(context));
  }

  @SuppressWarnings("deprecation")
  private static void updateResources(Resources resources, Locale locale) {
    Locale.setDefault(locale);
    Configuration configuration = resources.getConfiguration();
    configuration.setLocale(locale);
    configuration.setLocales(new LocaleList(locale));
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
  }
}
