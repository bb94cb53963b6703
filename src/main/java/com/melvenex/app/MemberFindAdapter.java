/*
 * Renders user rows for a member search. In each row the first match of the current prompt is
 * bolded in the name and in the email, and a check icon marks users whose uid is in the selected
 * list. The prompt comes from outside through setPrompt. Each row's click is handed to an
 * ActionClickListener bound to this adapter, the row's check image and the user, which is where
 * selection changes are handled.
 */
package com.melvenex.app;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberFindAdapter extends ArrayAdapter<AppUser> {

    public final LayoutInflater inflater;
    public final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    /**
     * Holds uids and is replaced by the constructor's users list, so the caller and the adapter
     * share one list object.
     */
    public List selected = new ArrayList<>();
    /**
     * Matched against lowercased text, so it should be lowercase to match. The empty default
     * matches at index 0 and gives a zero-length span.
     */
    public String prompt = "";

    public MemberFindAdapter(Context context, int textViewResourceId, List<AppUser> objects, List<String> users) {
        super(context, textViewResourceId, objects);
        this.selected = users;

        this.inflater = LayoutInflater.from(context);
    }

    public List<String> getSelected() {
        return selected;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        AppUser user = getItem(pos);

        // A new row is inflated on every call, and convertView is never reused.
        convertView = this.inflater.inflate(R.layout.item_member_find, parent, false);

        // A null item still needs a View, so the row is collapsed instead.
        if (user == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }

        TextView userName = convertView.findViewById(R.id.memberfind_item_name);
        TextView userEmail = convertView.findViewById(R.id.memberfind_item_email);
        ImageView userCheckBox = convertView.findViewById(R.id.memberfind_item_check);
        View v = (ConstraintLayout) convertView.findViewById(R.id.memberfind_item);

        // Uids with a "tel:" prefix are phone entries. For example, "tel:+123" shows "Telephone"
        // over "+123".
        if (user.getUid().startsWith("tel:")) {
            String tel = user.getUid().replace("tel:", "");
            userName.setText("Telephone");
            userEmail.setText(tel);
        } else {
            SpannableString styledName = new SpannableString(user.getName().trim());
            // Bolds prompt.length() characters starting at the first match. For example, name
            // "Anna Berg" with prompt "berg" matches at index 5 and bolds characters 5 to 9.
            if (user.getName().trim().toLowerCase().contains(prompt)) {
                int promptIndex = user.getName().trim().toLowerCase().indexOf(prompt);
                styledName.setSpan(boldSpan, promptIndex, promptIndex + prompt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // A null email is shown as empty text and gets no span.
            SpannableString styledEmail = new SpannableString(user.getEmail() == null ? "" : user.getEmail().trim());
            if (user.getEmail() != null && user.getEmail().trim().toLowerCase().contains(prompt)) {
                int promptIndex = user.getEmail().trim().toLowerCase().indexOf(prompt);
                styledEmail.setSpan(boldSpan, promptIndex, promptIndex + prompt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            userName.setText(styledName);
            userEmail.setText(styledEmail);
        }

        // The tag 1 or 0 records the checked state on the image view, next to the drawable.
        if (!this.selected.isEmpty() && this.selected.contains(user.getUid())) {
            userCheckBox.setImageResource(R.drawable.icon_checked);
            userCheckBox.setTag(1);
        } else {
            userCheckBox.setImageResource(R.drawable.icon_unchecked);
            userCheckBox.setTag(0);
        }

        v.setOnClickListener(new ActionClickListener(this, userCheckBox, user, 10));

        return convertView;
    }

    /**
     * Only rows built after this call use the new prompt.
     */
    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
