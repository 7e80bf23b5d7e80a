package org.cocos2d.client_h5;

public final class R {
    private R() { }

    public static final class string {
        public static int afDevKey          = 0x7f12001b;
        public static int aihelperAppKey    = 0x7f120054;
        public static int aihelperAppid     = 0x7f120055;
        public static int aihelperDomain    = 0x7f120056;
        public static int app_name          = 0x7f12008e;
        public static int default_web_client_id         = 0x7f1200c4;
        public static int en_time           = 0x7f1200c6;
        public static int game_hot_version  = 0x7f1200ca;
        public static int game_remote_url   = 0x7f1200cb;
        public static int game_remote_url_test  = 0x7f1200cc;
        public static int gcm_defaultSenderId   = 0x7f1200cd;
        public static int google_api_key        = 0x7f1200cf;
        public static int google_app_id         = 0x7f1200d0;
        public static int google_client_id      = 0x7f1200d1;
        public static int google_crash_reporting_api_key    = 0x7f1200d2;
        public static int google_storage_bucket = 0x7f1200d3;
        public static int project_id            = 0x7f1200e4;

        private string() { }
    }

    public static final class drawable {
        public static int welcome   = 0x7f080180;

        private drawable() { }
    }

    public static final class mipmap {
        public static int ic_launcher   = 0x7f0f0000;

        private mipmap() { }
    }

    public static final class style {
        public static int AppWelcome    = 0x7f130026;

        private style() { }
    }
}
