/*
 * Static helpers with no shared state: copying an asset to external storage, reading the installed
 * version code, showing the about dialog and sending feedback as an analytics event. The private
 * constructor keeps the class from being instantiated.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.solralin.wordsearch.WordSearchApp;
import com.solralin.wordsearch.it.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import analytics.Analytics;

public final class GameUtils {
    private GameUtils() {
    }

    /** Copies an asset to the external files' folder/subfolder/fileName. */
    public static void copyAssetDatabase(Context context, String assetName, String fileName, String folder, String subfolder) {
        // getExternalFilesDir creates the folder if needed; mkdirs adds the subfolder without its
        // result being checked, so a failure surfaces as an IOException when the output file is
        // opened.
        File dir = new File(context.getExternalFilesDir(folder), subfolder);
        dir.mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // Copies in 8 KiB chunks until read returns -1 at the end of the asset; an existing
            // file of the same name is overwritten.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("GameUtils", "Could not copy " + assetName, e);
        }
    }

    /** The installed version code. */
    public static int getAppVersionCode() {
        // Uses the application instance rather than a caller's context, and returns 0 if the
        // package manager cannot find its own package.
        Context context = WordSearchApp.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The app, its version and developer; a buy action only when a purchase listener is given. */
    public static void showAboutDialog(Activity activity, String developer, boolean alternateBilling, boolean purchased,
                                       final View.OnClickListener purchaseListener) {
        // The message format gets the version code and the developer string, in that order; OK
        // with a null listener just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_message, getAppVersionCode(), developer))
                .setPositiveButton(android.R.string.ok, null);
        // Tapping buy calls the View listener with a null view, so the listener must not use its
        // argument.
        if (purchaseListener != null) {
            builder.setNeutralButton(R.string.buy, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    purchaseListener.onClick(null);
                }
            });
        }
        builder.show();
    }

    /** Sends the player's feedback with the analytics events. */
    public static void sendFeedback(String text) {
        try {
            // JSONObject.put declares JSONException; if it is thrown, the feedback is dropped
            // without any report.
            Analytics.getInstance().logEvent("OnFeedback", new JSONObject().put("feedback", text));
        } catch (JSONException ignored) {
        }
    }
}
