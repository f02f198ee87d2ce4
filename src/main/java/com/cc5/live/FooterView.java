/*
 * List footer that inflates the footer layout into itself and drives three children: a content
 * block, a progress bar and a hint text. hide and show collapse and restore the content block's
 * height, the bottom margin can be read and set, and setState switches between the progress bar
 * and one of two hint texts.
 */
package com.cc5.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FooterView extends LinearLayout {
    private View contentView;
    private View progressBar;
    private TextView hintView;
    private Context context;

    public FooterView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.xlistview_footer, null);
        addView(layout);
        // The params are set after addView so the inflated layout spans the full width and wraps
        // its content height.
        layout.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT
        ));

        contentView = layout.findViewById(R.id.xlistview_footer_content);
        progressBar = layout.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * Collapses only the content block to zero height; the footer itself stays attached, and show
     * puts WRAP_CONTENT back.
     */
    public void hide(){
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void show(){
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        // A negative margin is ignored and the previous margin stays, so 0 is the smallest value
        // ever stored.
        if (bottomMargin < 0) return ;
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        contentView.setLayoutParams(lp);
    }

    /**
     * 1: 就绪, 2: 加载中, 其余为普通状态
     */
    public void setState(int state) {
        // Both children are hidden first so each call starts from the same base: state 2 shows
        // only the progress bar, 1 shows the ready hint, and any other value, such as 0 or 5,
        // shows the normal hint.
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

}
