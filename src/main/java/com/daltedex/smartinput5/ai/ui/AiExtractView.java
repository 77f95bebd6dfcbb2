/*
 * Keyboard extract strip that shows a tip bar inside an inflated layout. Callers store tip data
 * with setData and call scheduleTip, which passes the show-tip runnable to a delayed task on the
 * main looper. showPendingTip then displays the stored tip and reports its show callback once. The
 * geometry methods place the strip across the keyboard width, or over the undocked keyboard's
 * bounds when the undock layout is active.
 */
package com.daltedex.smartinput5.ai.ui;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.WindowLayoutConfig;
import com.daltedex.smartinput5.ui.WidgetManager;
import com.daltedex.smartinput5.ui.layout.ExtractView;
import com.daltedex.smartinput5.ui.layout.ExtractViewType;
import com.daltedex.touchpal.ai.DelayedTask;
import com.daltedex.touchpal.ai.component.DisplayData;
import com.daltedex.touchpal.ai.utils.DimenUtils;

public class AiExtractView extends LinearLayout implements ExtractView {

    /**
     * Fetched once at construction; every width and offset query reads layout metrics through it.
     */
    private final WidgetManager widgetManager;

    private LinearLayout rootView;
    private LinearLayout tipView;
    private LinearLayout fillBarContainer;
    private LinearLayout tipContainer;
    private TextView tipText;
    private ImageView closeButton;
    private DisplayData.TipData tipData;

    /**
     * Delay handed to the DelayedTask when it is built in initViews.
     */
    private static final long TIP_DELAY_MS = 1000L;
    private DelayedTask delayedTask;

    private Context context;

    /**
     * Created once per view with a reference back to it, and reused for every scheduleTip call.
     */
    private Runnable showTipTask = new ShowTipRunnable(this);

    public AiExtractView(Context context) {
        super(context);
        this.widgetManager = Engine.getInstance().getWidgetManager();
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout's own root parameters are dropped; the explicit
        // MATCH_PARENT params passed to addView make it fill this view.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ai_reply_main, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);
        fillBarContainer = (LinearLayout) rootView.findViewById(R.id.fill_bar_container);
        tipView = (LinearLayout) rootView.findViewById(R.id.tip_view);
        tipText = (TextView) rootView.findViewById(R.id.tip_txv);
        tipContainer = (LinearLayout) rootView.findViewById(R.id.tip_main_container);
        closeButton = (ImageView) rootView.findViewById(R.id.close_imv);
        // The tip and the fill bar both start hidden, so nothing shows until a tip is displayed.
        hideTipViews();
        delayedTask = new DelayedTask(Looper.getMainLooper(), TIP_DELAY_MS);
    }

    /**
     * Only stores the data; nothing appears until showPendingTip runs.
     */
    public void setData(DisplayData.TipData data) {
        this.tipData = data;
    }

    /**
     * Hides the fill bar, shows the tip text, and wires the close button and the tip body. The tip
     * body's click listener comes from the data itself.
     */
    private void showTip(DisplayData.TipData tipData) {
        fillBarContainer.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipText.setText(tipData.getTipText());
        closeButton.setOnClickListener(new CloseClickListener(this));
        tipContainer.setOnClickListener(tipData.getClickListener());
    }

    /**
     * Each call hands the same runnable to the delayed task, which was built with TIP_DELAY_MS on
     * the main looper.
     */
    public void scheduleTip( ) {
        delayedTask.schedule(showTipTask);
    }

    /**
     * Synchronized so that two concurrent calls cannot both see an unreported tip and fire the
     * show callback twice. Does nothing when no data has been set.
     */
    final synchronized void showPendingTip() {
        DisplayData.TipData tipData = this.tipData;
        if (this.tipData != null) {
            showTip(tipData);
            // Report the tip display only once
            if (tipData.getShowCallback() != null && !tipData.isShowReported()) {
                tipData.getShowCallback().onShow();
                // The reported flag lives on the data object, so a new TipData passed to setData
                // gets its own single report.
                tipData.setShowReported(true);
            }
        }
    }

    void hideTipViews() {
        tipView.setVisibility(View.GONE);
        fillBarContainer.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {

    }

    @Override
    public int getExtractWidth() {
        // Width follows the undocked keyboard when the undock layout is current; otherwise it is
        // the full keyboard width.
        if (WindowLayoutConfig.UNDOCK_WINDOW_LAYOUT_CONFIG.equals(WindowLayoutConfig.getCurrentWindowLayoutConfig())) {
            return widgetManager.getLayoutMetrics().getUndockWidth();
        } else {
            return widgetManager.getLayoutMetrics().getKeyboardWidth();
        }
    }

    @Override
    public int getExtractHeight() {
        // Fixed 24 dp strip converted to pixels with the application context;
        // getExtractContentHeight returns the same value.
        return DimenUtils.dpToPx(getContext().getApplicationContext(), 24);
    }

    @Override
    public int getExtractContentHeight() {
        return getExtractHeight();
    }

    @Override
    public int getExtractLeft() {
        // Offsets are 0 when docked, so the strip spans from the keyboard's edges. When undocked,
        // it uses the floating keyboard's left and right bounds.
        if (WindowLayoutConfig.UNDOCK_WINDOW_LAYOUT_CONFIG.equals(WindowLayoutConfig.getCurrentWindowLayoutConfig())) {
            return widgetManager.getLayoutMetrics().getUndockLeft();
        } else {
            return 0;
        }

    }

    @Override
    public int getExtractRight() {
        if (WindowLayoutConfig.UNDOCK_WINDOW_LAYOUT_CONFIG.equals(WindowLayoutConfig.getCurrentWindowLayoutConfig())) {
            return widgetManager.getLayoutMetrics().getUndockRight();
        } else {
            return 0;
        }
    }

    @Override
    public ExtractViewType getExtractViewType() {
        return ExtractViewType.smart_reply;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean canShow() {
        return true;
    }

    @Override
    public void onHide() {

    }
}
