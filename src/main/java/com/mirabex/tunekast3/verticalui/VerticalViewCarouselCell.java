/*
 * Renders one carousel slide as a rounded image with a white rounded caption box holding a title
 * and an "n / max" counter, and turns a tap into a local broadcast that describes where to
 * navigate. A caller fills the cell through the setters and setCarouselController, and those
 * values feed both the broadcast extras and loadImageFromCache. initialize must run first, because
 * it looks up the child views that the setters and clearBlockData touch. When pauseAudio is set, a
 * tap also pauses whichever of radio or episode is playing, through the carousel controller's
 * audio service, and records that on the block's CarouselBlockData.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.utils.ColorChanger;
import com.mirabex.tunekast3.views.AutoEllipsizedTextView;
import com.mirabex.tunekast3.views.RoundedImageView;
import com.axhive.logging.LogFactory;
import com.bumptech.glide.Glide;

public class VerticalViewCarouselCell extends VerticalItemView {

    private TextView titleView = null;
    private TextView counterView = null;
    private RoundedImageView imageView = null;
    private LinearLayout textBoxLayout = null;

    private String url = "";
    private boolean pauseAudio = false;
    private String destType = "";
    private String nextScreenTitle = "";
    private String line1 = "";
    private String imgUrl = "";
    private String imgMd5 = "";

    /**
     * Cache key handed to checkAndLoadImage; while it is empty, loadImageFromCache does nothing.
     */
    private String imageLogicalName = "";

    /**
     * Set through setCarouselController; while null, taps skip pausing audio and
     * loadImageFromCache returns without loading.
     */
    private CarouselBlockController carouselController = null;

    public VerticalViewCarouselCell(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalViewCarouselCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalViewCarouselCell(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        super.initialize();

        // One radius drives both the caption box background and the image corners, so their
        // rounding matches.
        float radius = controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius);

        Drawable textBg = ColorChanger.buildRoundedDrawable(getContext(), radius,
                Color.WHITE, true, true, true, true);

        titleView = (AutoEllipsizedTextView) findViewById(R.id.vertical_view_carousel_title);
        // Left padding is a quarter of the radius in pixels, truncated by integer division; for
        // example, a 14px radius gives 3px.
        titleView.setPadding(controller.getCalculations().dimenInPixels(R.dimen.n_vertical_cell_image_radius) / 4, 0, 0, 0);
        counterView = findViewById(R.id.vertical_view_carousel_counter);
        textBoxLayout = findViewById(R.id.vertical_view_carousel_text_box);
        textBoxLayout.setBackgroundDrawable(textBg);

        imageView = findViewById(R.id.vertical_view_carousel_image);
        imageView.setRadius(radius);
        imageView.setCornersEnabled(true, true, true, true);
        // Starts with an empty title until setTitleText is called.
        clearText();

        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Uses the same action and extra keys as VerticalViewCurrentPlayingCell's click
                // broadcast.
                intent.setAction("com.mirabex.WKSMFM.sliderOrCurrentMasterItemClicked");
                intent.putExtra("action_type", destType);
                intent.putExtra("action_url", url);

                if (analyticsEvent != null && analyticsEvent.supported()) {
                    intent.putExtra("com.mirabex.WKSMFM.EXTRA_ANALYTIC_EVENT",
                            analyticsEvent.getAnalyticsEventName());
                }

                // Radio is checked before episode, so at most one of them is paused per tap; if
                // neither is playing, nothing is paused or recorded.
                if (pauseAudio && carouselController != null) {
                    if (carouselController.getFactory().getMainActivity().getAudioServiceController().isRadioPlaying()) {
                        carouselController.getFactory().getMainActivity().getAudioServiceController().pauseRadio();
                        // The null checks guard the cast, which expects the block's payload to be
                        // a CarouselBlockData.
                        if (getData() != null && getData().getData() != null) {
                            ((CarouselBlockData) getData().getData()).setRadioWasPaused(true);
                        }
                    } else if (carouselController.getFactory().getMainActivity().getAudioServiceController().isEpisodePlaying()) {
                        carouselController.getFactory().getMainActivity().getAudioServiceController().pauseEpisode();
                        if (getData() != null && getData().getData() != null) {
                            ((CarouselBlockData) getData().getData()).setEpisodeWasPaused(true);
                        }
                    }
                }

                // line1 is sent under the line2 key and nextScreenTitle under line3, matching the
                // title and description pair that the current-playing cell sends.
                intent.putExtra("line2", line1);
                intent.putExtra("line3", nextScreenTitle);
                intent.putExtra("img_url", imgUrl);
                intent.putExtra("img_md5", imgMd5);

                intent.putExtra("next_screen_title", nextScreenTitle);
                // The login fields come from VerticalItemView; this cell passes them on without
                // checking for a stored login token.
                intent.putExtra("login_title", loginTitle);
                intent.putExtra("login_url", loginUrl);
                intent.putExtra("login_type", loginType);
                intent.putExtra("login_check_token", loginCheckToken);

                // LocalBroadcastManager delivers the intent only to receivers inside this app's
                // process.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
    }

    public void setTitleText(String textString) {
        titleView.setText(textString);
    }

    /**
     * For example, counter 2 and maxCounter 5 shows "2 / 5"; neither value is range-checked.
     */
    public void setCounterText(int counter, int maxCounter) {
        counterView.setText(counter + " / " + maxCounter);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCounterView() {
        return counterView;
    }

    public LinearLayout getTextBoxLayout() {
        return textBoxLayout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    /**
     * Null or empty input falls back to the default_title_for_web_view_cell string, so after this
     * call the broadcast title is never empty.
     */
    public void setNextScreenTitle(String newScreenTitle) {
        if (TextUtils.isEmpty(newScreenTitle)) {
            this.nextScreenTitle = getContext().getString(R.string.default_title_for_web_view_cell);
        } else {
            this.nextScreenTitle = newScreenTitle;
        }
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the image must sit in a RelativeLayout; before
     * initialize has found the view, the call does nothing.
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        if (imageView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
                    .getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
            imageView.setLayoutParams(lp);
        }
    }

    public void setPauseAudio(boolean pauseAudio) {
        this.pauseAudio = pauseAudio;
    }

    @Override
    public void clearBlockData() {
        // Resets the title, counter, navigation fields and pauseAudio, but leaves imageLogicalName
        // and the controller in place.
        super.clearBlockData();
        titleView.setText("");
        counterView.setText("");
        url = "";
        destType = "";
        line1 = "";
        imgUrl = "";
        nextScreenTitle = "";
        imgMd5 = "";
        pauseAudio = false;

        // Glide.clear cancels any pending load into imageView and releases its image, so a reused
        // cell does not keep showing the previous picture.
        Glide.with(this).clear(imageView);
    }

    public void clearText() {
        titleView.setText("");
    }

    public void setCarouselController(CarouselBlockController controller) {
        carouselController = controller;
    }

    public void setImageLogicalName(String imageLogicalName) {
        this.imageLogicalName = imageLogicalName;
    }

    /**
     * Needs both a controller and a logical name, and passes the current imgUrl and imgMd5, so
     * setImgUrl and setImgMd5 should be called before this.
     */
    public void loadImageFromCache() {
        if (carouselController != null && !TextUtils.isEmpty(imageLogicalName)) {
            VerticalUiController verticalUi = carouselController.getFactory().verticalUi();
            LogFactory.get().i(VerticalViewCarouselCell.class, "CAROUSEL: loading = " + imageLogicalName);
            // Loads through the carousel master atlas cache; the two null arguments and the
            // trailing true are passed as shown.
            verticalUi.checkAndLoadImage(imageLogicalName, imgUrl, imgMd5, imageView,
                    verticalUi.getCarouselMasterAtlasCache(), null, null, true);
        }
    }

    public void showCaptions(boolean show) {
        // GONE takes the caption box out of the layout rather than leaving a blank space.
        textBoxLayout.setVisibility(show ? VISIBLE : GONE);
    }
}
