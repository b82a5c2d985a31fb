/*
 * Wheel spinning scene: a two-layer wheel slides in from homeX and tilts, the user can drag it
 * round, and flings make it spin. Each of up to four flings adds speed with a rising multiplier.
 * onUpdate then turns pointer and ring every frame, decays the speed, and redraws the time and
 * speed labels through renderText's shared bitmap. WheelTouchListener writes the touch, rotation
 * and direction fields directly. Back press or the pause button slides the wheel home, calls
 * finishListener and removes the scene, so setFinishListener must be called first.
 */
package com.garvarel.game.glow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.k3d.engine.Engine;
import com.k3d.engine.EngineUtils;
import com.k3d.engine.Metrics;
import com.k3d.engine.core.Screen;
import com.k3d.engine.display.event.Listeners;
import com.k3d.engine.display.sprite.Sprite;
import com.k3d.engine.input.GestureHandler;
import com.k3d.engine.objectPrimitives.ImagePlane;
import com.k3d.engine.tween.Tween;
import com.k3d.engine.tween.TweenProperty;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Pointer can be spin 
 *
 */
public class SpinGlowScene extends Sprite implements GestureHandler.Listener {
	
	/**
	 * True from the first fling until speed drops below 0.1 or back is pressed; while true, drag
	 * input is ignored.
	 */
	boolean spinning = false;
	
	/**
	 * wheel is the container that slides and tilts; ring and pointer are its children from one
	 * resource and always get the same rotation.
	 */
	Sprite wheel, ring, pointer, pauseButton;
	
	/**
	 * homeX is the x the wheel enters from and returns to; rotation is the angle accumulated for
	 * pointer; startAngle is the touch angle at touch-down.
	 */
	float 
	    touchX, touchY,
		rotation,
		homeX,
		startAngle,
		spinSpeed, 
		flingPower;

	/**
	 * Move samples from WheelTouchListener; the last two decide spinDirection.
	 */
	ArrayList<TouchPoint> touchPoints = new ArrayList<TouchPoint>();
	 
	FinishListener finishListener;
	
	long startTime;
	Sprite hintGroup;
	
	int initialSwipes = 4;
	/**
	 * Counts down once per fling; onFling's multipliers key on the values 4 down to 1.
	 */
	int swipesLeft = initialSwipes;
	
	Sprite swipeHint;
	/**
	 * Set to 1 or -1 on touch-up and multiplied into each frame's rotation step.
	 */
	int spinDirection = 1;
	
	
    ImagePlane timeLabel;
    ImagePlane speedLabel;
	Typeface typeface = Typeface.create("sans", Typeface.NORMAL);
    Paint textPaint = new Paint();
	Canvas canvas;
	Bitmap bitmap;
	float bitmapHeight = 40 * Metrics.density;
	float bitmapWidth = Screen.width / 2;
	Paint.FontMetrics metrics;
	Rect bounds;
	
	
	ImagePlane countLabel;
	
	public void setFinishListener(FinishListener listener) {
		this.finishListener = listener;
	}
	
	public interface FinishListener {
		void onFinished();
	}
	
	public SpinGlowScene(float firstPosition, int wheelResId) {
		this.homeX = firstPosition;
		Engine.getKeyDispatcher().setTarget(this);
		new GestureHandler(this);
		wheel = new Sprite();
		addChild(wheel); 
		
		ring = new Sprite(wheelResId);
		// The ring sits at z 100 at 30% alpha; back press tweens its z to 0.
		ring.setZ(100);
		ring.alpha = 0.3f;
		wheel.addChild(ring);
		
		pointer = new Sprite(wheelResId);
		wheel.addChild(pointer);
		
		wheel.setX(homeX);
		// Over 0.75 s the wheel moves from homeX to 0 and tilts to rotationX -40; onBackPressed
		// reverses both.
		Tween.to(wheel, 0.75f, new TweenProperty("x", 0), new TweenProperty("rotationX", -40));
		
		touchEnabled = true;
		captureTouch = true;	
		
		pauseButton = new Sprite(R.drawable.ic_pause);
		addChild(pauseButton);
		pauseButton.setX(Screen.width/2 +   pauseButton.width);
		pauseButton.setY(-Screen.height/2 + pauseButton.height );
		
		Tween.to(pauseButton, 0.75f, new TweenProperty("x", Screen.width/2 - pauseButton.width));
		pauseButton.touchEnabled = true;
		pauseButton.setTouchListener(new ReturnHomeCallback(this));
		
		setTouchListener(new WheelTouchListener(this));
		
		// Must run before the swipe hint is placed, since that reads countLabel's y.
		buildHintLabels();
		
	
		 
		
		
		swipeHint = new Sprite();
		addChild(swipeHint);
		Sprite swipeArrow = new Sprite(R.drawable.ic_swipearrow );
		swipeHint.addChild(swipeArrow);
		swipeHint.setY(countLabel.getY() + swipeArrow.height*2);
		 
		 
		Sprite swipeHand = new Sprite(R.drawable.ic_swipehand );
		swipeHint.addChild(swipeHand);
		 swipeHand.setY(swipeHand.height/2);
		 swipeHand.setX(-swipeArrow.width / 2 - swipeHand.width/3);
		
		
		swipeArrow.alpha = 0;
		// The hand slides from -offset - w/3 to offset + w/3, so it spans the arrow plus two
		// thirds of its own width.
		final float offset = swipeArrow.width / 2; 
		
		Tween.to(swipeArrow, 0.75f, new TweenProperty("alpha", 1 ) ).setCompleteListener(new Listeners.CompleteListener() {
			public void onComplete() {
			}
		});
		
		slideInArrow(offset, swipeHand);
		
	 
		
		Sprite timeIcon = new Sprite(R.drawable.time );
		addChild(timeIcon);
		timeIcon.setY(-Screen.height/2 + timeIcon.height   );
		timeIcon.setX(-Screen.width/2 + timeIcon.width/2  );
		
		Sprite speedIcon = new Sprite(R.drawable.speed );
		addChild(speedIcon);
		speedIcon.setY(-Screen.height/2 + speedIcon.height *2.5f   );
		speedIcon.setX(-Screen.width/2 + timeIcon.width /2  );
		
		
		 // Label bitmaps take the speed icon's size, replacing the field defaults.
		 bitmapWidth = speedIcon.width;
		 bitmapHeight = speedIcon.height;
		  // One shared bitmap is reused by renderText; each label takes its own copy of the pixels
		  // when its bitmap is set.
		  bitmap = Bitmap.createBitmap((int) (bitmapWidth), (int) (bitmapHeight),
				Bitmap.Config.ARGB_8888);
		 canvas = new Canvas(bitmap);
		 bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		 
		timeLabel = new ImagePlane(renderText((int) (50 * Metrics.density), "00:00:00", 1f), false);
		timeLabel.setX(timeLabel.width / 3);
		timeIcon.addChild(timeLabel);
		
		speedLabel = new ImagePlane(renderText((int) (50 * Metrics.density), "0", 1f), false);
		speedLabel.setX(speedLabel.width / 3);
		speedIcon.addChild(speedLabel);
		
		
	}
	
	

	/**
	 * Builds a fresh hint group and reassigns countLabel; it runs at construction and again
	 * whenever a spin ends after the swipes ran out. The "4" text matches initialSwipes' starting
	 * value.
	 */
	private void buildHintLabels() {
		 

		hintGroup = new Sprite();
		addChild(hintGroup);
		
		ImagePlane swipeLabel  = new ImagePlane(ImagePlane.createTextBitmap( 60, "",  "SWIPE LEFT:"));
		swipeLabel.setY(Screen.height/4);
		hintGroup.addChild(swipeLabel);
		countLabel  = new ImagePlane(ImagePlane.createTextBitmap( 60, "",  "4"));
		countLabel.setY(Screen.height/4);
		countLabel.setX(swipeLabel.width /2  + countLabel.width);
		hintGroup.addChild(countLabel);
		 
	}

	
	/**
	 * Each completion restarts the slide from the left end, so the hand's 1.75 s motion repeats
	 * without end.
	 */
	private void slideInArrow(final float offset  , final Sprite swipeHand) { 
		swipeHand.setX(-offset - swipeHand.width/3 );
		 
		 Tween.to(swipeHand, 1.75f, new TweenProperty("x", swipeHand.width/3+offset )).setCompleteListener(new Listeners.CompleteListener() {
				public void onComplete() {
					 slideInArrow(offset, swipeHand);
				}
			});
		 
	}
	/**
	 * Speed drops by 0.05 per frame; once below 0.1 the spin stops, and if four or more swipes were
	 * made the counter resets to 4 and the hint labels are rebuilt.
	 */
	@Override
	public void  onUpdate() {
		
		if (spinning) {
			// Example: at speed 3 the pointer moves 3 units a frame, the speed falls 0.05 a frame,
			// and it stops after about 59 frames.
			rotation += (spinSpeed*spinDirection);
			pointer.setRotation(rotation);
			ring.setRotation(pointer.getRotation());
			
			spinSpeed -= 0.05f;
			if (spinSpeed<0.1) {
				spinning  = false;
				spinSpeed = 0 ;
				// Only after the fourth fling does the count reach 0, so the hint labels come back
				// for a new round once the spin stops.
				if (swipesLeft <= 0) {
					swipesLeft = initialSwipes;
					buildHintLabels();
				}
			}
			GameLog.error("disRo:"+spinSpeed );
			
			// Whole seconds since the first fling: 125 s gives minutes 2 and seconds 5, shown as
			// 00:02:05; the leading field stays 00.
			int runTime = (int) ((  EngineUtils.frameTime  -  startTime) / 1000f);
			int minutes = runTime / 60;
			String minutesStr = minutes < 10?"0"+minutes:String.valueOf(minutes);
			String secondsStr = runTime % 60 < 10?"0"+runTime % 60: String.valueOf(runTime % 60);
			
			
			timeLabel.setBitmap(  renderText((int) (50*Metrics.density), "00:"+  minutesStr+  ":"+secondsStr,1),false);
			// At most two decimals, so 2.456 shows as 2.46, followed by the /Min suffix.
			DecimalFormat df =new DecimalFormat( "##.##");
			 
			String speed = df.format(spinSpeed);
			speedLabel.setBitmap(  renderText((int) (50*Metrics.density), speed+"/Min",1),false);
	
		}
		 
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		GameLog.error("velocityX:"+Math.sqrt(velocityX * velocityX+velocityY * velocityY));
		
		// Power is the fling velocity magnitude over 10000, times a random 0.6 to 1.4: velocities
		// 3000 and 4000 give 5000, so 0.5 at factor 1.
		flingPower = (float) (Math.sqrt(velocityX * velocityX+velocityY * velocityY)/10000.0);
		 float rangeRandom = (60 + Math.round(Math.random() * 80)) / 100f;
		GameLog.error("fuck:"+rangeRandom);
        flingPower *= rangeRandom;
		if (!spinning) {
			spinning  = true;
			
			 startTime = EngineUtils.frameTime;
			 
		}
		
		
		// The first fling sets the speed and later ones add to it: power 0.5 gives 15, then +30,
		// +50 and +100. At 0 or below no branch matches, so the fling adds nothing.
		if (swipesLeft==4){
			spinSpeed  = flingPower*30;
		}
		if (swipesLeft==3){
			spinSpeed  += flingPower*60;
		}
		if (swipesLeft==2){
			spinSpeed  += flingPower*100;
		}
		if (swipesLeft==1){
			spinSpeed  += flingPower*200;
		}
		
		
		 
		swipesLeft--;
		if (swipeHint!=null) {
			// The runnable reads swipesLeft when it runs, not when it was posted.
			Engine.getRenderThread().post(new Runnable() {
				public void run() {
					countLabel.setBitmap(  ImagePlane.createTextBitmap( 60,"",String.valueOf(swipesLeft)),true);
				}
			});
		}

		// On the fourth fling the hints go away and the done badge is shown on the render thread.
		if (swipesLeft == 0) {
			if (swipeHint!=null) swipeHint.remove();
			hintGroup.remove();
			Engine.getRenderThread().post(new Runnable() {
				public void run() {
					showDoneBadge();
				}
			});
		}
		return false;
	}



	/**
	 * The badge opens from scaleY 0 to 1 in 0.75 s, waits 1 s, closes in 0.75 s and removes
	 * itself, about 2.5 s in all.
	 */
	private void showDoneBadge() {
		final Sprite doneBadge = new Sprite(R.drawable.done2);
		addChild(doneBadge);
		doneBadge.setY(Screen.height/4);
		doneBadge.setScaleY(0f);
		
		Tween.to(doneBadge, 0.75f, new TweenProperty("scaleY", 1)).setCompleteListener(new Listeners.CompleteListener() {
			public void onComplete() {
				Tween.to(doneBadge, 0.75f, new TweenProperty("delay", 1f), new TweenProperty("scaleY", 0)).setCompleteListener(new Listeners.CompleteListener() {
					public void onComplete() {
						doneBadge.remove();
					}
				});
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Stops the spin at once and snaps pointer and ring to 0 before the wheel slides back to
		// homeX.
		spinning = false;
		Tween tw = 	Tween.to(wheel, 0.75f, new TweenProperty("x", homeX), new TweenProperty("rotationX",  0));
		pointer.setRotation(0);
		ring.setRotation(0);
		Tween.to(ring, 0.7f, new TweenProperty("z",  0));
		tw.setCompleteListener(new Listeners.CompleteListener() {
			public void onComplete() {
				finishListener.onFinished();
				remove();
			}
		});
		
		Tween.to(pauseButton, 0.75f, new TweenProperty("x", Screen.width/2 + pauseButton.width));
	}

	 
	
	
	/**
	 * Draws text into the one shared bitmap and returns that same object, so each call overwrites
	 * what the last one drew.
	 */
	public Bitmap renderText(int fontSize, String text,float alpha) {
		 
		
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(typeface);
		textPaint.setTextSize(fontSize);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setAlpha((int) (255 * alpha));
		textPaint.setTextAlign(Paint.Align.LEFT);

		metrics = textPaint.getFontMetrics();

		float x = 0;

		textPaint.measureText(text);

		// This baseline centres the font box vertically: with height 60, top -40 and bottom 10, y
		// = (60 - 50) / 2 + 40 = 45.
		int y = (int) (bounds.top + (bounds.bottom - bounds.top - metrics.bottom + metrics.top) / 2 - metrics.top);
														 
		// CLEAR mode wipes the bitmap to transparent whatever the colour.
		canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
		canvas.drawText(text, x, y, textPaint);

		return bitmap;
	}
}
