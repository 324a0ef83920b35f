/*
 * Presents the shared exit layout with a group image on top and a prompt whose opening characters
 * are tinted, and maps the continue, exit and close buttons to onContinue, onExit and onClose on
 * the given ExitListener. Each handler calls the listener first and dismisses afterwards, so the
 * callback runs while the dialog is still showing. Content is built and shown only inside
 * showDialog.
 */
package com.special.answer.dialog.exit;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.special.answer.R;
import com.special.answer.listener.ExitListener;

public class RedPacketExitDialog extends ExitDialog {

    public RedPacketExitDialog(@NonNull Activity ctx) {
        super(ctx);
    }

    @Override
    public void showDialog(final ExitListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
        ImageView ivTop = view.findViewById(R.id.iv_top);
        ivTop.setBackgroundResource(R.drawable.exit_red_packet_group);
        TextView title = view.findViewById(R.id.title);
        SpannableString spanStr = new SpannableString("红包群里又开始发钱嘞，真的不去领取一下么～");
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_E7712A));
        // Offsets 0 to 3 with an exclusive end tint the first three characters; they must be kept
        // in step with the literal above.
        spanStr.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(spanStr);
        view.findViewById(R.id.continue_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is tolerated and leaves the click as a plain dismiss, for all
                // three buttons.
                if (listener != null) {
                    listener.onContinue(RedPacketExitDialog.this);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit(RedPacketExitDialog.this);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose(RedPacketExitDialog.this);
                }
                dismiss();
            }
        });
        setContentView(view);
        show();
    }
}
