// Stand-in for the com.ew.sdk ad SDK's self-served interstitial unit (ad service, not rebuilt): a plain dialog.
package ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class SelfInterstitial {
    public interface Listener {
        void onShow();

        void onClick();

        void onClose();
    }

    private Listener listener;
    private Dialog dialog;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the creative; a tap on it reports onClick, closing the dialog onClose. */
    public void show(Activity activity, String type) {
        Log.i("SelfInterstitial", "show " + type);
        TextView creative = new TextView(activity);
        creative.setText("Ad " + type);
        creative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onClick();
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(creative);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onClose();
            }
        });
        dialog.show();
        if (listener != null) listener.onShow();
    }

    /** Dismisses the dialog without reporting a close. */
    public void destroy() {
        listener = null;
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
