/*
 * Robolectric tests that check the generated R class against the packaged resources. Each constant
 * must resolve back to its own type and name, and every layout, style, drawable and mipmap must
 * load. Spot checks pin the text of one string and two colour values. They also pin the dialog
 * style's two animations and their 200 ms durations, and the index at which the RoundLayout
 * styleable reads each corner radius.
 */
package com.peldera.stgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyConstantNamesTheResourceOfItsTypeAndName() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable is skipped here because its members are an int array and indices into
            // it, not resource ids, so getResourceName cannot resolve them; the loop below checks
            // them instead.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field f : type.getFields()) {
                assertEquals("com.peldera.stgm:" + type.getSimpleName() + "/" + f.getName(),
                        res.getResourceName(f.getInt(null)));
            }
        }
        for (Field f : R.styleable.class.getFields()) {
            // Only the int fields are indices, so the array field itself is passed over.
            if (f.getType() == int.class) {
                // Stripping the prefix turns peldera_RoundLayout_roundTopLeftRadius into
                // roundTopLeftRadius, and the attribute id stored at that index must be named
                // attr/roundTopLeftRadius.
                String attr = f.getName().substring("peldera_RoundLayout_".length());
                assertEquals("com.peldera.stgm:attr/" + attr,
                        res.getResourceName(R.styleable.peldera_RoundLayout[f.getInt(null)]));
            }
        }
    }

    @Test
    public void stringGivesItsText() {
        assertEquals("Agree", app.getString(R.string.peldera_agree));
    }

    @Test
    public void coloursGiveTheirValues() {
        assertEquals(0xff999999, app.getColor(R.color.peldera_task_gray_999999));
        // A transparent colour resolves to 0, with every ARGB channel zero.
        assertEquals(0, app.getColor(R.color.peldera_task_transparent));
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(app);
        for (Field f : R.layout.class.getFields()) {
            // A null root inflates each layout on its own, and the field name labels any failing
            // assertion.
            assertNotNull(f.getName(), inflater.inflate(f.getInt(null), null));
        }
    }

    @Test
    public void stylesApplyAndTheDialogStyleNamesBothAnimations() throws Exception {
        for (Field f : R.style.class.getFields()) {
            // A fresh theme for each style keeps styles from layering onto one another; only that
            // applying them raises no exception is checked.
            res.newTheme().applyStyle(f.getInt(null), true);
        }
        TypedArray a = app.obtainStyledAttributes(R.style.peldera_dialog_anim,
                new int[] {android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
        // Indices 0 and 1 follow the order of the attribute array above, so 0 holds the enter
        // animation and 1 the exit one.
        assertEquals(R.anim.peldera_dialog_enter, a.getResourceId(0, 0));
        assertEquals(R.anim.peldera_dialog_exit, a.getResourceId(1, 0));
        assertEquals(200, AnimationUtils.loadAnimation(app, a.getResourceId(0, 0)).getDuration());
        assertEquals(200, AnimationUtils.loadAnimation(app, a.getResourceId(1, 0)).getDuration());
        a.recycle();
    }

    @Test
    public void everyDrawableAndMipmapLoads() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (Field f : type.getFields()) {
                assertNotNull(f.getName(), app.getDrawable(f.getInt(null)));
            }
        }
    }

    @Test
    public void roundLayoutReadsEachRadiusAtItsIndex() {
        int[] attrs = R.styleable.peldera_RoundLayout;
        // Each corner gets a distinct value, so a swapped index shows up as a wrong number;
        // reading topLeft at topRight's index would give 2 instead of 1.
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(attrs[R.styleable.peldera_RoundLayout_roundTopRightRadius], "1px")
                .addAttribute(attrs[R.styleable.peldera_RoundLayout_roundTopLeftRadius], "2px")
                .addAttribute(attrs[R.styleable.peldera_RoundLayout_roundBottomRightRadius], "3px")
                .addAttribute(attrs[R.styleable.peldera_RoundLayout_roundBottomLeftRadius], "4px")
                .build();
        TypedArray a = app.obtainStyledAttributes(set, attrs);
        // Pixel dimensions convert unchanged, so each expected value equals its raw number, and
        // the last argument demands an exact match.
        assertEquals(1, a.getDimension(R.styleable.peldera_RoundLayout_roundTopRightRadius, 0), 0);
        assertEquals(2, a.getDimension(R.styleable.peldera_RoundLayout_roundTopLeftRadius, 0), 0);
        assertEquals(3, a.getDimension(R.styleable.peldera_RoundLayout_roundBottomRightRadius, 0), 0);
        assertEquals(4, a.getDimension(R.styleable.peldera_RoundLayout_roundBottomLeftRadius, 0), 0);
        a.recycle();
    }
}
