/*
 * Builds the scratch card flavour of the shared exit layout: it swaps the top drawable, tints part
 * of the prompt and binds the three buttons so each reports to ExitListener and then dismisses.
 * Construction does nothing visible; showDialog builds the view, sets it as content and calls
 * show, so every call inflates a fresh view.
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

public class ScratchCardExitDialog extends ExitDialog {

    public ScratchCardExitDialog(@NonNull Activity ctx) {
        super(ctx);
    }

    @Override
    public void showDialog(final ExitListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
        ImageView ivTop = view.findViewById(R.id.iv_top);
        ivTop.setBackgroundResource(R.drawable.exit_scratch_card);
        TextView title = view.findViewById(R.id.title);
        SpannableString spanStr = new SpannableString("为您刷新了一张价值1000的限量刮刮卡，要不要试试手气？");
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_E7712A));
        // The span runs from index 9 up to but not including 13, tinting the four digits of the
        // amount in the prompt; moving or resizing that number means moving these offsets.
        spanStr.setSpan(span, 9, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(spanStr);
        view.findViewById(R.id.continue_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null listeners are skipped, so a click ends in dismiss either way.
                if (listener != null) {
                    listener.onContinue(ScratchCardExitDialog.this);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit(ScratchCardExitDialog.this);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose(ScratchCardExitDialog.this);
                }
                dismiss();
            }
        });
        setContentView(view);
        show();
    }
}
