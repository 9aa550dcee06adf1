// Stand-in for the DirectTap ad SDK (not available here): the start-up call and the overlay
// icon the screens build. No ads are fetched or shown and nothing is awarded.
package com.directtap;

import android.app.Activity;

public final class DirectTap {
    private DirectTap() {
    }

    public static final class Starter {
        private final Activity activity;
        private final String appId;
        private boolean testMode;

        public Starter(Activity activity, String appId) {
            this.activity = activity;
            this.appId = appId;
        }

        public Starter setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public void start() {
        }
    }

    public static final class Icon {
        private final Activity activity;
        private int size;
        private int position;
        private int number;
        private int orientation;

        public Icon(Activity activity) {
            this.activity = activity;
        }

        public Icon setIconSize(int size) {
            this.size = size;
            return this;
        }

        public Icon setIconPosition(int position) {
            this.position = position;
            return this;
        }

        public Icon setIconNumber(int number) {
            this.number = number;
            return this;
        }

        public Icon setIconOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /** There are no ad icons to overlay, so nothing is added to the screen. */
        public void showOverlay() {
        }
    }
}
