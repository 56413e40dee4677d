/*
 * Lists the .ttf files under assets/fonts and loads each as a Typeface once, caching it by name so
 * repeated lookups reuse the same object. Names are file names without .ttf, which getTypeface
 * adds back.
 */
package com.garvotec.candlelightdinnerphotoframe.Utils;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontProvider {
    private Resources resources;
    private Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
    }

    // The fonts in assets/fonts, by name.
    public List<String> getFontNames() {
        List<String> names = new ArrayList<>();
        try {
            for (String f : resources.getAssets().list("fonts")) {
                // replace removes every .ttf in the name, not only the suffix.
                names.add(f.replace(".ttf", ""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.sort(names);
        return names;
    }

    public Typeface getTypeface(String name) {
        Typeface t = typefaces.get(name);
        if (t == null) {
            // createFromAsset throws when no such file exists, and nothing is cached in that case.
            t = Typeface.createFromAsset(resources.getAssets(), "fonts/" + name + ".ttf");
            typefaces.put(name, t);
        }
        return t;
    }
}
