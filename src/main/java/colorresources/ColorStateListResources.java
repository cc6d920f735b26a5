/*
 * Resolves color state lists for a context: from API 23 it hands off to the framework, and below
 * that it inflates XML color resources against the context's theme and caches them per context.
 * getColorStateList first checks a cache keyed by context and resource id. It then tries
 * inflateColorStateList, whose isColorType check skips plain color values, and finally falls back
 * to ContextCompat. Each cached entry remembers the configuration it was stored under and is
 * dropped once the context's configuration no longer equals it. Every cache read and write happens
 * under one shared lock.
 */
package colorresources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ColorStateListResources {
    /**
     * One reusable TypedValue per thread, so isColorType allocates nothing per call and threads
     * never fill the same object.
     */
    private static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();

    /**
     * Pairs an inflated list with the configuration that was current when it was cached, so a
     * later lookup can tell whether it still applies.
     */
    private static class ColorStateListEntry {
        final Configuration configuration;
        final ColorStateList colorStateList;

        ColorStateListEntry(ColorStateList colorStateList,
                            Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
    /**
     * Weak keys let a context's entries go once the context itself is garbage collected; each
     * value maps a resource id to its entry.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> colorStateListCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    /**
     * Creates the per-context array on first use; storing an id that is already present replaces
     * its entry.
     */
    private static void addToCache(Context context, int colorResId, ColorStateList csl) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
            }
            entries.append(colorResId, new ColorStateListEntry(csl, context.getResources().getConfiguration()));
            colorStateListCache.put(context, entries);
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int colorResId) {
        synchronized (cacheLock) {
            final SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                final ColorStateListEntry entry = entries.get(colorResId);
                if (entry != null) {
                    // If the current configuration matches the entry's, we can use it
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        // Configuration differs, remove the entry
                        entries.remove(colorResId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Example: on API 23 or higher only context.getColorStateList runs and the cache is never
     * touched. Below that, a cache hit returns first, and a selector XML is inflated and cached. A
     * plain color id makes inflation return null, so ContextCompat resolves it without caching.
     */
    public static ColorStateList getColorStateList(Context context, int colorResId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(colorResId);
        }
        final ColorStateList csl = getCachedColorStateList(context, colorResId);
        if (csl != null) {
            return csl;
        }
        final ColorStateList complexCsl = inflateColorStateList(context, colorResId);
        if (complexCsl != null) {
            addToCache(context, colorResId, complexCsl);
            return complexCsl;
        }
        return ContextCompat.getColorStateList(context, colorResId);
    }

    private static TypedValue getTypedValue() {
        TypedValue tv = typedValueHolder.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueHolder.set(tv);
        }
        return tv;
    }

    /**
     * Returns null both for plain color values and for XML that fails to parse, so the caller
     * falls back to ContextCompat in either case; the finally block closes the parser whether
     * parsing succeeds or throws.
     */
    private static ColorStateList inflateColorStateList(Context context, int colorResId) {
        if (isColorType(context, colorResId)) {
            // The resource is a color, so we can just return null
            return null;
        } else {
            final Resources resources = context.getResources();
            final XmlResourceParser parser = resources.getXml(colorResId);
            try {
                return ColorStateListInflaterCompat.createFromXml(resources, parser, context.getTheme());
            } catch (Exception e) {
                Log.e("ColorStateListResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                parser.close();
            }
        }
        return null;
    }

    /**
     * The true flag resolves references before the test, so an id that aliases a color literal
     * counts as a color; the type must lie in the inclusive color-int range.
     */
    private static boolean isColorType(Context context, int colorResId) {
        final Resources resources = context.getResources();
        final TypedValue value = getTypedValue();
        resources.getValue(colorResId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    /**
     * Delegates to appcompat's shared ResourceManagerInternal instance, with no caching of its own
     * here.
     */
    public static Drawable getDrawable(Context context, int id) {
        return ResourceManagerInternal.get().getDrawable(context, id);
    }
}
