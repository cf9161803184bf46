/*
 * Shows a short-lived message dialog for request errors, pinned to the bottom of the screen. It
 * closes itself three seconds after show, or earlier through its dismiss button, the back key or a
 * touch outside. show schedules a delayed message on the handler, and the dismiss and cancel
 * listeners both remove that pending message. The text is set from msg each time the dialog
 * appears, with null shown as empty.
 */
package com.obvavo.retrofitwrapper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class WebRequestErrorDialog extends Dialog{

    TextView tv_message,tv_dismiss_btn;
    String msg="";
    public WebRequestErrorDialog(Context context,String msg) {
        super(context);
        this.msg=msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    // Auto-dismisses the dialog when the delayed message arrives
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isShowing skips a dialog that the user already closed, and any exception raised
            // while dismissing is swallowed.
            try {
                if (isShowing())
                    dismiss();
            }catch (Exception e){

            }
        }
    };

    @Override
    public void show(){
        super.show();
        // Message code 1 is the one the dismiss and cancel listeners remove, and the delay is 3000
        // ms.
        handler.sendEmptyMessageDelayed(1,3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.colorPrimary_00);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_webrequest_response_invalid,null);
        setContentView(view);

        WindowManager.LayoutParams wlp = this.getWindow().getAttributes();
        wlp.windowAnimations = R.style.LoginProcessDialog;
        wlp.gravity = Gravity.BOTTOM;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A zero dim amount leaves the screen behind the dialog undimmed.
        wlp.dimAmount = 0f;

        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the pending message stops an old timer from closing the dialog early if
                // it is shown again.
                handler.removeMessages(1);
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                handler.removeMessages(1);
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if(msg!=null){
                    tv_message.setText(msg);
                }else{
                    tv_message.setText("");
                }
            }
        });

        // The views are found before any show event, so the show listener can use tv_message.
        tv_message = view.findViewById(R.id.tv_message);
        tv_dismiss_btn = view.findViewById(R.id.tv_dismiss_btn);
        tv_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()){
                    dismiss();
                }
            }
        });

    }

}
