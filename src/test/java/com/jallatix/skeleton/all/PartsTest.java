/*
 * Checks the smaller pieces one at a time, with native graphics so that bitmaps hold real pixels.
 * It covers Sprite and DrawableNode motion, AssetTexture drawing and its visibility, errors that
 * name missing assets, and the MediaPlayer states SoundPlayer leaves behind. It also covers
 * CandroidActivity's windowed setup and the one bitmap an ApplicationBitmap shares between
 * activities.
 */
package com.jallatix.skeleton.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Window;
import android.view.WindowManager;

import com.jallatix.skeleton.all.asset.BitmapAsset;
import com.jallatix.skeleton.all.drawable.DrawableNode;
import com.jallatix.skeleton.all.sound.SoundPlayer;
import com.jallatix.skeleton.all.texture.AssetTexture;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {

	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void spriteMovesByVelocityThenScalesItTruncating() {
		// Expected trace: update adds velocity to position, then scales velocity and truncates it.
		// 3 × 0.9 = 2.7 gives 2, then 1.8 gives 1, then 0.9 gives 0, so position ends at 3 + 2 + 1
		// = 6. velocityY keeps -4 under the default scale.
		Sprite sprite = new Sprite() {};
		sprite.velocityX = 3;
		sprite.velocityY = -4;
		sprite.scaleX = 0.9;
		sprite.update();
		assertEquals(3.0, sprite.positionX, 0);
		assertEquals(2, sprite.velocityX);
		assertEquals(-4, sprite.velocityY);
		sprite.update();
		sprite.update();
		assertEquals(6.0, sprite.positionX, 0);
		assertEquals(0, sprite.velocityX);

		// A plain DrawableNode is expected not to move: velocity 3 leaves positionX at 0.
		DrawableNode node = new DrawableNode();
		node.velocityX = 3;
		node.update();
		assertEquals(0.0, node.positionX, 0);
	}

	@Test
	public void assetTextureDrawsStretchedToItsPositionWhileVisible() {
		// Drawn at the origin and stretched to 10 × 5, so (9, 4) is the last pixel painted, and
		// (10, 4) and (9, 5), just past each edge, stay transparent.
		AssetTexture texture = new AssetTexture(context, new BitmapAsset(context, "intro1.png"), 10, 5);
		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		texture.draw(new Canvas(bitmap));
		assertEquals(0xFFD32F2F, bitmap.getPixel(9, 4));
		assertEquals(0, bitmap.getPixel(10, 4));
		assertEquals(0, bitmap.getPixel(9, 5));

		// The bitmap is cleared first so any pixel drawn while hidden would show.
		texture.visible = false;
		bitmap.eraseColor(0);
		texture.draw(new Canvas(bitmap));
		assertEquals(0, bitmap.getPixel(0, 0));
	}

	@Test
	public void missingAssetsFailWithTheirNames() {
		AssetTexture texture = new AssetTexture(context, new BitmapAsset(context, "intro1.png"), 10, 5);
		// The name is expected to be looked up at draw time; an unknown name gives a
		// NullPointerException whose message holds it. BitmapAsset wraps its IOException in an
		// IllegalArgumentException carrying the path.
		texture.assetName = "missing.png";
		Canvas canvas = new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		assertTrue(assertThrows(NullPointerException.class, () -> texture.draw(canvas)).getMessage().contains("missing.png"));
		assertTrue(assertThrows(RuntimeException.class, () -> new BitmapAsset(context, "gone.png")).getMessage().contains("gone.png"));
	}

	@Test
	public void soundPlayerPlaysTheNamedAsset() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The provider gives empty media info for any source so that prepare succeeds. The
		// listener records shadows in creation order, so index 0 is the beep and index 1 the
		// missing asset, which SoundPlayer releases, leaving it in END.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		SoundPlayer sound = new SoundPlayer(context);
		sound.play("beep.wav");
		sound.play("missing.wav");
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	@Test
	public void candroidActivityGoesWindowedWithCustomTitleAndMeasuresTheDisplay() {
		CandroidActivity activity = Robolectric.buildActivity(CandroidActivity.class).create().get();
		// Switching to windowed after create is expected to set FLAG_FORCE_NOT_FULLSCREEN, clear
		// FLAG_FULLSCREEN and add the custom title feature.
		activity.setFullscreen(false);
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
		assertFalse(activity.fullscreen);
		assertTrue(activity.getDisplayMetrics().widthPixels > 0);
	}

	@Test
	public void applicationBitmapHoldsOneBitmapForEveryActivity() {
		// The bitmap is set through one activity's application and read back through a second
		// activity's; assertSame holds only if both return the same Application.
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		((ApplicationBitmap) Robolectric.buildActivity(CandroidActivity.class).create().get().getApplication()).setBitmap(bitmap);
		ApplicationBitmap app = (ApplicationBitmap) Robolectric.buildActivity(CandroidActivity.class).create().get().getApplication();
		assertSame(bitmap, app.getBitmap());
	}
}
