/*
 * Shows a list of StationMember in a RecyclerView and adds one footer row after the last member.
 * getItemCount reports one more than the list size, getItemViewType gives that last position type
 * 1, onCreateViewHolder inflates the footer layout for it, and onBindViewHolder skips it. Each
 * member row is bound collapsed, and clicks on the row background or the expand button go to
 * MemberExpandClickListener with the holder. managerView adds a manager label to each name and
 * decides whether the settings button opens MemberEditClickListener or is hidden.
 */
package com.melvenex.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

public class StationMemberAdapter extends RecyclerView.Adapter<StationMemberAdapter.ViewHolder> {
    public final Context context;
    /**
     * Raw list; onBindViewHolder casts each element to StationMember, so it must hold only
     * StationMember objects.
     */
    public final List items;
    public final LayoutInflater inflater;
    /**
     * Fixed for the adapter's whole life, so a settings button once hidden never has to be shown
     * again.
     */
    public final boolean managerView;
    public final FirebaseFirestore firestore;


    /**
     * requestLayout schedules a new measure and layout pass and invalidate schedules a redraw, for
     * the row container, the button row and both buttons of the given holder.
     */
    public static void forceRelayout(ViewHolder holder) {
        holder.backgroundLayout.requestLayout();
        holder.buttonLayout.requestLayout();
        holder.dialButton.requestLayout();
        holder.settingsButton.requestLayout();

        holder.backgroundLayout.invalidate();
        holder.buttonLayout.invalidate();
        holder.dialButton.invalidate();
        holder.settingsButton.invalidate();
    }

    public StationMemberAdapter(Context context, List<StationMember> items, boolean managerView) {
        //get a reference to the auth service

        firestore = FirebaseFirestore.getInstance();

        this.context = context;
        this.items = items;
        this.managerView = managerView;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last member is the footer. With 3 members, positions 0 to 2
        // return 0 and position 3 returns 1.
        if (position == items.size()) {
            return 1;
        }
        else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout backgroundLayout;
        public TextView nameText;
        public TextView emailText;
        public TextView nicknameText;
        public TextView joinDateText;
        public LinearLayout buttonLayout;
        public ImageButton dialButton;
        public ImageButton settingsButton;
        public ImageButton expandButton;
        public ImageView profilePic;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    @NonNull
    @Override
    public StationMemberAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View row;

        // Every holder field is looked up in the same way for both layouts; the footer position is
        // never bound, so its fields are not used.
        if (viewType != 1) {
            row = this.inflater.inflate(R.layout.item_appusers, parent, false);
        }
        else {
            row = this.inflater.inflate(R.layout.listview_text_footer, parent, false);
        }

        @SuppressLint("ViewHolder")
        StationMemberAdapter.ViewHolder holder = new ViewHolder(row);
        holder.backgroundLayout = row.findViewById(R.id.appuser_item_background);
        holder.nameText = row.findViewById(R.id.appuser_item_name);
        holder.nicknameText = row.findViewById(R.id.appuser_item_nickname);
        holder.emailText = row.findViewById(R.id.appuser_item_email);
        holder.joinDateText = row.findViewById(R.id.appuser_item_joindate);
        holder.buttonLayout = row.findViewById(R.id.appuser_item_buttonLayout);
        holder.dialButton = row.findViewById(R.id.appuser_item_dialButton);
        holder.settingsButton = row.findViewById(R.id.appuser_item_settingsButton);
        holder.expandButton = row.findViewById(R.id.appuser_item_expandButton);
        holder.profilePic = row.findViewById(R.id.appuser_item_profilepic);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StationMemberAdapter.ViewHolder holder, int position) {
        // The footer has no data, and items.get(items.size()) would throw
        // IndexOutOfBoundsException.
        if(position == items.size()) {
            return;
        }
        StationMember item = (StationMember) items.get(position);
        // An empty AppUser stands in so the getName, getEmail and getPhone calls below run on an
        // object rather than null.
        AppUser user = item.getAppUser() == null ? new AppUser() : item.getAppUser();
        // Holders are recycled, so each bind first collapses the row; otherwise a row expanded for
        // another member would stay expanded.
        holder.emailText.setVisibility(View.GONE);
        holder.joinDateText.setVisibility(View.GONE);
        holder.buttonLayout.setVisibility(View.GONE);
        holder.expandButton.setImageResource(R.drawable.icon_expand_down);
        // The "_X_" placeholder in the string resource is replaced by the formatted added time.
        // The view stays hidden until the row is expanded.
        holder.joinDateText.setText(context.getResources().getString(R.string.x_added_time).replace("_X_", DateTimeManager.toStringFormatted(item.getAddedTime(), false)));
        if(managerView){
            // The manager label is appended in italics, and the combined string is parsed as HTML
            // with flag 0.
            holder.nameText.setText(Html.fromHtml(
                            user.getName() + " <i>(" + context.getResources().getString(R.string.manager_by_the_way) + ")</i>", 0));
        }
        else{
            holder.nameText.setText(user.getName());
        }

        // The nickname is trimmed first, so a whitespace-only nickname hides the view just like a
        // null one does.
        if(item.getNickname() != null && !item.getNickname().trim().isEmpty()){
            String html = "<i>" + context.getResources().getString(R.string.quotiation_mark_x) + "</i>";
            html = html.replace("_X_", item.getNickname().trim());
            holder.nicknameText.setVisibility(View.VISIBLE);
            holder.nicknameText.setText(Html.fromHtml(html, 0));
        }
        else{
            holder.nicknameText.setVisibility(View.GONE);
        }


        // Set to an empty string when there is no email so that a recycled row never shows the
        // previous member's address.
        if(user.getEmail() != null)
            holder.emailText.setText(user.getEmail().trim());
        else
            holder.emailText.setText("");

        boolean unregistered = false;
        // Members whose uid starts with "tel:" get no profile picture.
        if(item.getUid().startsWith("tel:")){
            holder.profilePic.setVisibility(View.GONE);
        }
        else{
            holder.profilePic.setVisibility(View.VISIBLE);
        }

        // The dial button is shown and wired only for a non-empty phone number; otherwise it is
        // hidden, so a recycled row cannot keep another member's button.
        if(user.getPhone() != null && !user.getPhone().isEmpty()){
            holder.dialButton.setVisibility(View.VISIBLE);
            holder.dialButton.setOnClickListener(new ClickActionHandler(16, this, user));
        }
        else{
            holder.dialButton.setVisibility(View.GONE);
        }

        // a phone-only member without an app account
        if(item.getAppUser() == null && item.getUid().startsWith("tel:")){
            // Passed to MemberEditClickListener so it can handle a member with no account.
            unregistered = true;
        }

        if(managerView)
            holder.settingsButton.setOnClickListener(new MemberEditClickListener(this, user, item, unregistered));
        else
            holder.settingsButton.setVisibility(View.GONE);

        // Both listeners get the same adapter, holder, item and user and differ only in their last
        // argument.
        holder.backgroundLayout.setOnClickListener(new MemberExpandClickListener(this, holder, item, user, 0));
        holder.expandButton.setOnClickListener(new MemberExpandClickListener(this, holder, item, user, 1));

    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still has one row.
        return items.size() + 1;
    }
}
