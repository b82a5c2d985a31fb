/*
 * Wraps an AlertDialog that is built and shown inside the constructor. Each of its three buttons
 * dismisses the dialog and then forwards to an optional Listener. Because the dialog is already
 * visible when the constructor returns, the listener is set afterwards and only has to be present
 * by the time a button is pressed.
 */
package com.garvarel.game.glow;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class RateDialog {
	private Listener listener;
	public RateDialog(final Context context, String message, boolean cancelable, int rate, int feedback, int dismiss) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Rate is the positive button, feedback the neutral one and dismiss the negative one.
		builder.setMessage(message);
		// When the dialog is cancelable, back or an outside touch closes it without calling any
		// listener method.
		builder.setCancelable(cancelable);
		builder.setPositiveButton(rate, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
				if(listener != null) {
					listener.onRate();
				}
			}
		});
		builder.setNeutralButton(feedback, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
				if (listener != null) {
					listener.onFeedback();
				}
			}
		});
		builder.setNegativeButton(dismiss, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void setListener(Listener listener){
		this.listener = listener;
	}

	public interface Listener {
		void onRate();
		void onDismiss();
		void onFeedback();
	}
}
