/*
 * Robolectric tests that start the app and check that every generated resource id, in the app's R
 * and in com.gallatia.ewan.R, maps back to its own type and entry name and loads through the call
 * that fits its type. Each test hands resolveAll a loader for one resource type; resolveAll walks
 * that type's nested R class by reflection. A separate test checks the manifest's package name and
 * label.
 */
package com.gallatia.dianyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every id of the app's R and of the SDK library's R resolves to a resource of its type and name. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final Resources resources = application.getResources();

    /**
     * Loads one resource by id; a null result fails the test for that field.
     */
    private interface Resolver {
        Object resolve(int id);
    }

    /** Resolves each field of the type's class in both R classes, after checking that its id names it. */
    private void resolveAll(String type, Resolver resolver) throws Exception {
        for (Class<?> r : new Class<?>[] {com.gallatia.dianyou.R.class, com.gallatia.ewan.R.class}) {
            // Looks up the nested class, such as R$string, by name; if either R class lacks it,
            // Class.forName throws and the test fails.
            for (Field field : Class.forName(r.getName() + "$" + type).getFields()) {
                int id = field.getInt(null);
                String name = r.getName() + "." + type + "." + field.getName();
                // Comparing "type/entry" catches an id that points at a different resource; the
                // message is the fully qualified field name.
                assertEquals(name, type + "/" + field.getName(),
                        resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
                assertNotNull(name, resolver.resolve(id));
            }
        }
    }

    /**
     * Ids and styles have no typed loader, so getValue fills a TypedValue instead, throwing
     * Resources.NotFoundException for an unknown id.
     */
    private TypedValue value(int id) {
        TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        return value;
    }

    @Test
    public void startsFromTheManifest() {
        assertEquals("com.gallatia.dianyou", application.getPackageName());
        // The manifest label must equal the app_name string.
        assertEquals(application.getString(R.string.app_name),
                application.getApplicationInfo().loadLabel(application.getPackageManager()).toString());
    }

    @Test
    public void resolvesAnims() throws Exception {
        resolveAll("anim", id -> AnimationUtils.loadAnimation(application, id));
    }

    @Test
    public void resolvesColors() throws Exception {
        resolveAll("color", application::getColor);
        // Colors come back as ARGB ints: 0xFF is fully opaque, while 0xE0 is alpha 224 of 255.
        assertEquals(0xFF94989D, application.getColor(R.color.game_gray_94989D));
        assertEquals(0xE0FFFFFF, application.getColor(R.color.game_translucent_e0ffffff));
    }

    @Test
    public void resolvesDrawables() throws Exception {
        resolveAll("drawable", application::getDrawable);
    }

    @Test
    public void resolvesIds() throws Exception {
        resolveAll("id", this::value);
    }

    @Test
    public void resolvesLayouts() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(application);
        // With a null parent, each layout inflates on its own, without being attached.
        resolveAll("layout", id -> inflater.inflate(id, null));
    }

    @Test
    public void resolvesStrings() throws Exception {
        resolveAll("string", application::getString);
    }

    @Test
    public void resolvesStyles() throws Exception {
        resolveAll("style", this::value);
    }
}
