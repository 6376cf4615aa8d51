/*
 * Host fix for Robolectric (not the game's code): its binary-resources AssetManager.list(path)
 * returns every file below path with its relative path ("0Bubbles/1a.png"), where Android returns
 * the names directly inside path ("0Bubbles"). The game lists "games" to find its packs, so this
 * shadow keeps Robolectric's own AssetManager shadow and trims its list to the first segment of
 * each name, once each. Registered in src/test/resources/robolectric.properties.
 */
package host;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class ShadowAssetList extends ShadowArscAssetManager14 {

    @Implementation(minSdk = 35)
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        // A null list from Robolectric is passed on as null.
        if (names == null) {
            return null;
        }
        // Keeps first-seen order and drops repeats: "0Bubbles/1a.png" and "0Bubbles/1b.png" give
        // one "0Bubbles".
        Set<String> direct = new LinkedHashSet<>();
        for (String name : names) {
            int slash = name.indexOf('/');
            direct.add(slash < 0 ? name : name.substring(0, slash));
        }
        return direct.toArray(new String[0]);
    }
}
