// Stand-in for the rate-this-app dialog library: asks for a rating after some sessions.
package rating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import com.anasolute.apputils.AppUtils;

public class RateAppDialog {
    private final Builder builder;
    private final SharedPreferences prefs;

    private RateAppDialog(Builder builder) {
        this.builder = builder;
        prefs = builder.context.getSharedPreferences("rate_app_dialog", Context.MODE_PRIVATE);
    }

    public void show() {
        // Every show call counts a session, even when nothing is displayed. The dialog appears
        // once the count reaches the session setting, and keeps appearing until OK is pressed.
        int count = prefs.getInt("sessions", 0) + 1;
        prefs.edit().putInt("sessions", count).apply();
        if (count < builder.session || prefs.getBoolean("answered", false)) return;
        final Context context = builder.context;
        final RatingBar bar = new RatingBar(context);
        bar.setNumStars(5);
        bar.setStepSize(1);
        if (builder.colorRes != 0) bar.setProgressTintList(ColorStateList.valueOf(context.getColor(builder.colorRes)));
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        box.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setView(box)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    prefs.edit().putBoolean("answered", true).apply();
                    // With the default threshold of 0, every rating, even none, opens the store
                    // page. Lower ratings ask for feedback text instead.
                    if (bar.getRating() >= builder.threshold) {
                        AppUtils.openAppInStore(context.getPackageName(), context);
                    } else {
                        final EditText text = new EditText(context);
                        new AlertDialog.Builder(context)
                                .setView(text)
                                .setPositiveButton(android.R.string.ok, (d2, w2) -> {
                                    if (builder.listener != null) builder.listener.onFeedbackSubmitted(text.getText().toString());
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Context context;
        private float threshold;
        private int session;
        private int colorRes;
        private FeedbackListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setSession(int session) {
            this.session = session;
            return this;
        }

        public Builder setRatingBarColor(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener listener) {
            this.listener = listener;
            return this;
        }

        public RateAppDialog build() {
            return new RateAppDialog(this);
        }

        public interface FeedbackListener {
            void onFeedbackSubmitted(String feedback);
        }
    }
}
