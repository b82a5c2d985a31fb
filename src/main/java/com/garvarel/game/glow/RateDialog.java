package com.garvarel.game.glow;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Three-button dialog that is shown as soon as it is built. Each button dismisses it and then
 * calls the listener, if one is set.
 */
public class RateDialog {
	private Listener listener;
	public RateDialog(final Context context, String message, boolean cancelable, int rate, int feedback, int dismiss) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The builder methods are one-letter aliases; which button each resource id becomes is not
		// evident from the code here.
		builder.a(message);
		builder.a(rate, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				paramDialogInterface.dismiss();
				if(listener != null) {
					listener.onRate();
				}
			}
		});
		builder.c(feedback, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				paramDialogInterface.dismiss();
				if (listener != null) {
					listener.onFeedback();
				}
			}
		});
		builder.b(dismiss, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				paramDialogInterface.dismiss();
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
		AlertDialog dialog = builder.b();
		dialog.show();
	}

	/**
	 * A listener set after construction still works, because the click handlers read the field
	 * when they run.
	 */
	public void setListener(Listener listener){
		this.listener = listener;
	}

	public interface Listener {
		void onRate();
		void onDismiss();
		void onFeedback();
	}
}
