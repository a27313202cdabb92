/*
 * Stand-in for the MediaPicker library's camera picker (net.alhazmy13.mediapicker), which no
 * registry here serves: only the members the app calls. build() opens ImageActivity, which takes a
 * photo with the device camera into a file of its own and answers the calling activity with that
 * file's path in EXTRA_IMAGE_PATH (a String list), under IMAGE_PICKER_REQUEST_CODE.
 */
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {
    public static final int IMAGE_PICKER_REQUEST_CODE = 42141;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    public enum Mode {CAMERA}

    public enum Directory {DEFAULT}

    public enum Extension {PNG}

    public enum ComperesLevel {
        MEDIUM(80), NONE(100);

        final int quality;

        ComperesLevel(int quality) {
            this.quality = quality;
        }
    }

    public static class Builder {
        private final Activity activity;
        private Extension extension = Extension.PNG;
        private ComperesLevel level = ComperesLevel.NONE;
        private int width;
        private int height;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Only the camera is offered. */
        public Builder mode(Mode mode) {
            return this;
        }

        /** Photos go to the app's own pictures folder. */
        public Builder directory(Directory directory) {
            return this;
        }

        public Builder extension(Extension extension) {
            this.extension = extension;
            return this;
        }

        /** Photos larger than width x height are scaled down to fit, keeping their shape. */
        public Builder scale(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder compressLevel(ComperesLevel level) {
            this.level = level;
            return this;
        }

        public Builder enableDebuggingMode(boolean debug) {
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, ImageActivity.class)
                    .putExtra(ImageActivity.EXTENSION, extension.name())
                    .putExtra(ImageActivity.QUALITY, level.quality)
                    .putExtra(ImageActivity.WIDTH, width)
                    .putExtra(ImageActivity.HEIGHT, height);
            activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
        }
    }
}
