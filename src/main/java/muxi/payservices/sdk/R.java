package muxi.payservices.sdk;

public final class R {
    private R() {
        // static members only
    }

    public static final class string {
        private string() {
            // static members only
        }

        public static final int missing_callback_description = 2131624024;
        public static final int key_current_bluetooth_name = 2131624019;
        public static final int key_sharedPreference = 2131624020;

        public static final int service_not_started_description = 2131624052;

        public static final int url_playstore = 2131624068;
        public static final int missing_permissions_description = 2131624025;
        public static final int pref_key = 2131624043;
        public static final int key_current_bluetooth = 2131624018;
        public static final int pref_key_pinpad_device_address = 2131624044;
        public static final int pref_merchant_id_key = 2131624046;
        public static final int pref_key_pinpad_device_name = 2131624045;

        public static final int no_pinpad_selected = 2131624034;
    }
}
