/*
 * Pull-down list header holding an arrow, a hint text and a progress bar inside an inflated
 * container. The container starts at zero height and grows through setVisiableHeight; because the
 * header's gravity is bottom, its content sits at the bottom edge as it is revealed. setState
 * moves between normal, ready and loading, turning the arrow up or down and remembering the last
 * state so a repeated call does nothing.
 */
package com.cc5.live;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HeaderView extends LinearLayout {
    private LinearLayout container;
    private ImageView arrow;
    private TextView hintView;
    private ProgressBar progressBar;
    private Animation rotateUp;
    private Animation rotateDown;

    /**
     * Length in milliseconds of each arrow turn.
     */
    private final int rotateDuration = 180;
    /**
     * Last applied state, starting at 0 (normal), so a first setState(0) returns at once.
     */
    private int state = 0;

    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.FILL_PARENT,
                0);

        container = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        // Added with height 0, so the header takes no room until setVisiableHeight gives it some.
        addView(container, lp);
        setGravity(Gravity.BOTTOM);

        arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Both turns pivot on the arrow's centre; fillAfter keeps the end angle, so after rotateUp
        // the arrow stays at -180 degrees until rotateDown brings it back to 0.
        rotateUp = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(rotateDuration);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(rotateDuration);
        rotateDown.setFillAfter(true);
    }

    /**
     * Returns the laid-out height, so it can lag a value just passed to setVisiableHeight until
     * the next layout pass.
     */
    public int getVisiableHeight() {
        return container.getHeight();
    }

    /**
     * set Visiable Height
     */
    public void setVisiableHeight(int height) {
        // Negative heights are clamped, e.g. -15 becomes 0.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * 0: 普通, 1: 就绪, 2: 加载中
     */
    public void setState(int state) {
        // Repeating the current state returns early, which keeps an arrow animation from
        // restarting on every call.
        if (state == this.state) return;

        if (state == 2) { // 显示进度
            arrow.clearAnimation();
            arrow.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else { // 显示箭头图片
            arrow.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Going from ready to normal turns the arrow back down; from loading to normal it only
        // clears the animation, as the arrow was hidden while loading.
        switch (state) {
            case 0:
                if (this.state == 1) {
                    arrow.startAnimation(rotateDown);
                }
                if (this.state == 2) {
                    arrow.clearAnimation();
                }
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case 1:
                // Any leftover rotation is cleared before the arrow is turned up.
                if (this.state != 1) {
                    arrow.clearAnimation();
                    arrow.startAnimation(rotateUp);
                    hintView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case 2:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                break;
        }

        // Stored last so the transitions above compare against the previous state.
        this.state = state;
    }
}
