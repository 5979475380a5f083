/*
 * A white rounded card split vertically into a message area and a row of two buttons, close on the
 * left and continue on the right. Callers fill in the texts and attach one listener per button.
 * Each listener runs only on its own button's click, and setting another replaces it.
 */
package com.vivo.ad.video.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a close button and a continue button.
 */
public class ContinueDialogView extends LinearLayout {

    public interface OnCloseButtonClickListener {
        void onCloseButtonClick();
    }

    public interface OnContinueButtonClickListener {
        void onContinueButtonClick();
    }

    private final TextView messageView;
    private final TextView closeButton;
    private final TextView continueButton;

    public ContinueDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16f);
        background.setColor(Color.WHITE);
        setBackground(background);
        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        messageView.setGravity(Gravity.CENTER);
        // Height 0 with weight 2, against the button row's weight 1, gives the message two thirds
        // of the card's height; for example, 300 px of a 450 px card.
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 2f));
        LinearLayout buttons = new LinearLayout(context);
        closeButton = button(context, buttons, Color.DKGRAY);
        continueButton = button(context, buttons, Color.BLACK);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Adds a centered, light-grey button with zero width and weight 1, so the two buttons split
     * the row's width equally; the order of the calls sets their left-to-right order.
     */
    private static TextView button(Context context, LinearLayout row, int color) {
        TextView button = new TextView(context);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0xFFEEEEEE);
        row.addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return button;
    }

    public void setText(String text) {
        messageView.setText(text);
    }

    public void setCloseButtonText(String text) {
        closeButton.setText(text);
    }

    public void setContinueButtonText(String text) {
        continueButton.setText(text);
    }

    public void setContinueButtonTextColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it can't read.
        continueButton.setTextColor(Color.parseColor(color));
    }

    public void setCloseButtonClickListener(final OnCloseButtonClickListener listener) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseButtonClick();
            }
        });
    }

    public void setContinueButtonClickListener(final OnContinueButtonClickListener listener) {
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContinueButtonClick();
            }
        });
    }
}
