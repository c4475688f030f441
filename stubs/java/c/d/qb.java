// Stand-in for the push-notification client, which is not served here: it takes its settings
// and starts nothing; no network.
package c.d;

import android.app.Application;

public class qb {
    public enum j {
        Notification
    }

    public static b_2 f(Application application) {
        return new b_2();
    }

    public static class b_2 {
        public b_2 a(j displayOption) {
            return this;
        }

        public b_2 a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void a() {
        }
    }
}
