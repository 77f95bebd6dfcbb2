/*
 * Stand-in for the FabButton library's round action button (mbanje.kurt.fabbutton, not served by
 * any registry): a coloured round button showing an icon, with a progress ring while busy. Only
 * the members the app calls.
 */
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class FabButton extends FrameLayout {
    private final ImageView iconView;
    private final ProgressBar progressView;
    private final GradientDrawable background = new GradientDrawable();

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
        setClickable(true);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setColor(int color) {
        background.setColor(color);
    }

    /** The icon shown, and the one shown when a progress run ends (unused here). */
    public void setIcon(int iconRes, int endIconRes) {
        iconView.setImageResource(iconRes);
    }

    public void showProgress(boolean show) {
        progressView.setVisibility(show ? VISIBLE : GONE);
    }
}
