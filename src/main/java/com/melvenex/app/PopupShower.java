/*
 * Builds and shows the app's dialogs. showPermPopup takes a key, such as those PermissionManager
 * returns, picks the title, body text and continue action for it, chooses an exit or cancel
 * behaviour for the second button, and shortens the gaps between paragraphs before showing the
 * dialog. showTextPopup hands a title, text and two callbacks to DialogShower with continue and
 * cancel labels.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.AppCompatActivity;

public class PopupShower extends AppCompatActivity {
    public final Context context;
    public final Resources resources;
    public final AutoStartHelper autoStartHelper;

    public static final int NONE = 0;

    public PermissionManager permissionManager;

    /**
     * Resources and the AutoStartHelper are taken from the given context, not from this activity.
     */
    public PopupShower(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.autoStartHelper = new AutoStartHelper(context);
    }

    /**
     * A key not in the switch leaves the body empty and sets no listener on the continue button.
     */
    public void showPermPopup(String permission) {
        // Create a new dialog object
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.popup_1);
        // The dialog is 95% of screen width, e.g. 1080 px gives 1026 px.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95f),
                WindowManager.LayoutParams.WRAP_CONTENT);
//      Title, text and button will be set correspondingly
        String text = "";
        DialogWindows.setUp(0, dialog.getWindow(), dialog, false,false);

        TextView textTitle = dialog.findViewById(R.id.textTitle);
        TextView textView1 = dialog.findViewById(R.id.textView1);
        Button button1 = dialog.findViewById(R.id.buttonNext);
        Button button2 = dialog.findViewById(R.id.buttonBack);
        button1.setText(R.string.cont);
        // Defaults to the exit label; only "update" switches it to cancel, and the block after the
        // switch picks button 2's listener from this value.
        int backTextId = R.string.exit_app;

        switch(permission) {
            case "Perm_Prev":
                text = context.getResources().getString(R.string.perm_prev);
                textTitle.setText(R.string.before_start);
                button1.setOnClickListener(new PopupButtonListener(this, dialog, NONE));
                break;
            case "Perm_Sms":
                text = context.getResources().getString(R.string.perm1_1);
                textTitle.setText(R.string.perm1_t);
                button1.setOnClickListener(new PopupButtonListener(this, dialog, 1));
                break;
            case "Perm_Loc":
                text = context.getResources().getString(R.string.perm2_1);
                textTitle.setText(R.string.perm2_t);
                button1.setOnClickListener(new PopupButtonListener(this, dialog,2));
                break;
            case "Perm_Auto":
                text = context.getResources().getString(R.string.perm3_1);
                textTitle.setText(R.string.perm3_t);
                button1.setOnClickListener(new PopupButtonListener(this, dialog,3));
                break;
            case "Perm_Not":
                // Notification permission
                text = context.getResources().getString(R.string.perm4_1);
                textTitle.setText(R.string.perm4_t);
                button1.setOnClickListener(new PopupButtonListener(this, dialog, 4));
                break;
            case "Perm_Deny":
                text = context.getResources().getString(R.string.perm_d_1);
                textTitle.setText(R.string.warning);
                button1.setOnClickListener(new PopupButtonListener(this, dialog,5));
                break;
            case "update":
                text = context.getResources().getString(R.string.update_d);
                textTitle.setText(R.string.update_t);
                button1.setOnClickListener(new DialogDismissListener(dialog, 11));
                button2.setOnClickListener(new DialogDismissListener(dialog, 8));
                backTextId = R.string.cancel;
                break;
        }

//      Changes button 2
        button2.setText(backTextId);
        // For "update" this replaces the listener with code 8 set in the switch with one using
        // code 10.
        if(backTextId == R.string.exit_app) {
            button2.setOnClickListener(new DialogDismissListener(dialog, 9));
        } else if(backTextId == R.string.cancel) {
            button2.setOnClickListener(new DialogDismissListener(dialog, 10));
        }

//      Size changes
        text = text.replaceAll("\n", "\n\n");
        SpannableString ss = new SpannableString(text);

        Pattern pattern = Pattern.compile("\n\n");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // The size is converted from 3 sp using the display metrics.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, context.getResources().getDisplayMetrics());
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
            ss.setSpan(sizeSpan, matcher.start() + 1, matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView1.setText(ss);
        // Display the dialoge
        dialog.show();
    }

    /**
     * Both callbacks are wrapped in PopupContinuerAdapter for DialogShower, labelled continue and
     * cancel.
     */
    public void showTextPopup(String title, String text, PopupContinuer btn1, PopupContinuer btn2) {
        final int continueLabel = R.string.cont;

        new DialogShower(context, title, text, resources.getString(continueLabel), new PopupContinuerAdapter(btn1), resources.getString(R.string.cancel), new PopupContinuerAdapter(btn2)).show();
    }

    /**
     * The second button gets a PassthroughFormatter as its callback.
     */
    public void showTextPopup(String title, String text, PopupContinuer btn1) {
        showTextPopup(title, text, btn1, new PassthroughFormatter());
    }

    /**
     * Implemented by callers to act when the user picks a dialog button.
     */
    public interface PopupContinuer {
        void onContinue();
    }

}
