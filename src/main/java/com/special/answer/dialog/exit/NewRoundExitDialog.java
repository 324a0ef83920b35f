/*
 * Shows a variant of the shared exit layout whose top image and highlighted prompt invite the user
 * to stay, and routes each of its three buttons to the matching ExitListener callback before
 * closing. showDialog inflates the view, decorates it, wires the buttons, then sets it as content
 * and shows the dialog, so nothing appears until that call.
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

public class NewRoundExitDialog extends ExitDialog {

    public NewRoundExitDialog(@NonNull Activity ctx) {
        super(ctx);
    }

    @Override
    public void showDialog(final ExitListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
        ImageView ivTop = view.findViewById(R.id.iv_top);
        ivTop.setBackgroundResource(R.drawable.toast_red_icon);
        TextView title = view.findViewById(R.id.title);
        SpannableString spanStr = new SpannableString("新一轮大额红包雨已准备就绪，快来捡钱吧～");
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_E7712A));
        // The end index is exclusive, so the accent colour covers the five characters at indexes 3
        // to 7; changing the text means recomputing these offsets.
        spanStr.setSpan(span, 3, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(spanStr);
        view.findViewById(R.id.continue_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the click then only dismisses. The same
                // listener-then-dismiss order is repeated for the exit and close buttons.
                if (listener != null) {
                    listener.onContinue(NewRoundExitDialog.this);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit(NewRoundExitDialog.this);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose(NewRoundExitDialog.this);
                }
                dismiss();
            }
        });
        setContentView(view);
        show();
    }
}
