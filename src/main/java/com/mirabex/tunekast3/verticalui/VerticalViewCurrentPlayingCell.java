/*
 * Shows the item that is currently playing as a rounded image, and on a tap broadcasts navigation
 * details read from the CurrentPlayingDisplayableItem given through setDisplayableItem. initialize
 * finds the image view and attaches one listener to both the cell and the image. The image is made
 * clickable itself, so it would otherwise take the taps without reaching the cell's listener.
 * Until an item is set, or after clearBlockData nulls it, taps do nothing.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;
import com.mirabex.tunekast3.views.RoundedImageView;

public class VerticalViewCurrentPlayingCell extends VerticalItemView {

    private RoundedImageView imageView = null;
    /**
     * Source of the navigation and image extras in the click broadcast; its getters are read at
     * tap time, so replacing the item changes what the next tap sends.
     */
    private CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem = null;

    public VerticalViewCurrentPlayingCell(Context context) {
        super(context);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setDisplayableItem(CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem) {
        this.displayableItem = displayableItem;
    }

    @Override
    public void initialize() {
        super.initialize();

        imageView = findViewById(R.id.currentMasterImageView);
        imageView.setClickable(true);
        // The corner radius uses the same dimension resource as the carousel cell's image.
        imageView.setRadius(controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius));
        imageView.setCornersEnabled(true, true, true, true);

        setClickable(true);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no item set, the tap is swallowed silently and no intent is built.
                if (displayableItem != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.mirabex.WKSMFM.sliderOrCurrentMasterItemClicked");
                    // Each extra is taken straight from the item's getters, with no fallback for
                    // empty values.
                    intent.putExtra("action_type",
                            displayableItem.playDisplayableGetCellActionType());
                    intent.putExtra("action_url",
                            displayableItem.playDisplayableGetCellActionUrl());
                    intent.putExtra("line2",
                            displayableItem.playDisplayableGetTitle());
                    intent.putExtra("line3",
                            displayableItem.playDisplayableGetDescription());
                    intent.putExtra("img_url",
                            displayableItem.playDisplayableGetCellImageUrl());
                    intent.putExtra("img_md5",
                            displayableItem.playDisplayableGetCellImageMd5());

                    // The analytics name is added only when an event exists and reports itself as
                    // supported.
                    if (analyticsEvent != null && analyticsEvent.supported()) {
                        intent.putExtra("com.mirabex.WKSMFM.EXTRA_ANALYTIC_EVENT",
                                analyticsEvent.getAnalyticsEventName());
                    }

                    // The login fields are inherited from VerticalItemView and forwarded as-is;
                    // the receiver decides whether a login is needed.
                    intent.putExtra("login_title", loginTitle);
                    intent.putExtra("login_url", loginUrl);
                    intent.putExtra("login_type", loginType);
                    intent.putExtra("login_check_token", loginCheckToken);

                    // Delivered only within this app's process through LocalBroadcastManager.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        };
        setOnClickListener(clickListener);
        imageView.setOnClickListener(clickListener);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void clearBlockData() {
        super.clearBlockData();
        // Dropping the item makes later taps no-ops until setDisplayableItem is called again.
        displayableItem = null;
    }
}
