/*
 * Renders the rows of three string lists, chosen by mode: labels (0), locations (1) and messages
 * (2), each bound to the fragment that owns the list. An entry stores its name on the first line
 * and extra data on later lines: an importance number for labels, sublocations for locations. Row
 * actions go to separate listener classes along with the fragment and a one-element array holding
 * the row's current string, so changes made in the row reach later clicks. The inner
 * SublocationAdapter lists a location's sublocations in a RecyclerView, with at most one row in
 * edit mode.
 */
package com.melvenex.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LabelLocationAdapter extends ArrayAdapter<String> {
    public final Context context;
    public final LayoutInflater inflater;
    public final androidx.fragment.app.Fragment t;
    /**
     * Decides which fragment type t is cast to in getView, so a mode that does not match the
     * fragment throws ClassCastException.
     */
    public final int mode;
    public final InputMethodManager inputMethodManager;

    public LabelLocationAdapter(Context context, int ignoredResource, List<String> theValues, int mode, androidx.fragment.app.Fragment t) {
        super(context, ignoredResource, theValues);
        this.context = context;

        this.mode = mode;

        this.t = t;

        inflater = LayoutInflater.from(context);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Holds the sublocation list by reference, so a caller that changes the list returned by
     * getItems changes what the rows show.
     */
    public class SublocationAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<SublocationAdapter.ViewHolder> {
        public ArrayList<String> items;
        public final LabelLocationAdapter labelAdapter = LabelLocationAdapter.this;
        /**
         * Position of the single row shown as an editable field; -1 means no row is being edited.
         */
        public int editingPosition = -1;

        public class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public ImageButton editButton;
            public ImageButton deleteButton;
            public TextView textView;
            public EditText editView;

            public ViewHolder(View view) {
                super(view);
            }
        }

        public SublocationAdapter (ArrayList<String> items) {
            this.items = items;
        }

        public String getItem (int i) {
            return items.get(i);
        }

        public void setItems (ArrayList<String> items) {
            this.items = items;
        }

        public ArrayList<String> getItems() {
            return items;
        }

        /**
         * Only records the position; a row changes look only when it is bound again, since only
         * onBindViewHolder reads this field.
         */
        public void setEditingAt (int pos) {
            editingPosition = pos;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_subloc, parent, false);

            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.textView = view.findViewById(R.id.sublocEditText);
            viewHolder.editView = view.findViewById(R.id.sublocEditEditText);
            viewHolder.editButton = view.findViewById(R.id.sublocEditEdit);
            viewHolder.deleteButton = view.findViewById(R.id.sublocEditDelete);

            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final String object = getItem(position);
            // The position is captured at bind time and handed to the listeners, so they act on
            // the index the row had when it was bound.
            final int adapterPosition = holder.getAdapterPosition();
            ImageButton editButton = holder.editButton;
            TextView textView = holder.textView;
            EditText editView = holder.editView;

            if (editingPosition == adapterPosition) {
                editView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                editView.setText(object);
                editButton.setImageResource(R.drawable.icon_done);

                // post queues TaskRunnable on the edit view's message queue, so it runs after this
                // bind returns and the field has been made visible.
                editView.post(new TaskRunnable(this, holder, object, adapterPosition));
            } else {
                textView.setText(object);
                textView.setVisibility(View.VISIBLE);
                editView.setVisibility(View.GONE);
                editButton.setImageResource(R.drawable.icon_edit);
            }

            // Both buttons share one listener class; 0 marks the edit or done button and 1 the
            // delete button.
            editButton.setOnClickListener(new SublocationEditClickListener(this, adapterPosition, holder, 0));
            holder.deleteButton.setOnClickListener(new SublocationEditClickListener(this, adapterPosition, holder, 1));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A one-element array lets the anonymous seek bar listener and the click handlers read and
        // replace the row's current string, which a plain local could not allow because captured
        // locals must be effectively final.
        String[] holder = {this.getItem(position)};

        View rowView = inflater.inflate(R.layout.item_label_location, parent, false);

        // Null or empty entries yield a hidden row, since every position still needs a view.
        if (holder[0] == null || holder[0].isEmpty()) {
            rowView.setVisibility(View.GONE);
            return rowView;
        }

        TextView textView = rowView.findViewById(R.id.labelLocItemTitle);
        TextView importanceTextView = rowView.findViewById(R.id.labelLocItemImportance);

        SeekBar seekBar = rowView.findViewById(R.id.labelLocItemSeekbar);
        ImageButton editButton = rowView.findViewById(R.id.labelLocItemEdit);

        ImageButton expandButton = rowView.findViewById(R.id.labelLocItemExpandButton);

        String thisName;
        String thisImportance = "";
        // The name is everything before the first line break, and the trimmed rest is the
        // importance text: "Urgent\n7" gives "Urgent" and "7".
        if (holder[0].contains("\n")) {
            thisName = holder[0].substring(0,holder[0].indexOf("\n")).trim();
            thisImportance = holder[0].substring(holder[0].indexOf("\n")).trim();
        } else {
            thisName = holder[0];
        }
        textView.setText(thisName);

        switch (mode) {
            case 0: {
                final LabelsFragment t_ = (LabelsFragment) t;

                seekBar.setVisibility(View.VISIBLE);
                importanceTextView.setVisibility(View.VISIBLE);

                // A label with no number, or one that does not parse, falls back to importance 3.
                int thisImportanceInt = 3;
                try {
                    thisImportanceInt = Integer.parseInt(thisImportance);
                } catch (Exception ignored) {}

                seekBar.setProgress(thisImportanceInt);

                TextView thumbIndicator = rowView.findViewById(R.id.labelLocThumbIndicator);
                androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) thumbIndicator.getLayoutParams();

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The thumb label follows the thumb by setting its horizontal bias to a
                        // tenth of the progress, so progress 7 places it at bias 0.7.
                        layoutParams.horizontalBias = ((float)progress) / 10.0f;
                        thumbIndicator.setLayoutParams(layoutParams);

                        thumbIndicator.setText(String.valueOf(progress));

                        // Each change rebuilds the entry as name, line break and progress, asks
                        // the fragment to swap the old string for it, then stores it in holder so
                        // the next change and the edit button see the new string.
                        String newLabel = thisName + "\n" + progress;
                        t_.setLabel(holder[0], newLabel);
                        holder[0] = newLabel;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        layoutParams.horizontalBias = ((float)seekBar.getProgress()) / 10.0f;
                        thumbIndicator.setLayoutParams(layoutParams);

                        thumbIndicator.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        layoutParams.horizontalBias = ((float)seekBar.getProgress()) / 10.0f;
                        thumbIndicator.setLayoutParams(layoutParams);

                        thumbIndicator.setVisibility(View.INVISIBLE);
                    }
                });

                // The handler code depends on the mode: 9 here, 10 for locations and 11 for
                // messages.
                editButton.setOnClickListener(new ClickActionHandler(9, t_, holder));
                break;
            }
            case 1: {
                LocationsFragment t_ = (LocationsFragment) t;

                expandButton.setVisibility(View.VISIBLE);
                textView.setText(thisName);

                // Splitting on line breaks and dropping the first piece, the name, leaves the
                // sublocations: "Home\nKitchen\nGarage" gives two, while "Home" gives none and so
                // takes the plural string with 0.
                final ArrayList<String> sublocs = new ArrayList<>(Arrays.asList(holder[0].split("\n")));
                sublocs.remove(0);

                if (sublocs.size() == 1) {
                    // The singular or plural resource is chosen by count, and its "_X_"
                    // placeholder is replaced by the number.
                    importanceTextView.setText(context.getResources().getString(R.string.x_sublocs_s).replace("_X_", String.valueOf(sublocs.size())));
                } else {
                    importanceTextView.setText(context.getResources().getString(R.string.x_sublocs_p).replace("_X_", String.valueOf(sublocs.size())));
                }

                final LocationsFragment tFinal = t_;

                expandButton.setOnClickListener(new SublocPopupListener(this, thisName, sublocs, holder, position));

                editButton.setOnClickListener(new ClickActionHandler(10, tFinal, holder));
                break;
            }
            case 2: {
                final MessagesFragment t_ = (MessagesFragment) t;

                importanceTextView.setVisibility(View.GONE);

                // Messages mode hides only the importance text and leaves the seek bar and expand
                // button at their layout visibility.
                editButton.setOnClickListener(new ClickActionHandler(11, t_, holder));
            }
        }

        return rowView;
    }

    public final static int defaultValue = 0;
}
