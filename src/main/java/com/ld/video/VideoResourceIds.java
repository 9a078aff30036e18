/*
 * Groups fixed int IDs under VideoResourceIds.drawable so they can be looked up by name. Private
 * constructors on both classes stop instantiation, and the fields are plain static ints rather
 * than final constants.
 */
package com.ld.video;

/**
 * Drawable resource IDs.
 */
public final class VideoResourceIds {
    private VideoResourceIds() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_back = 2131231114;
        public static int ic_image_icon_banner = 2131231207;
        public static int ic_ph_error_default = 2131231250;
        public static int ic_video_fullscreen = 2131231305;
        public static int ic_video_mute = 2131231306;
        public static int ic_video_pause = 2131231307;
        public static int ic_video_play = 2131231308;
        public static int ic_video_sound = 2131231309;
    }
}
