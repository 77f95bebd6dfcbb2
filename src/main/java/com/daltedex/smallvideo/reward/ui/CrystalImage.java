/*
 * Shows and persists the crystal counter that fills once per reward tick, up to 150. The grade is
 * read from storage when the view is built, written back after every change, and drawn as one of
 * eight images picked by the grade modulo 8. RewardPanel drives increment and reads FULL as the
 * signal to advance the warehouse.
 */
package com.daltedex.smallvideo.reward.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.daltedex.smallvideo.reward.CrystalView;
import com.daltedex.smallvideo.reward.Incremental;
import com.daltedex.smallvideo.reward.RewardServiceImpl;

public class CrystalImage extends AppCompatImageView implements CrystalView {
    private String tag = getClass().getSimpleName();
    private String key = getKeyName();
    /**
     * Loaded with an Integer default, so storage returns an Integer and the cast unboxes it; this
     * runs before the constructor body calls showGrade.
     */
    private int grade = (int) RewardServiceImpl.getInstance().load(key, 0);
    private String getKeyName() {
        return "sc_crystal_";
    }

    public CrystalImage(Context context) {
        this(context, null);
    }

    public CrystalImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        showGrade(grade);
    }

    @Override
    public void reset() {
        grade = 0;
        save();
        showGrade(grade);
    }

    private String getDrawableName(int point) {
        return "biu_gold" + point;
    }

    /**
     * Below 150 a call adds one and returns OK, even on the step that reaches 150; at 150 or above
     * FULL is returned, and only a forced call changes the grade.
     */
    @Override
    public Incremental.IncrementalResult increment(boolean force) {
        Incremental.IncrementalResult result;
        if (grade < 150 || force) {
            boolean full = false;
            if (grade >= 150) {
                full = true;
                if (force) {
                    // The grade is set to the incremented value modulo 150, so a forced call at
                    // 150 yields 151 % 150 = 1 and the crystal starts filling again.
                    grade = (++grade) % 150;
                }
            } else {
                ++grade;
            }
            showGrade(grade);
            save();

            if (full) {
                result = Incremental.IncrementalResult.FULL;
            } else {
                result = Incremental.IncrementalResult.OK;
            }

        } else {
            result = Incremental.IncrementalResult.FULL;
        }
        return result;
    }

    @Override
    public int getGrade() {
        return grade;
    }

    @Override
    public void save() {
        RewardServiceImpl.getInstance().save(key, grade);
    }

    private void showGrade(int grade) {
        Resources resources = getResources();
        // Only the grade modulo 8 picks the image: grade 13 draws biu_gold5, and grades 0 and 8
        // draw the same one.
        String drawableName = getDrawableName(grade % 8);
        int resId = resources.getIdentifier(drawableName, "drawable", getContext().getPackageName());
        if (resId > 0) {
            // The draw is posted to the view's queue rather than applied directly, because
            // increment is reached from the service's Timer thread.
            post(new CrystalDrawTask(this, resId));
        } else {
            // A missing drawable is treated as fatal rather than leaving a stale image.
            throw new IllegalStateException("Crystal no no no :" + grade);
        }
    }

    @Override
    public void reload() {
        grade = (int) RewardServiceImpl.getInstance().load(key, 0);
        showGrade(grade);
    }

    @Override
    public boolean isFull() {
        return grade >= 150;
    }
}
