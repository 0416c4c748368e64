/*
 * Lists the time slots passed in the launching intent, returns the tapped one as the activity
 * result and closes at once. Backing out returns the default cancelled result with no slot.
 */
package ru.velrefen.screens.requests.new_request;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ru.velrefen.repository.models.TimeSlot;

/**
 * The free time slots of the day chosen on the new-request form (EXTRA_TIME_SLOTS); the one tapped
 * is handed back under EXTRA_CURRENT_TIME_SLOT.
 */
public class TimeSlotPickerActivity extends AppCompatActivity {

    public static final String EXTRA_TIME_SLOTS = "TimeSlotPickerActivity.EXTRA_TIME_SLOTS";
    public static final String EXTRA_CURRENT_TIME_SLOT = "TimeSlotPickerActivity.EXTRA_CURRENT_TIME_SLOT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<TimeSlot> slots = getIntent().getParcelableArrayListExtra(EXTRA_TIME_SLOTS);
        ListView list = new ListView(this);
        // Each row shows the slot's toString, using the platform's one-line list item layout.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, slots));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The slot is taken from the same list the adapter shows, so the tapped position maps
            // straight to it.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CURRENT_TIME_SLOT, slots.get(position)));
            finish();
        });
        setContentView(list);
    }
}
