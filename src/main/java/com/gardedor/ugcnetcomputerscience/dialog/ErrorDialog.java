/*
 * Shows a message dialog pinned to the bottom of the screen at full width, with one OK button that
 * dismisses it. The message given to the constructor or setMessage is only stored at first. It is
 * written to the text view when the dialog is shown, and a null or empty message falls back to a
 * generic string resource. The layout is inflated and wired in onCreate, which the platform runs
 * before the dialog is first displayed.
 */
package com.gardedor.ugcnetcomputerscience.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardedor.ugcnetcomputerscience.MyApplication;
import com.gardedor.ugcnetcomputerscience.R;

public class ErrorDialog extends Dialog implements View.OnClickListener {
    Context context;
    MyApplication myapp;
    ErrorDialog dia;
    String msg = "";
    TextView tv_okbtn, et_msg;




    public ErrorDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.dia = this;
        this.msg = message;
        // The cast throws ClassCastException if the application object is not a MyApplication.
        myapp = (MyApplication) (context.getApplicationContext());
    }


    public void setMessage(String msg) {
        this.msg = msg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.color_semiblack);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_errordialog, null, false);
        setContentView(v);

        WindowManager.LayoutParams wlp = this.getWindow().getAttributes();
        wlp.windowAnimations = R.style.Error_dialog_style;
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // This runs on every show, so text changed through setMessage appears the next
                // time the dialog is shown.
                if (msg == null || msg.isEmpty()) {
                    et_msg.setText(R.string.text_somthing_went_wrong);
                } else {
                    et_msg.setText(msg);
                }
            }
        });

        // et_msg is assigned here in onCreate, before any show event, so the show listener never
        // sees it null.
        tv_okbtn = v.findViewById(R.id.tv_okbtn);
        et_msg = v.findViewById(R.id.et_msg);
        tv_okbtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case R.id.tv_okbtn:
                this.dismiss();
                break;

            default:

                break;
        }
    }
}
