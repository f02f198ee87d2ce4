/*
 * Starts the app through AppHost up to MainTabActivity and checks that it opens on tab index 1,
 * showing a TodayActivity with at least one match. It then lays out the window's decor view at
 * 720×1280 pixels, prints the texts AppHost gathers from it and saves a drawing of it to
 * target/start.png. A second test uses reflection to check that DrawableIds holds the same ids as
 * R.drawable.
 */
package com.cc5.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app from its launcher activity to the main screen with the live tab,
 * printing the texts it shows and writing target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

	@Test
	public void startsToTheLiveTab() throws Exception {
		MainTabActivity main = AppHost.start();
		assertEquals(1, main.getTabHost().getCurrentTab());
		TodayActivity today = (TodayActivity) main.getCurrentActivity();
		assertTrue(today.matchCount > 0);

		View decor = main.getWindow().getDecorView();
		// 720×1280 px is the 360×640 dp screen from the @Config qualifiers at xhdpi, which is 2 px
		// per dp. Measure and layout must run before the texts are gathered or drawn, because
		// views have no size until they are laid out.
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		List<String> texts = new ArrayList<String>();
		AppHost.texts(decor, texts);
		System.out.println("The screen shows: " + texts);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		// The NATIVE graphics mode declared on the class is what lets Robolectric render real
		// pixels into this bitmap.
		decor.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	@Test
	public void drawableIdsAreTheResourceIds() throws Exception {
		for (java.lang.reflect.Field field : DrawableIds.class.getFields()) {
			// getInt(null) reads static int fields. A name that R.drawable lacks throws
			// NoSuchFieldException, which fails the test.
			assertEquals(field.getName(), field.getInt(null), R.drawable.class.getField(field.getName()).getInt(null));
		}
		// The loop alone cannot find drawables that are in R but missing from DrawableIds;
		// comparing the field counts catches them.
		assertEquals(DrawableIds.class.getFields().length, R.drawable.class.getFields().length);
	}
}
