/*
 * Feeds a RecyclerView of saved alerts. Each row's six text views are filled from one AlertItem,
 * with " - " shown for a missing date, label, location or message. A tap on a row is passed to
 * clickListener together with the row's adapter position. The adapter keeps the list it was given
 * rather than a copy, so later changes to that list need the usual notify calls before they show.
 */
package com.melvenex.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AlertItemAdapter extends RecyclerView.Adapter<AlertItemAdapter.ViewHolder> {

    public final List<AlertItem> items;
    public final LayoutInflater inflater;
    /**
     * Optional; while null, row taps do nothing. ViewHolder.onClick calls its onItemClick(view,
     * position).
     */
    public RecentsInsetsListener clickListener;

    // data is passed into the constructor
    public AlertItemAdapter(Activity activity, List<AlertItem> items) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recents, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlertItem item = items.get(position);
        // A date of 0 means no time was stored, since buildFromMap saves the raw parsed time
        // before replacing 0, so the row shows " - ". The stored value is in milliseconds and is
        // divided by 1000, giving whole seconds, before formatting.
        long date = item.getDate();
        if (date != 0) {
            holder.dateView.setText(DateTimeManager.toStringFormatted(date/1000));
        } else {
            holder.dateView.setText(" - ");
        }
        // Builds "name (number)", adding each part only if it is non-empty. "Ann" and "555" give
        // "Ann (555)". With no name, the leading space is trimmed away to leave "(555)". With
        // neither part, the row is left empty rather than showing " - ".
        String from = "";
        if (item.getSenderName() != null && !item.getSenderName().isEmpty()) from = item.getSenderName();
        if (item.getSenderNum() != null && !item.getSenderNum().isEmpty()) from = from + " ("+item.getSenderNum()+")";
        TextView fromView = holder.fromView;
        TextView mesView = holder.mesView;
        TextView locView = holder.locView;
        TextView labelView = holder.labelView;
        fromView.setText(from.trim());
        String label = item.getLabel();
        if (label != null && !label.isEmpty()) {
            labelView.setText(item.getLabel());
        } else {
            labelView.setText(" - ");
        }
        // Importance is shown as its bare number and never gets a placeholder.
        holder.impView.setText(String.valueOf(item.getImportance()));
        String loc = item.getLocation();
        if (loc != null && !loc.isEmpty()) {
            locView.setText(item.getLocation());
        } else {
            locView.setText(" - ");
        }
        String message = item.getMessage();
        if (message != null && !message.isEmpty()) {
            mesView.setText(item.getMessage());
        } else {
            mesView.setText(" - ");
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return items.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView dateView, fromView, labelView, impView, locView, mesView;

        public ViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.recentsDate);
            fromView = itemView.findViewById(R.id.recentsFrom);
            labelView =  itemView.findViewById(R.id.recentsLabel);
            impView = itemView.findViewById(R.id.recentsImp);
            locView = itemView.findViewById(R.id.recentsLoc);
            mesView = itemView.findViewById(R.id.recentsMes);
            // Each row view sends its clicks to its own holder, which looks up the position at the
            // moment of the click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row that has been
            // removed but is still on screen, and the listener receives that value unchanged.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
