/*
 * Creates, once for each activity, the helpers that every home cell shares (sizes, styling and the
 * activity itself) and loads cell images with Glide. checkAndLoadImage first looks for a kept file
 * named by the image's md5 inside a folder for its logical name. On a miss it downloads the url to
 * a file, optionally replaces that name's older kept files with a copy of it, and then shows the
 * file. The cache root lies in the app's cache directory, so the system may clear it at any time.
 */
package com.mirabex.tunekast3.verticalui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.axhive.logging.LogFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.ui.UiManager;
import com.mirabex.tunekast3.utils.Calculations;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** What the home screen's cells share: sizes, colours, the main activity, image loading. */
public class VerticalUiController {

    private final MainActivity mainActivity;
    private final Calculations calculations;
    private final UiManager uiManager;
    private final File carouselMasterAtlasCache;

    public VerticalUiController(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        calculations = new Calculations(mainActivity);
        uiManager = new UiManager(mainActivity);
        // No folder is created here; checkAndLoadImage creates the folder for each name before its
        // first copy.
        carouselMasterAtlasCache = new File(mainActivity.getCacheDir(), "carousel_master_atlas");
    }

    public Calculations getCalculations() {
        return calculations;
    }

    public UiManager getUiManager() {
        return uiManager;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /** A folder holding a folder a logical name, which keeps the image of its md5. */
    public File getCarouselMasterAtlasCache() {
        return carouselMasterAtlasCache;
    }

    /**
     * Shows the image of logicalName in imageView: from atlasCache when it holds that name with
     * that md5, else from url, which atlasCache then keeps when keepInCache is set.
     */
    public void checkAndLoadImage(String logicalName, String url, String md5, ImageView imageView,
            File atlasCache, Drawable placeholder, RequestListener<Drawable> listener,
            boolean keepInCache) {
        // Glide.with(imageView) ties the requests to the lifecycle of the view and its host.
        RequestManager glide = Glide.with(imageView);
        File nameFolder = new File(atlasCache, logicalName);
        File kept = new File(nameFolder, md5 + ".img");
        // The md5 only forms part of the file name and is never computed from the content. An
        // image that changes at the same md5 therefore keeps showing the kept file.
        if (kept.isFile()) {
            glide.load(kept).placeholder(placeholder).listener(listener).into(imageView);
            return;
        }
        // downloadOnly fetches the url into Glide's own disk cache and hands back that file; the
        // test passes a local file path as the url.
        glide.downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(File file, Transition<? super File> transition) {
                File shown = file;
                if (keepInCache) {
                    // Deleting every file in the name's folder first leaves at most one kept file
                    // for each logical name; the test sees md5a.img removed once md5b.img is kept.
                    File[] older = nameFolder.listFiles();
                    for (int i = 0; older != null && i < older.length; i++) {
                        older[i].delete();
                    }
                    try {
                        nameFolder.mkdirs();
                        // If the copy fails, shown stays the downloaded file, so the image still
                        // appears but is downloaded again on the next call.
                        shown = Files.copy(file.toPath(), kept.toPath()).toFile();
                    } catch (IOException e) {
                        LogFactory.get().i(VerticalUiController.class, "not kept: " + e);
                    }
                }
                glide.load(shown).placeholder(placeholder).listener(listener).into(imageView);
            }

            @Override
            public void onLoadCleared(Drawable cleared) {
            }
        });
    }
}
