/*
 * Static helpers shared by the screens. They convert dp to pixels, build a Context localised from
 * the stored "lang" setting, resolve theme text colours with fixed fallbacks, and set a window to
 * draw edge-to-edge with light status bar icons.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import java.util.Locale;

import com.google.android.material.color.MaterialColors;

public class QvkrUtils {

    public static int dpToPx(Context c, int dp) {
        // The int cast truncates the result. At density 1.5, 3 dp gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    public static Context applyLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Configuration configuration = context.getResources().getConfiguration();
        // "def" is the value stored when no language was chosen, and it means follow the system
        // language.
        String lang = prefs.getString("lang", "def");

        if (lang.equals("def")) {
            lang = Locale.getDefault().getLanguage();
            boolean supported = false;
            // The system language is used only when it appears in R.array.lang. Any other system
            // language falls back to English.
            for (String lang_val : context.getResources().getStringArray(R.array.lang)) {
                if (lang_val.toString().equals(lang)) {
                    supported = true;
                    break;
                }
            }
            if (!supported)
                lang = "en";
        }

        Locale locale = new Locale(lang);
        configuration.setLocale(locale);

        // Callers must use the returned Context to get the chosen locale's resources.
        return context.createConfigurationContext(configuration);
    }

    public static int getPrimaryTextColor(Context context) {
        // Resolves the theme attribute, or black when the theme does not define it.
        return MaterialColors.getColor(context, R.attr.textColorPrimary, Color.BLACK);
    }

    public static int getErrorTextColor(Context context) {
        return MaterialColors.getColor(context, R.attr.textColorError, Color.RED);
    }

    public static void setEdgeToEdge(Window window) {
        window.getDecorView(); // installs the decor, as EdgeToEdge.enable did before this runs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android R on, content draws behind the system bars. Passing 0 under the
            // APPEARANCE_LIGHT_STATUS_BARS mask clears that flag, so the status bar icons are
            // drawn light.
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = window.getInsetsController();
            if (windowInsetsController != null)
                windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Reads back the flags just set and removes only the light status bar bit, so the two
            // layout flags stay.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
