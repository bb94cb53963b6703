/*
 * A popup list picker with three modes: single choice, multiple choice, or notification sound.
 * Each constructor sets its fields and then calls showDialog. showDialog builds a separate inner
 * Dialog from R.layout.popup_selector, fills it through SelectorItemAdapter and shows it at once.
 * Rows mark the current choice and pass clicks, with a mode code, to SelectorItemClickListener.
 * The Done button goes to ScreenClickListener. Choices reach the caller through SelectedListener
 * or MultiSelectedListener.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SelectorDialog extends Dialog {

    public static final int DEFAULT_SELECTION = 0;

    public final Context context;
    public final boolean showTitle;
    public final boolean soundEnabled;
    public MediaPlayer mediaPlayer;
    public List<String> items;
    public SelectedListener listener;
    public int selectedIndex;
    public boolean multiSelect = false;
    public MultiSelectedListener multiListener;
    public Dialog dialog;
    public ArrayList<Integer> selectedItems;

    /**
     * Multi-choice mode. The selected positions are copied into a new list, so toggling rows
     * leaves the caller's list untouched. multiSelect must be true before showDialog, because it
     * picks the title and the row behaviour.
     */
    public SelectorDialog(Context context, List<String> items, List<Integer> selectedItems, MultiSelectedListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.multiListener = listener;
        this.selectedItems = new ArrayList<>(selectedItems);
        this.showTitle = false;
        this.soundEnabled = false;
        multiSelect = true;
        showDialog();
    }

    public SelectorDialog(Context context, List<String> items, int selectedIndex, SelectedListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        this.showTitle = false;
        this.soundEnabled = false;
        showDialog();
    }

    /**
     * Sound mode. items stays unset here because showDialog builds the rows itself, and selected
     * is a row position in that list.
     */
    public SelectorDialog(Context context, boolean sound, int selected, SelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.selectedIndex = selected;
        this.showTitle = false;
        this.soundEnabled = sound;

        showDialog();
    }

    public SelectorDialog(Context context, List<String> items, int selectedIndex, boolean showTitle, SelectedListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        this.showTitle = showTitle;
        this.soundEnabled = false;
        showDialog();
    }

    /**
     * Every constructor calls this last, because it reads items, multiSelect, soundEnabled and the
     * selections.
     */
    public final void showDialog() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.popup_selector);
        // The popup is 90 percent of the screen width, so 1080 px gives 972 px. Its height wraps
        // the list.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background means only the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        // Back dismisses the popup, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);

        ListView listView = dialog.findViewById(R.id.selectorPopupList);
        Button doneBtn = dialog.findViewById(R.id.selectorPopupDone);
        TextView titleTextView = dialog.findViewById(R.id.selectorPopupTitle);

        // Sound mode replaces any items with 13 rows: 12 numbered 1 to 12 in the labels and 0 to 11
        // as positions, then the custom one.
        if (soundEnabled) {
            items = new ArrayList<>();
            for (int i = 1; i < 13; i++) {
                items.add(context.getResources().getString(R.string.def) + " " + i);
            }
            items.add(context.getResources().getString(R.string.custom));
        }

        if (multiSelect) {
            titleTextView.setText(R.string.sch_day_t);
        }

        // The adapter reads the fields of this dialog, so items must be set by this point in every
        // mode.
        SelectorItemAdapter adapter = new SelectorItemAdapter(context, R.layout.item_selector, items);
        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        doneBtn.setOnClickListener(new ScreenClickListener(this, 6));

        dialog.show();
    }

    public interface SelectedListener {
        void onSelect(int index);
    }

    public interface MultiSelectedListener {
        void onSelect(List<Integer> ids);
    }

    /**
     * An inner class, so each row reads the live multiSelect, selectedItems, selectedIndex and
     * soundEnabled of this dialog.
     */
    public class SelectorItemAdapter extends ArrayAdapter<String> {

        public static final int DEFAULT_ROW = 0;

        public final LayoutInflater inflater;
        public final SelectorDialog dialog = SelectorDialog.this;

        public SelectorItemAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position);

            // Each call inflates a fresh row and ignores convertView, so no visibility or listener
            // from an earlier row carries over.
            View listItem = inflater.inflate(R.layout.item_selector, parent, false);

            // A null or empty label gives a hidden row. Positions still match the list indexes.
            if (item == null || item.isEmpty()) {
                listItem.setVisibility(View.GONE);
                return listItem;
            }

            TextView textView = listItem.findViewById(R.id.selectorItemText);
            ImageView imageView = listItem.findViewById(R.id.selectorItemImg);
            ImageButton soundBtn = listItem.findViewById(R.id.selectorItemSound);
            textView.setText(item);

            if (multiSelect) {
                ImageView imgBack = listItem.findViewById(R.id.selectorItemImgBack);
                imgBack.setImageResource(R.drawable.icon_unchecked);
                // contains boxes position and compares by value. The check image shows over the
                // unchecked background only for selected rows.
                if (selectedItems.contains(position)) imageView.setVisibility(View.VISIBLE);
                // The last argument tells SelectorItemClickListener what kind of click this is: 0
                // for a multi-choice row, 1 for a single-choice row, 2 for a sound preview.
                listItem.setOnClickListener(new SelectorItemClickListener(this, position, 0));

            } else {
                if (selectedIndex == position) imageView.setVisibility(View.VISIBLE);

                listItem.setOnClickListener(new SelectorItemClickListener(this, position, 1));
            }

            // The last sound row has no preview button
            if (soundEnabled && position != 12) {
                soundBtn.setVisibility(View.VISIBLE);

                soundBtn.setOnClickListener(new SelectorItemClickListener(this, position, 2));
            }

            return listItem;
        }
    }
}
