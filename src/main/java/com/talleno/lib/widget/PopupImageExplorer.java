/*
 * Shows a list of image URLs as a full-screen popup pager that grows out of, and shrinks back
 * into, a point on screen. A Builder fills in the URLs, the entry page, a fallback drawable and
 * the pivot point, which is given directly or taken from the centre of an anchor view. show checks
 * the entry index, then startPlay builds the views, opens the PopupWindow over the anchor's root
 * view and sends message 10 to the shared handler. The handler runs the open (10) and close (11)
 * animations, and each first queues a background fade (20 or 21). The Back key and a tap on a
 * photo both lead to message 11, whose animation ends in dismiss.
 */
package com.talleno.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talleno.lib.widget.photoview.PhotoView;
import com.talleno.lib.widget.photoview.PhotoViewAttacher.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.List;

public class PopupImageExplorer {
	Activity context;
	/**
	 * Static, so only one explorer can be open per process: startPlay does nothing while this is
	 * non-null, and the dismiss listener or the content view leaving its window clears it.
	 */
	static PopupWindow popWin = null;

	FrameLayout mContentView ;
	ImageView mBackgroundView ;
	
	HackyViewPager mViewPager;
	SamplePagerAdapter viewPagerAdapter;
	
	View mAnchorView;
	/**
	 * Zero-based index of the first page shown; show opens nothing unless 0 <= mEntryPos <
	 * imageList.size().
	 */
	int mEntryPos;
	/**
	 * Placeholder and error drawable for Glide; 0 selects the library's item_default_image.
	 */
	int mDefaultRes;
	
	int mWinWidth;
	int mWinHeight;
	/**
	 * Height of the activity's visible display frame, read once at construction; mBottomPadding is
	 * the screen height minus it, e.g. 1920 - 1824 = 96.
	 */
	int mImageHeight;
	private int mBottomPadding = 0;
	
	List<String> imageList = new ArrayList<String>();
	
	TextView mPosText;
	
	/**
	 * Pivot of both scale animations, passed as Animation.ABSOLUTE, so pixels from the pager's own
	 * top-left corner.
	 */
	int cx;
	int cy;
	
	public PopupImageExplorer(Activity context) {
		super();
		this.context = context;
		initParams();
	}

	/**
	 * Must run before init, which sizes every view from the values measured here; the constructor
	 * calls it.
	 */
	void initParams(){
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		mWinWidth = dm.widthPixels;
		mWinHeight = dm.heightPixels;
		
		Rect r = new Rect();
		View rootview = context.getWindow().getDecorView(); // this = activity
		rootview.getWindowVisibleDisplayFrame(r);
		mImageHeight = r.height();
		mBottomPadding = mWinHeight - mImageHeight;
	}
	
	/**
	 * Builds the view tree in drawing order: full-screen background, then the pager (mWinWidth by
	 * mImageHeight, bottom-aligned and lifted by mBottomPadding), then the position label on top.
	 */
	void init() {
		mViewPager = new HackyViewPager(context);
		viewPagerAdapter = new SamplePagerAdapter();
		mViewPager.setAdapter(viewPagerAdapter);

		mBackgroundView = new ImageView(context);
		
		mContentView = new FrameLayout(context);
		mContentView.addView(mBackgroundView, new FrameLayout.LayoutParams(
				mWinWidth, mWinHeight));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				mWinWidth,mImageHeight);
		params.setMargins(0, 0, 0, mBottomPadding);
		params.gravity = Gravity.BOTTOM;
		mContentView.addView(mViewPager, params);
		// The key listener only gets events while the view holds focus, so it has to be focusable.
		mContentView.setFocusable(true);
		mContentView.setFocusableInTouchMode(true);
		mContentView.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Back is consumed on ACTION_DOWN only and the close starts 300 ms later through
				// message 11; other keys return false.
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					if(keyCode == KeyEvent.KEYCODE_BACK){
						handled = true;
						handler.postDelayed(new Runnable(){

							@Override
							public void run() {
								handler.obtainMessage(11).sendToTarget();
							}
							
						}, 300);
					}
				}
				return handled;
			}
		});
		mViewPager.setOnPageChangeListener(new OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				showPosText(position);
			}
			
		});

		mPosText = new TextView(context);
		// The text must be set before it is measured, because the label's position depends on its
		// bounds.
		showPosText(mEntryPos);
		mPosText.setTextColor(Color.WHITE);
		mPosText.setTextSize(20.0f);
		Rect conRect = new Rect();
		mPosText.getPaint().getTextBounds(mPosText.getText().toString(),
				0, mPosText.getText().length(), conRect);
		// Right-aligns the label 30 px from the edge, e.g. width 1080 and a text 80 px wide give x
		// = 970; y sits 20 px above the bottom padding.
		mPosText.setX(mWinWidth - 30 - conRect.width());
		mPosText.setY(mWinHeight - 20 - conRect.height() - this.mBottomPadding);
		mContentView.addView(mPosText, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Converts the zero-based page to a one-based label, e.g. pos 2 of 5 images gives "3 / 5".
	 */
	void showPosText(int pos){
		mPosText.setVisibility(View.VISIBLE);
		mPosText.setText((pos +1) + " / " + imageList.size());
	}
	
	void dismiss() {
		// Runs on a later turn of the calling thread's looper and dismisses whichever window
		// popWin holds at that time.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (popWin != null) {
					popWin.dismiss();
				}
			}
		});
	}

	/**
	 * Keeps a pool of PhotoViews that destroyItem has removed; instantiateItem takes the first
	 * pooled view or makes a new one, so the tap listener is set once per created view and stays
	 * with it through reuse.
	 */
	class SamplePagerAdapter extends PagerAdapter {
		
		List<PhotoView> mViewList = new ArrayList<PhotoView>();
		
		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView ;
			if(mViewList.isEmpty()){
				photoView = new PhotoView(context);
				photoView.setBackgroundColor(Color.TRANSPARENT);
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				photoView.setOnPhotoTapListener(new OnPhotoTapListener(){

					@Override
					public void onPhotoTap(View view, float x, float y) {
						handler.obtainMessage(11).sendToTarget();
					}
					
				});
			}else{
				photoView = mViewList.remove(0);
			}
			
			// Resets zoom so a reused view does not show the new page at the previous page's
			// scale.
			photoView.setScale(photoView.getMinimumScale());
			
			// Glide shows the fallback drawable while loading and on failure, and
			// DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
			Glide.with(context)
			.load(imageList.get(position))
			.error(mDefaultRes == 0? com.talleno.lib.R.drawable.item_default_image: mDefaultRes)
			.placeholder(mDefaultRes == 0? com.talleno.lib.R.drawable.item_default_image: mDefaultRes)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.into(photoView);

			container.addView(photoView);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			PhotoView photoView = (PhotoView)object;
			mViewList.add(photoView);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	/**
	 * Created on the constructing thread's looper. Message 10 opens, 11 closes, 20 fades the
	 * background in and 21 fades it out.
	 */
	final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 10){
				// Queues the 800 ms background fade on the next message, so it runs alongside the
				// 500 ms pager animation.
				handler.obtainMessage(20).sendToTarget();
				
				// Grows the pager from scale 0 and alpha 0 around (cx, cy); it is unclickable
				// until the animation ends, then the label is shown.
				AnimationSet animationSet = new AnimationSet(false);
		        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		        animationSet.addAnimation(alphaAnimation);
		        
		        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
		        		Animation.ABSOLUTE, cx, Animation.ABSOLUTE, cy);
		        animationSet.addAnimation(scaleAnimation);
		        
		        animationSet.setInterpolator(new LinearInterpolator());
		        animationSet.setDuration(500);
		        animationSet.setStartOffset(0);
		        animationSet.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						mViewPager.setClickable(false);
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						mViewPager.setClickable(true);
						mPosText.setVisibility(View.VISIBLE);
					}
				});
		        mViewPager.startAnimation(animationSet);
		        
		        
			}else if(msg.what == 11){
				
				// Reverse of message 10: hides the label at the start, shrinks the pager to (cx,
				// cy) and dismisses the window when the animation ends.
				handler.obtainMessage(21).sendToTarget();
				
				AnimationSet animationSet = new AnimationSet(false);
				AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
				animationSet.addAnimation(alphaAnimation);
				ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
		        		Animation.ABSOLUTE, cx, Animation.ABSOLUTE, cy);
		        animationSet.addAnimation(scaleAnimation);
		        animationSet.setInterpolator(new LinearInterpolator());
		        animationSet.setDuration(500);
		        animationSet.setStartOffset(0);
		        animationSet.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						mViewPager.setClickable(false);
						mPosText.setVisibility(View.GONE);
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						mViewPager.setClickable(true);
						dismiss();
					}
				});
		        mViewPager.startAnimation(animationSet);
		        
			}else if(msg.what == 20){
				AnimationSet animationSet = new AnimationSet(false);
		        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		        animationSet.addAnimation(alphaAnimation);
		        animationSet.setDuration(800);
		        // The background is set to black first so the fade-in has something to show;
		        // message 21 fades that same view out.
		        mBackgroundView.setBackgroundColor(Color.BLACK);
		        mBackgroundView.startAnimation(animationSet);
			}else if(msg.what == 21){
				AnimationSet animationSet = new AnimationSet(false);
		        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		        animationSet.addAnimation(alphaAnimation);
		        animationSet.setDuration(800);
		        mBackgroundView.startAnimation(animationSet);
			}
		}
	};
	/**
	 * Wraps one explorer created with the Builder, and the setters write its fields directly.
	 * setAnchorView has to be called before show, because startPlay and the dismiss listener use
	 * mAnchorView.
	 */
	public static class Builder {
		PopupImageExplorer popImage;
		
		public Builder(Activity context){
			popImage = new PopupImageExplorer(context);
		}

		/**
		 * A later setAnchorView overwrites both coordinates, so call order decides which pivot
		 * wins.
		 */
		public Builder setStartXY(int x,int y){
			popImage.cx = x;
			popImage.cy = y;
			return this;
		}
		public Builder setAnchorView(View view){
			popImage.mAnchorView = view;
			
			// Centre of the anchor on screen, e.g. a 200x100 view at (100, 400) gives (200, 450).
			int[] anchor = new int[2];
			popImage.mAnchorView.getLocationOnScreen(anchor);
			popImage.cx = anchor[0] + view.getWidth()/2;
			popImage.cy = anchor[1] + view.getHeight()/2;
			
			return this;
		}
		
		/**
		 * Appends; duplicates are kept as separate pages.
		 */
		public Builder addImages(List<String> urls){
			popImage.imageList.addAll(urls);
			return this;
		}
		
		public Builder addImage(String url){
			popImage.imageList.add(url);
			return this;
		}
		
		public Builder setEntryPos(int position){
			popImage.mEntryPos = position;
			return this;
		}
		public Builder setDefaultResource(int resId){
			popImage.mDefaultRes = resId;
			return this;
		}
		/**
		 * Hands back the configured explorer, on which show is then called.
		 */
		public PopupImageExplorer Builder(){
			return popImage;
		}
		
	}

	private void startPlay() {
		// Opens nothing while another explorer's window is up or the activity is finishing.
		if (popWin == null && !context.isFinishing()) {
			init();
			// The focusable flag lets the content view receive the Back key; init must run first
			// to create mContentView.
			popWin = new PopupWindow(mContentView, mWinWidth, mWinHeight, true);
			mContentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

				@Override
				public void onViewAttachedToWindow(View v) {
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					// Clears the static field only when it still holds this explorer's window,
					// leaving any other window untouched.
					if (popWin != null && popWin.getContentView() == mContentView) {
						popWin = null;
					}
				}
			});
			// Turns off the window animation, so only the handler's animations play.
			popWin.setAnimationStyle(0);
			popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			popWin.showAtLocation(mAnchorView.getRootView(),
					Gravity.NO_GRAVITY, 0, 0);
			popWin.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					// Clears Glide's memory cache for the whole app and frees the static slot for
					// the next explorer.
					Glide.get(mAnchorView.getContext())
					.clearMemory();
					popWin = null;
				}
			});
			
			// Runs after the window is shown, then message 10 starts the open animation.
			mViewPager.setCurrentItem(mEntryPos);
			handler.obtainMessage(10).sendToTarget();
		}
	}

	public void show() {
		// Returns without effect on an empty list or an entry index out of range, e.g. 3 images
		// and entry 3.
		if (context == null || imageList == null
				|| imageList.size() <= 0 || mEntryPos < 0
				|| mEntryPos >= imageList.size())
			return;
		startPlay();
	}

	/**
	 * While isLocked is true, the pager neither intercepts nor handles touches. An
	 * IllegalArgumentException thrown by ViewPager's intercept is printed and treated as not
	 * intercepting.
	 */
	class HackyViewPager extends ViewPager {

	    private boolean isLocked;

	    public HackyViewPager(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        isLocked = false;
	    }

	    public HackyViewPager(Context context) {
	        super(context);
			isLocked = false;
	    }

	    @Override
	    public boolean onInterceptTouchEvent(MotionEvent ev) {
	        if (!this.isLocked) {
	            try {
	                return super.onInterceptTouchEvent(ev);
	            } catch (IllegalArgumentException e) {
	                e.printStackTrace();
	            }
	        }

	        return false;
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        return !this.isLocked && super.onTouchEvent(event);
	    }

	    public void toggleLock() {
	        this.isLocked = !isLocked;
	    }

	    public void setLocked(boolean isLocked) {
	        this.isLocked = isLocked;
	    }

	    public boolean isLocked() {
	        return this.isLocked;
	    }
	}
	
}
