package com.ixnonix.soutalkhaleej.view.customWidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.R;

/**
 * Overlay on a list or form that shows one state at a time: a progress spinner, a spinner over a
 * dimmed overlay that blocks the form below, or a message with an optional retry button. hideAll()
 * removes it so the content shows.
 */
public class ListPlaceHolder extends FrameLayout {

    private static final int COLOR_DIM = 0x80000000;

    private ProgressBar pbProgress;
    private LinearLayout vgMessage;
    private TextView tvMessage;
    private Button btnRetry;

    private Runnable retryAction;

    public ListPlaceHolder(Context context) {
        super(context);
        initUI(context);
    }

    public ListPlaceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    private void initUI(Context context) {
        pbProgress = new ProgressBar(context);
        pbProgress.setIndeterminate(true);
        addView(pbProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        vgMessage = new LinearLayout(context);
        vgMessage.setOrientation(LinearLayout.VERTICAL);
        vgMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        vgMessage.setPadding(padding, padding, padding, padding);

        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        vgMessage.addView(tvMessage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        btnRetry = new Button(context);
        btnRetry.setText(R.string.txt_retry);
        btnRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryAction != null)
                    retryAction.run();
            }
        });
        vgMessage.addView(btnRetry, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(vgMessage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        hideAll();
    }

    /**
     * Spinner over the content; touches still reach the views below.
     */
    public void showProgress() {
        show(true, Color.TRANSPARENT, false);
    }

    /**
     * Spinner over a dimmed overlay that takes every touch, so a form can't be used while it is
     * submitted.
     */
    public void showDimProgress() {
        show(true, COLOR_DIM, true);
    }

    public void hideAll() {
        retryAction = null;
        setVisibility(GONE);
    }

    public void showMessage(String message) {
        showMessage(message, null);
    }

    /**
     * Message over the content, with a retry button that runs retryAction when one is given.
     */
    public void showMessage(String message, Runnable retryAction) {
        tvMessage.setText(message);
        btnRetry.setVisibility(retryAction != null ? VISIBLE : GONE);
        show(false, getWindowBackgroundColor(), true);
        this.retryAction = retryAction;
    }

    private void show(boolean progress, int backgroundColor, boolean blockTouches) {
        retryAction = null;
        pbProgress.setVisibility(progress ? VISIBLE : GONE);
        vgMessage.setVisibility(progress ? GONE : VISIBLE);
        setBackgroundColor(backgroundColor);
        setClickable(blockTouches);
        setVisibility(VISIBLE);
    }

    /**
     * The theme's background colour, so a message hides the rows of a list that failed to
     * refresh.
     */
    private int getWindowBackgroundColor() {
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        try {
            return a.getColor(0, Color.WHITE);
        } finally {
            a.recycle();
        }
    }
}
