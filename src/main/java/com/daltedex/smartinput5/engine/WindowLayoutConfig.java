/*
 * An enum of two window layout modes, undocked and docked, each tied to an integer code; a static
 * map from code to constant lets getCurrentWindowLayoutConfig turn the stored setting into a mode,
 * falling back to docked. Each constant lazily creates and caches its own zoom provider. It builds
 * a keyboard background drawable from the zoom controller's sizes, puts it on the candidate view,
 * clears both background views, and caches a candidate background drawable. It also sums keyboard
 * and candidate heights into a target background height. The drawing and height methods do nothing
 * or return 0 until Engine is initialized.
 */
package com.daltedex.smartinput5.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.ui.control.DockKeyboardZoomProvider;
import com.daltedex.smartinput5.ui.control.IKeyboardZoomProvider;
import com.daltedex.smartinput5.ui.control.KeyboardZoomController;
import com.daltedex.smartinput5.ui.control.UndockKeyboardZoomProvider;

import java.util.HashMap;

public enum WindowLayoutConfig
{

	/**
	 * Code 2 is the value looked up from the setting to select this constant.
	 */
	UNDOCK_WINDOW_LAYOUT_CONFIG (2) {

		@Override
		public IKeyboardZoomProvider getKeyboardZoomProvider(Context context)
		{
			// The provider is built once, on the first call; later calls return the cached
			// instance and ignore the context passed in.
			if (mKeyboardZoomProvider == null) mKeyboardZoomProvider = new UndockKeyboardZoomProvider(context);
			return mKeyboardZoomProvider;
		}

		@Override
		public void setInputMethodWindowBg(Context context) {
			if(Engine.isInitialized()) {
				KeyboardZoomController controller = Engine.getInstance().getWidgetManager().getKeyboardZoomController();
				// The controller's Y and X values serve as width and padding for the drawable; the
				// docked variant uses the docked counterparts instead.
				int width = controller.getY();
				int padding = controller.getX();

				View backgroundView = Engine.getInstance().getWindowLayoutManager().getBackgroundView();
				View secondaryBackgroundView = Engine.getInstance().getWindowLayoutManager().getSecondaryBackgroundView();
				View candidateView = Engine.getInstance().getWindowLayoutManager().getCandidateView();

				Drawable backDrawable = FuncManager.getInstance().getDrawableHelper().getKeyboardBgDrawable(width, padding);

		        // Clearing both background views leaves the candidate view as the only holder of
		        // the keyboard background.
		        if(backgroundView != null) backgroundView.setBackgroundDrawable(null);
		        if(secondaryBackgroundView != null) secondaryBackgroundView.setBackgroundDrawable(null);
				FuncManager.getInstance().getDrawableHelper().setViewBackground(candidateView, backDrawable);
		    
		        // Reset first so a drawable from an earlier call does not survive when the
		        // candidate widget currently has no height.
		        mCandidateBgDrawable = null;
		        int candidateHeight = Engine.getInstance().getWidgetManager().getCandidateWidget().getHeight();
		        if(candidateHeight > 0) {
		        	// Undocked passes 0 for both candidate offsets, so the candidate background is
		        	// not shifted.
		        	mCandidateBgDrawable = FuncManager.getInstance().getDrawableHelper().getCandidateBgDrawable(
		        			context, backDrawable, width, padding, 0, 0, candidateHeight);
		        }
			}
		}
		
		@Override
		public int getBgTargetHeight() {
			if(!Engine.isInitialized()) {
				return 0;
			}
			KeyboardZoomController controller = 
					Engine.getInstance().getWidgetManager().getKeyboardZoomController();
			
			int height = 0;
			// In hard key mode only the candidate strip counts toward the height; the keyboard
			// height is not added.
			if(Engine.getInstance().isHardKeyMode()) {
				height += Engine.getInstance().getWidgetManager().getCandidateWidget().getHeight();
			} else {
				KeyboardWidget widget = Engine.getInstance().getWidgetManager().getKeyboardWidget();
				if(widget != null) {
					height += Engine.getInstance().getWidgetManager().getKeyboardWidget().getKeyboard().getHeight();
					// Example: a keyboard of 600 with a visible candidate strip of 100 gives 700;
					// with the strip hidden it gives 600.
					if (Engine.getInstance().getWindowLayoutManager().isCandidateVisible()) {
						height += Engine.getInstance().getWidgetManager().getCandidateWidget().getHeight();
					}
				}
			}
			return height;
		}

	},

	DOCK_WINDOW_LAYOUT_CONFIG (0) {

		@Override
		public IKeyboardZoomProvider getKeyboardZoomProvider(Context context)
		{
			if (mKeyboardZoomProvider == null) mKeyboardZoomProvider = new DockKeyboardZoomProvider(context);
			return mKeyboardZoomProvider;
		}

		@Override
		public void setInputMethodWindowBg(Context context) {
			if(Engine.isInitialized()) {
				KeyboardZoomController controller = Engine.getInstance().getWidgetManager().getKeyboardZoomController();
				int width = controller.getDockedY();
				int padding = controller.getDockedX();

				View backgroundView = Engine.getInstance().getWindowLayoutManager().getBackgroundView();
				View secondaryBackgroundView = Engine.getInstance().getWindowLayoutManager().getSecondaryBackgroundView();
				View candidateView = Engine.getInstance().getWindowLayoutManager().getCandidateView();

				Drawable backDrawable = FuncManager.getInstance().getDrawableHelper().getKeyboardBgDrawable(width, padding);

		        if(secondaryBackgroundView != null) secondaryBackgroundView.setBackgroundDrawable(null);
		        if(backgroundView != null) backgroundView.setBackgroundDrawable(null);
		        FuncManager.getInstance().getDrawableHelper().setViewBackground(candidateView, backDrawable);
		    
		        mCandidateBgDrawable = null;
		        int candidateHeight = Engine.getInstance().getWidgetManager().getCandidateWidget().getHeight();
		        if(candidateHeight > 0) {
		        	// Docked mode shifts the candidate background by the controller's candidate
		        	// offsets, unlike undocked which uses zeros.
		        	int left = controller.getCandidateOffsetX();
		        	int margin = controller.getCandidateOffsetY();
		        	mCandidateBgDrawable = FuncManager.getInstance().getDrawableHelper().getCandidateBgDrawable(
		        			context, backDrawable, width, padding, left, margin, candidateHeight);
		        }
		     }
		}
		
		@Override
		public int getBgTargetHeight() {
			
			if(!Engine.isInitialized()) {
				return 0;
			}
			
			KeyboardZoomController controller = 
					Engine.getInstance().getWidgetManager().getKeyboardZoomController();
			
			int height = 0;
			if(Engine.getInstance().isHardKeyMode()) {
				height += Engine.getInstance().getWidgetManager().getCandidateWidget().getHeight();
			} else {
				KeyboardWidget widget = Engine.getInstance().getWidgetManager().getKeyboardWidget();
				if(widget != null) {
					height += Engine.getInstance().getWidgetManager().getKeyboardWidget().getKeyboard().getHeight();
					if (Engine.getInstance().getWindowLayoutManager().isCandidateVisible()) {
						height += Engine.getInstance().getWidgetManager().getCandidateWidget().getHeight();
					}
				}
			}
			
			// The dock offset is added in every initialized case, even hard key mode; for example
			// 700 plus an offset of 20 yields 720.
			height += controller.getDockHeightOffset();
			return height;
		
		}
	},
	;

	/**
	 * Both constants override all three of these methods, so these defaults are not reached by the
	 * current constants.
	 */
	public IKeyboardZoomProvider getKeyboardZoomProvider(Context context) {
		return mKeyboardZoomProvider;
	}
	
	public int getBgTargetHeight() {
		return 0;
	}

	public void setInputMethodWindowBg(Context context){
	}
	
	/**
	 * Integer code used as the lookup key in the static map.
	 */
	public final int mWindowLayoutKeyboard;
	/**
	 * Enum constants are single instances, so this cache and the drawable below are shared state
	 * for the whole process.
	 */
	public IKeyboardZoomProvider mKeyboardZoomProvider;
	public Drawable mCandidateBgDrawable;
	
	
	public static WindowLayoutConfig getCurrentWindowLayoutConfig()
	{
		// A setting value that matches no constant's code yields null here and therefore the
		// docked mode.
		int currentConfig = Settings.getInstance().getIntSetting(570);
		WindowLayoutConfig rst = sWindowLayoutKeyboardConfigMap.get(currentConfig);
		return (rst == null) ? DOCK_WINDOW_LAYOUT_CONFIG : rst;
	}

	WindowLayoutConfig (int windowLayoutKeyboard)
	{
		mWindowLayoutKeyboard = windowLayoutKeyboard;
	}
	
	private static HashMap<Integer, WindowLayoutConfig> sWindowLayoutKeyboardConfigMap = new HashMap<Integer, WindowLayoutConfig>();

	static
	{
		// The static block runs after every constant is constructed, so values() already holds
		// both modes, keyed by codes 2 and 0.
		for (WindowLayoutConfig config : values())
		{
			sWindowLayoutKeyboardConfigMap.put(config.mWindowLayoutKeyboard, config);
		}
	}

}
