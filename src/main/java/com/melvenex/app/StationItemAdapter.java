/*
 * RecyclerView adapter that shows one card per StationItem, followed by a single footer row.
 * Binding fills the card's title, manager, location, member and team texts, and shows the manage
 * button only when the signed-in user manages the station. Action buttons pass the item to
 * StationItemClickListener with a number that selects the action. Taps on the card or its expand
 * button toggle the hidden button row, and refreshHolder then forces a new layout pass.
 */
package com.melvenex.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;

import java.util.List;
import java.util.Objects;

public class StationItemAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<StationItemAdapter.ViewHolder> {

    public final LayoutInflater inflater;
    public List<StationItem> items;
    public final Context context;

    /**
     * Captured once when the adapter is built; binding compares each manager uid with this user's
     * uid.
     */
    public final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    public final FirebaseFunctions stationCoords = FirebaseFunctions.getInstance();

    public StationItemAdapter(Context context, List<StationItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position){
        // The position just past the last item is the footer, so with 3 items position 3 gets type
        // 1.
        if(position == items.size()) return 1; else return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Both layouts go through the same lookups below; the footer row is never bound, so its
        // holder fields are never used.
        if(viewType != 1)
            view = inflater.inflate(R.layout.item_stations, parent, false);
        else
            view = inflater.inflate(R.layout.listview_text_footer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.background = view.findViewById(R.id.station_item_background);
        viewHolder.titleText = view.findViewById(R.id.station_item_title);
        viewHolder.adminText = view.findViewById(R.id.station_item_admin);
        viewHolder.locationText = view.findViewById(R.id.station_item_loc);
        viewHolder.memberText = view.findViewById(R.id.station_item_member);
        viewHolder.teamText = view.findViewById(R.id.station_item_team);
        viewHolder.buttonLayout = view.findViewById(R.id.station_item_buttonLayout);
        viewHolder.manageButton = view.findViewById(R.id.station_item_manageButton);
        viewHolder.membersButton = view.findViewById(R.id.station_item_membersButton);
        viewHolder.teamsButton = view.findViewById(R.id.station_item_teamsButton);
        viewHolder.expandButton = view.findViewById(R.id.station_item_expandButton);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int pos) {

        // Footer row: there is nothing to bind.
        if (pos == items.size()) return;

        StationItem item = items.get(pos);

        LinearLayout background = viewHolder.background;
        ConstraintLayout buttonLayout = viewHolder.buttonLayout;
        TextView titleText = viewHolder.titleText;
        TextView adminText = viewHolder.adminText;
        TextView locationText = viewHolder.locationText;
        TextView teamText = viewHolder.teamText;
        TextView memberText = viewHolder.memberText;

        ImageButton expandButton = viewHolder.expandButton;
        ImageButton manageButton = viewHolder.manageButton;
        ImageButton membersButton = viewHolder.membersButton;
        ImageButton teamsButton = viewHolder.teamsButton;

        // Holders are recycled, so every bind starts collapsed even if the previous item was
        // expanded.
        buttonLayout.setVisibility(View.GONE);
        expandButton.setImageResource(R.drawable.icon_expand_down);

        String managerName = context.getResources().getString(R.string.anonym);
        // The first member whose uid matches the manager and who has an AppUser supplies the name;
        // otherwise the anonym string stays. getMembers must not be null here.
        for(StationMember member : item.getMembers()) {
            if (member.getUid().equals(item.getManagerUid()) && member.getAppUser() != null) {
                managerName = member.getAppUser().getName();
                break;
            }
        }
        adminText.setText(context.getResources().getString(R.string.managed_by) + " " + managerName);

        titleText.setText(item.getName());

        // Stations show location, team count and the teams button; teams hide all three.
        if(!item.isTeam()) {

            // Joins the non-empty parts with commas: country "A", a null city and address "B" give
            // "A, B", and all parts empty give an empty line.
            StringBuilder address = new StringBuilder();

            if (!Objects.equals(item.getCountry(), null) && !item.getCountry().isEmpty())
                address.append(item.getCountry().trim() + "");

            if(!Objects.equals(item.getCity(), null) && !item.getCity().isEmpty()) {
                if(address.length() > 0)
                    address.append(", ");
                address.append(item.getCity().trim() + "");
            }

            if(!Objects.equals(item.getAddress(), null) && !item.getAddress().isEmpty()) {
                if(address.length() > 0)
                    address.append(", ");
                address.append(item.getAddress().trim() + "");
            }

            locationText.setText(address.toString().trim() + "");
            locationText.setVisibility(View.VISIBLE);
            teamText.setVisibility(View.VISIBLE);
            teamsButton.setVisibility(View.VISIBLE);

            String teamString;
            // -1 shows a failure message, 1 shows the singular form, and every other count, 0
            // included, shows the plural form.
            if(item.getTeamCount() == -1) teamString = context.getResources().getString(R.string.E_failed_load_simple);
            else if(item.getTeamCount() == 1) teamString = "1 " + context.getResources().getString(R.string.x_teams_s);
            else teamString = item.getTeamCount() + " " + context.getResources().getString(R.string.x_teams_p);
            teamText.setText(teamString);

            // The third argument selects the action: 1 for teams here, 0 for manage and 2 for
            // members below.
            teamsButton.setOnClickListener(new StationItemClickListener(this, item, 1));

            // Singular only for exactly one member; 0 members and 2 or more use the plural.
            memberText.setText((item.getMembers().size() == 1 ? (item.getMembers().size() + " " + context.getResources().getString(R.string.x_members_s)) : (item.getMembers().size() + " " + context.getResources().getString(R.string.x_members_p))));
        } else {

            locationText.setVisibility(View.GONE);
            teamText.setVisibility(View.GONE);
            teamsButton.setVisibility(View.GONE);

            memberText.setText((item.getMembers().size() == 1 ? (item.getMembers().size() + " " + context.getResources().getString(R.string.x_members_s)) : (item.getMembers().size() + " " + context.getResources().getString(R.string.x_members_p))));

        }


        // The manage button appears only for the station's manager; for anyone else it is disabled
        // and removed from the layout.
        if(item.getManagerUid().equals(currentUser.getUid())) {
            manageButton.setEnabled(true);
            manageButton.setVisibility(View.VISIBLE);
            manageButton.setOnClickListener(new StationItemClickListener(this, item, 0));

        } else {
            manageButton.setEnabled(false);
            manageButton.setVisibility(View.GONE);
        }

        membersButton.setOnClickListener(new StationItemClickListener(this, item, 2));

        // Tapping the card toggles the button row and swaps the arrow icon; expanding also
        // invalidates each button and lays it out again.
        background.setOnClickListener(v -> {
            int visibility = View.GONE;
            if(buttonLayout.getVisibility() == visibility) {
                refreshHolder(viewHolder);
                buttonLayout.setVisibility(View.VISIBLE);
                expandButton.setImageResource(R.drawable.icon_expand_up);
                buttonLayout.invalidate();
                buttonLayout.requestLayout();
                manageButton.invalidate();
                manageButton.requestLayout();
                membersButton.invalidate();
                membersButton.requestLayout();
                teamsButton.invalidate();
                teamsButton.requestLayout();
            } else {
                buttonLayout.setVisibility(visibility);
                refreshHolder(viewHolder);
                expandButton.setImageResource(R.drawable.icon_expand_down);
            }

        });

        // Same toggle as the card tap, with refreshHolder run after the visibility change in both
        // directions.
        expandButton.setOnClickListener(v -> {
            int visibility = View.GONE;
            if(buttonLayout.getVisibility() == visibility) {
                buttonLayout.setVisibility(View.VISIBLE);
                refreshHolder(viewHolder);
                expandButton.setImageResource(R.drawable.icon_expand_up);
            } else {
                buttonLayout.setVisibility(visibility);
                refreshHolder(viewHolder);
                expandButton.setImageResource(R.drawable.icon_expand_down);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing, not even the footer; otherwise the footer adds one
        // row, so 4 items give 5 rows.
        if(items == null || items.isEmpty()) return 0;
        return items.size() + 1;
    }

    /**
     * The fields are filled in onCreateViewHolder, not in this constructor.
     */
    public class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public LinearLayout background;
        public TextView titleText;
        public TextView adminText;
        public TextView locationText;
        public TextView memberText;
        public TextView teamText;
        public ConstraintLayout buttonLayout;
        public ImageButton manageButton;
        public ImageButton membersButton;
        public ImageButton teamsButton;
        public ImageButton expandButton;

        public ViewHolder(View view){
            super(view);
        }
    }

    /**
     * Requests a new layout and a redraw for the card, the button row and the three action
     * buttons; expandButton is not included.
     */
    public static void refreshHolder(ViewHolder viewHolder) {
        viewHolder.background.requestLayout();
        viewHolder.buttonLayout.requestLayout();
        viewHolder.manageButton.requestLayout();
        viewHolder.membersButton.requestLayout();
        viewHolder.teamsButton.requestLayout();

        viewHolder.background.invalidate();
        viewHolder.buttonLayout.invalidate();
        viewHolder.manageButton.invalidate();
        viewHolder.membersButton.invalidate();
        viewHolder.teamsButton.invalidate();
    }

}
