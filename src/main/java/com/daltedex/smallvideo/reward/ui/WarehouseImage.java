/*
 * Shows and persists the warehouse counter, which rises by one for each crystal that fills, capped
 * at 5. The grade is read from storage in the constructor, saved after each change and drawn as
 * the image biu_box followed by the grade. RewardPanel reads isFull and getGrade to decide when
 * the reward is full and how many coins to exchange.
 */
package com.daltedex.smallvideo.reward.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;

import com.daltedex.smallvideo.reward.Incremental;
import com.daltedex.smallvideo.reward.RewardServiceImpl;
import com.daltedex.smallvideo.reward.WarehouseView;

public class WarehouseImage extends AppCompatImageView implements WarehouseView {
    private String tag = getClass().getSimpleName();
    private String key = getKeyName();

    private int grade;
    private DrawTask drawTask;

    public WarehouseImage(Context context) {
        super(context);
        // The key field is already set here, because field initializers run before the constructor
        // body.
        grade = (int) RewardServiceImpl.getInstance().load(key, 0);
        showGrade(grade);
    }

    @Override
    public void reset() {
        grade = 0;
        save();
        showGrade(grade);
    }

    private String getKeyName() {
        return "sc_warehouse_";
    }

    private String getDrawableName(int point) {
        return "biu_box" + point;
    }

    /**
     * The force flag is ignored; at 5 or more nothing changes and FULL is returned.
     */
    @Override
    public Incremental.IncrementalResult increment(boolean force) {
        Incremental.IncrementalResult result;
        if (grade >= 5) {
            result = Incremental.IncrementalResult.FULL;
        } else {
            // The step that reaches the cap already reports FULL: 4 becomes 5 and returns FULL,
            // while 3 becomes 4 and returns OK.
            boolean full = ((++grade) >= 5);
            showGrade(grade);
            save();

            if (full) {
                result = Incremental.IncrementalResult.FULL;
            } else {
                result = Incremental.IncrementalResult.OK;
            }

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

    @Override
    public boolean isFull() {
        return grade >= 5;
    }

    /**
     * Unlike the crystal, the grade is used as is, so only grades 0 to 5 are expected to have
     * drawables; any other value throws.
     */
    private void showGrade(int grade) {
        Resources resources = getResources();
        String drawableName = getDrawableName(grade);
        int resId = resources.getIdentifier(drawableName, "drawable", getContext().getPackageName());
        if (resId > 0) {
            // Any draw still queued is removed so only the latest grade's image is applied.
            removeCallbacks(drawTask);
            drawTask = new DrawTask(resId);
            post(drawTask);
        } else {
            throw new IllegalStateException("Warehouse no no no :" + grade);
        }

    }

    @Override
    public void reload() {
        grade = (int) RewardServiceImpl.getInstance().load(key, 0);
        showGrade(grade);
    }

    private class DrawTask implements Runnable {
        int resId;
        public DrawTask(int resId) {
            this.resId = resId;
        }
        @Override
        public void run() {
            WarehouseImage.this.setImageResource(resId);
        }
    }
}
