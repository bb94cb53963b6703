package com.melvenex.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists participant names, one per item_basic row. It keeps the caller's list without copying it.
 */
public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.ViewHolder>{

    public final List participants;
    public final LayoutInflater inflater;

    // data is passed into the constructor
    public ParticipantsAdapter(Activity activity, List<String> participants) {
        this.participants = participants;
        this.inflater = LayoutInflater.from(activity);
    }

    // inflates the row layout from xml when needed
    @Override
    public ParticipantsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_basic, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.text = view.findViewById(R.id.itemText);

        // Rows accept clicks, but onClick does nothing.
        view.setOnClickListener(viewHolder);

        return viewHolder;
    }

    // binds the data to the view in each row
    @Override
    public void onBindViewHolder(ParticipantsAdapter.ViewHolder holder, int position) {
        // Every element must be a String, or this cast fails.
        holder.text.setText((String)participants.get(position));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return participants.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
