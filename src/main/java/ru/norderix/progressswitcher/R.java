package ru.norderix.progressswitcher;

public final class R {
    public static final class attr {
        public static final int animationIn = 0x7f01012d;
        public static final int animationOut = 0x7f01012e;
        public static final int emptyViewLayout = 0x7f01012b;
        public static final int errorViewLayout = 0x7f01012a;
        public static final int progressViewLayout = 0x7f01012c;
    }
    public static final class id {
        public static final int content_container = 0x7f0d0004;
        public static final int content_view = 0x7f0d0005;
        public static final int empty_view = 0x7f0d0007;
        public static final int error_text = 0x7f0d03d9;
        public static final int error_view = 0x7f0d0008;
        public static final int progress_text = 0x7f0d03da;
        public static final int progress_view = 0x7f0d000f;
        public static final int retry = 0x7f0d0011;
    }
    public static final class layout {
        public static final int ps_empty_view = 0x7f0400de;
        public static final int ps_error_view = 0x7f0400df;
        public static final int ps_progress_view = 0x7f0400e0;
        public static final int retry_button = 0x7f0400e3;
        public static final int switcher_layout = 0x7f0400f7;
    }
    public static final class string {
        public static final int empty = 0x7f0700c7;
        public static final int error = 0x7f0700cc;
        public static final int retry = 0x7f07015a;
    }
    public static final class styleable {
        public static final int[] ProgressWidget = { 0x7f01012a, 0x7f01012b, 0x7f01012c, 0x7f01012d, 0x7f01012e };
        public static final int ProgressWidget_animationIn = 3;
        public static final int ProgressWidget_animationOut = 4;
        public static final int ProgressWidget_emptyViewLayout = 1;
        public static final int ProgressWidget_errorViewLayout = 0;
        public static final int ProgressWidget_progressViewLayout = 2;
    }
}
