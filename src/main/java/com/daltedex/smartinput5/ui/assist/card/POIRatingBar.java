/*
 * Draws a rating between 0 and 5 as a row of five stars inside a fixed-width horizontal
 * LinearLayout, using right padding to cut the row off at the rated width. init loads the star
 * drawable and the pixel sizes for 11dp stars and 1dp gaps once, at construction. Each setRating
 * call rebuilds the child views from these values, and an out-of-range rating hides the view
 * instead.
 */
package com.daltedex.smartinput5.ui.assist.card;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltedex.smartinput5.func.DrawableProvider;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.ui.RendingColorPosition;
import com.daltedex.touchpal.ai.utils.DimenUtils;

public class POIRatingBar extends RelativeLayout {
    private Context context;
    /**
     * Fixed star count that sets both the loop length and the full canvas width.
     */
    private static final int maxRating = 5;
    private Drawable starDrawable;
    private Drawable emptyStarDrawable;
    private Drawable partialStarDrawable;
    private DrawableProvider drawableProvider;
    /**
     * Pixel sizes from DimenUtils.dpToPx; each View size below is cast down to int from these.
     */
    private float starSize;
    private float starSpacing;

    public POIRatingBar(Context context) {
        super(context);
        init(context);
    }

    public POIRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        drawableProvider = FuncManager.getInstance().getDrawableProvider();
        starDrawable = drawableProvider.getDrawable(R.drawable.ic_ai_star_full, RendingColorPosition.AI_ASSIST_PANEL_CARD_STAR);
        starSpacing = DimenUtils.dpToPx(1);
        starSize = DimenUtils.dpToPx(11);
    }

    /**
     * Ratings below 0 or above 5 only set GONE and leave any stars from an earlier call attached;
     * a rating in range first clears the children.
     */
    public void setRating(double rating) {
        if (rating < 0. || rating > 5.) {
            super.setVisibility(GONE);
        } else {
            super.removeAllViews();
            // Worked case, taking one dp as one pixel: rating 3.5 gives 3.5 × 11 = 38.5 of star
            // width plus ceil(2.5) = 3 gaps of 1, so 41.5 is painted. At rating 0, ceil(-1) is -1,
            // so the painted width comes out as minus one gap.
            double ratingWidth = rating * starSize;
            double starSpacingWidth = Math.ceil(rating - 1) * starSpacing;
            double paintingWidth = ratingWidth + starSpacingWidth;
            // Full width of five stars and four gaps, 5 × 11 + 4 × 1 = 59; in the 3.5 example the
            // right padding is 59 − 41.5 = 17.5, cast to 17.
            double canvasWidth = maxRating * starSize + (maxRating - 1) * starSpacing;
            LinearLayout starsContainer = new LinearLayout(context);
            starsContainer.setLayoutParams(new LayoutParams((int) canvasWidth, (int) starSize));
            starsContainer.setOrientation(LinearLayout.HORIZONTAL);
            // Right padding clips the stars to the rated width
            starsContainer.setPadding(0, 0, (int) (canvasWidth - paintingWidth), 0);
            starsContainer.setGravity(Gravity.CENTER_VERTICAL);
            // Each pass adds a star and then its gap view, so the gaps follow the stars, the last
            // one included.
            for (int i = 0; i < maxRating; i++) {
                View paddingView = new View(context);
                paddingView.setLayoutParams(new LinearLayout.LayoutParams((int) starSpacing, (int) starSize));
                View starView = new View(context);
                {
                    starView.setBackgroundDrawable(starDrawable);
                }
                starView.setLayoutParams(new LinearLayout.LayoutParams((int) starSize, (int) starSize));
                starsContainer.addView(starView);
                starsContainer.addView(paddingView);
            }
            // Visibility is reset here because an earlier out-of-range call may have left the view
            // GONE.
            super.setVisibility(VISIBLE);
            super.addView(starsContainer);
        }
    }
}
