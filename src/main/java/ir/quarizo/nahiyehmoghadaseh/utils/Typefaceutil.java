package ir.quarizo.nahiyehmoghadaseh.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default fonts with a font from the assets root.
 */
public class Typefaceutil {

    /**
     * Sets the static Typeface field named defaultFontNameToOverride (e.g. "SERIF") to the asset
     * font; when the asset or the field can't be had, the platform font stays.
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            // The asset is loaded first, so a missing font throws before Typeface is touched.
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);

            // The name must match a static Typeface field exactly; any other name throws
            // NoSuchFieldException, which is ignored below.
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            // Needed for writing the field when it is not accessible from here.
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            // keep the default font if it can't be replaced
        }
    }
}
