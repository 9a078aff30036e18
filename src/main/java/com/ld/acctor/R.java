package com.ld.acctor;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131099681;
        public static int black_171A17 = 2131099682;
        public static int purple_200 = 2131100418;
        public static int purple_500 = 2131100419;
        public static int purple_700 = 2131100420;
        public static int teal_200 = 2131100433;
        public static int teal_700 = 2131100434;
        public static int touming = 2131100437;
        public static int white = 2131100464;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131231213;
        public static int ic_launcher_foreground = 2131231214;
        public static int splash_bg = 2131231521;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2131886155;

        private string() {}
    }

    public static final class style {
        public static int Theme_LDAcctor = 2131952216;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {}
    }
}
