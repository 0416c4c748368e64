/*
 * Form for adding or editing a meter: number, name, type, digit mask, tariff count, heat units and
 * initial values, each passed to the controller as it changes. A Counter in the intent switches
 * the title to edit mode and is given to the controller, whose showCounter fills the fields and,
 * for a meter that already has a last value, hides the type and options. Save pushes the mask and
 * calls sendCounterData(false); showNullValuesWarning opens a dialog whose no answer calls it with
 * true. showCounterCreated opens the values screen for a result and finishes this screen when it
 * returns.
 */
package ru.velrefen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controller_operations.NewCounterControllerOperations;
import ru.velrefen.mvc.controllers.NewCounterController;
import ru.velrefen.mvc.view_operations.NewCounterViewOperations;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.MeterIndicationDates;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.counters.values.CounterValuesActivity;
import ru.velrefen.widgets.CounterFaceView;
import ru.velrefen.widgets.FilterView;
import ru.velrefen.widgets.SimpleTextWatcher;

public class NewCounterActivity extends AppActivity implements NewCounterViewOperations,
        YesNoExtendedDialog.ActionListener {
  /**
   * Request code for the values screen; any result with this code closes the form.
   */
  private final int EDIT_COUNTERS_REQUEST = 4785;

  public static final String EXTRA_COUNTER = "NewCounterActivity.EXTRA_COUNTER";
  public static final String EXTRA_ITEM_ID = "NewCounterActivity.EXTRA_ITEM_ID";

  private EditText meterNameEditText;
  private EditText meterNumberEditText;

  private TextView meterNumberCounter;
  private TextView meterNameCounter;

  private ViewGroup optionsContainer;
  private FilterView<Counter.CounterType> filterView;
  private CounterFaceView counterFaceView;
  private ViewGroup counterFaceFloorContainer;
  private ViewGroup counterFaceFractionContainer;
  private ViewGroup counterPointerFloorContainer;
  private ViewGroup counterPointerFractionContainer;
  private View unitsContainer;
  private Spinner unitsSpinner;
  private View tariffCountLabel;
  private FilterView<Counter.TariffType> tariffCountSelector;

  private Button saveButton;

  private NewCounterControllerOperations<NewCounterViewOperations> controller;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Counter counter = getIntent().getParcelableExtra(EXTRA_COUNTER);

    setToolbarTitle(getString(counter == null
            ? R.string.add_meter_screen_title
            : R.string.add_meter_screen_edit_title));

    // Must run before the first selectCounterType call, which reads the mask containers set here.
    setupCounterMask();

    optionsContainer = findViewById(R.id.options_container);
    counterFaceView = findViewById(R.id.counter_face_iew);
    unitsContainer = findViewById(R.id.units_container);
    unitsSpinner = findViewById(R.id.units_spinner);
    tariffCountLabel = findViewById(R.id.tariff_count_label);
    tariffCountSelector = findViewById(R.id.tariff_count_selector);

    filterView = findViewById(R.id.filters);
    // The type filter offers every CounterType value.
    filterView.setFilters(Arrays.asList(Counter.CounterType.values()));

    meterNumberEditText = findViewById(ru.velrefen.monarch.android.R.id.counter_number);
    meterNumberCounter = findViewById(R.id.counter_number_counts);

    meterNameEditText = findViewById(ru.velrefen.monarch.android.R.id.counter_name);
    meterNameCounter = findViewById(R.id.counter_name_counts);

    saveButton = findViewById(R.id.save_button);
    // The face view's mask is pushed again at save, so the controller holds the current mask
    // before the data is sent.
    saveButton.setOnClickListener(view -> {
      controller.setCapacity(counterFaceView.getMask());
      controller.sendCounterData(false);
    });

    // Shows "current/max", e.g. an empty field with a max resource of 20 gives "0/20".
    meterNumberCounter.setText(getFormattedLengthCount(meterNumberEditText.getText().length(),
            R.integer.meter_number_max_length));

    meterNameCounter.setText(getFormattedLengthCount(meterNameEditText.getText().length(),
            R.integer.meter_name_max_length));

    meterNumberEditText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);

        meterNumberCounter.setText(getFormattedLengthCount(editable.length(),
                R.integer.meter_number_max_length));

        // Each edit updates both the controller and the save button, which depends on the number
        // only.
        controller.setNumber(editable.toString());
        updateSaveButton();
      }
    });

    meterNameEditText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);

        meterNameCounter.setText(getFormattedLengthCount(editable.length(),
                R.integer.meter_name_max_length));

        controller.setName(editable.toString());
      }
    });

    // Sets the initial enabled state from the starting field text, before any edit has fired the
    // watcher.
    updateSaveButton();

    if (controller == null) {
      controller = new NewCounterController<>(counter);
    }

    // -1 when the intent carries no item id.
    controller.setConfigurationItemId(getIntent().getLongExtra(EXTRA_ITEM_ID, -1L));
    // COLD is the default, set before onTakeView, whose showCounter selects an edited meter's type.
    filterView.setFilterSelectListener(this::selectCounterType);
    filterView.setSelected(Counter.CounterType.COLD);
    controller.onTakeView(this, savedInstanceState != null);

    AnalyticsHelper.sendScreenEvent("Добавление счетчика");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == EDIT_COUNTERS_REQUEST) {
      finish();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void setupCounterMask() {
    counterFaceFloorContainer = findViewById(R.id.counter_value_floor_container);
    counterPointerFloorContainer = findViewById(R.id.counter_pointer_floor_container);

    // Tapping the digit at index i selects i plus one whole digits; finalI captures the index for
    // each listener.
    for (int i = 0; i < counterFaceFloorContainer.getChildCount(); i++) {
      View child = counterFaceFloorContainer.getChildAt(i);
      int finalI = i;
      child.setOnClickListener(view -> floorMaskValueSelected(finalI));
    }

    counterFaceFractionContainer = findViewById(R.id.counter_value_fraction_container);
    counterPointerFractionContainer = findViewById(R.id.counter_pointer_fraction_container);

    // Same wiring for the fractional digits.
    for (int i = 0; i < counterFaceFractionContainer.getChildCount(); i++) {
      View child = counterFaceFractionContainer.getChildAt(i);
      int finalI = i;
      child.setOnClickListener(view -> fractionMaskValueSelected(finalI));
    }
  }

  /**
   * The value is a zero-based digit index, so the face gets a count: tapping index 2 lights digits
   * 0 to 2, shows pointer 2 and sets the floor to 3.
   */
  private void floorMaskValueSelected(int value) {
    maskValueSelected(counterFaceFloorContainer, counterPointerFloorContainer, value);

    counterFaceView.setFloor(value + 1);

    // The controller's capacity follows every mask change, not only saves.
    controller.setCapacity(counterFaceView.getMask());
  }

  private void fractionMaskValueSelected(int value) {
    maskValueSelected(counterFaceFractionContainer, counterPointerFractionContainer, value);

    counterFaceView.setFraction(value + 1);

    controller.setCapacity(counterFaceView.getMask());
  }

  private void maskValueSelected(ViewGroup maskPart, ViewGroup maskPartPointer, int value) {
    for (int i = 0; i < maskPart.getChildCount(); i++) {
      // Highlights every digit up to and including the chosen one.
      maskPart.getChildAt(i).setSelected(i <= value);
    }

    for (int i = 0; i < maskPartPointer.getChildCount(); i++) {
      // Exactly one pointer is shown; INVISIBLE rather than GONE keeps the others' space so the
      // row does not shift.
      maskPartPointer.getChildAt(i).setVisibility(i == value ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * maxLength is an integer resource id that is read when the text is formatted, not a length
   * itself.
   */
  private String getFormattedLengthCount(int length, int maxLength) {
    return String.format(Locale.getDefault(), "%d/%d",
            length,
            App.getContext().getResources().getInteger(maxLength));
  }

  /**
   * Applies a type's defaults: the mask from the type's lengths, the tariff choice and the units
   * spinner. A null type is ignored.
   */
  public void selectCounterType(Counter.CounterType counterType) {
    if (counterType != null) {
      controller.setType(counterType);

      // The type's lengths are turned into zero-based indexes, e.g. a floor length of 5 selects
      // index 4.
      floorMaskValueSelected(counterType.getFloorLength() - 1);
      fractionMaskValueSelected(counterType.getFractionLength() - 1);

      // Only electricity meters show the tariff selector, defaulting to THREE; all other types are
      // forced to a single tariff while the selector is hidden.
      if (counterType == Counter.CounterType.ELECTRICITY) {
        tariffCountLabel.setVisibility(View.VISIBLE);
        tariffCountSelector.setVisibility(View.VISIBLE);
        tariffCountSelector.setFilters(Arrays.asList(Counter.TariffType.values()));
        tariffCountSelector.setFilterSelectListener(this::selectTariffType);
        tariffCountSelector.setSelected(Counter.TariffType.THREE);

      } else {
        tariffCountLabel.setVisibility(View.GONE);
        tariffCountSelector.setVisibility(View.GONE);
        // Called directly because the hidden selector cannot report a choice.
        selectTariffType(Counter.TariffType.ONE);
      }

      if (counterType == Counter.CounterType.HEAT) {
        unitsContainer.setVisibility(View.VISIBLE);
        unitsSpinner.setVisibility(View.VISIBLE);

        // The order of these names must match the switch below, which maps positions 0 to 2 back
        // to units.
        List<String> names = new ArrayList<>(3);
        names.add(getString(Counter.CounterUnit.GIGA_CALORIE.getNameRes()));
        names.add(getString(Counter.CounterUnit.GIGA_JOULE.getNameRes()));
        names.add(getString(Counter.CounterUnit.KILOWATT_HOUR.getNameRes()));

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitsSpinner.setAdapter(adapter);

        unitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The unit is sent as the enum constant's name, not the displayed text.
            switch (i) {
              case 0:
                controller.setUnit(Counter.CounterUnit.GIGA_CALORIE.name());
                break;
              case 1:
                controller.setUnit(Counter.CounterUnit.GIGA_JOULE.name());
                break;
              case 2:
                controller.setUnit(Counter.CounterUnit.KILOWATT_HOUR.name());
                break;
            }
          }

          @Override
          public void onNothingSelected(AdapterView<?> adapterView) {

          }
        });

      } else {
        unitsContainer.setVisibility(View.GONE);
        unitsSpinner.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Sets the tariff count and rebuilds the face view's value inputs for that count. A null type is
   * ignored.
   */
  public void selectTariffType(Counter.TariffType tariffType) {
    if (tariffType != null) {
      // The count is the ordinal plus one, so the enum's declared order fixes the number: the
      // first constant gives 1.
      controller.setTariffCount(tariffType.ordinal() + 1);

      // The face view reports each entered value with its index, and each one goes straight to the
      // controller.
      counterFaceView.setTariffType(tariffType.ordinal() + 1,
              (index, value) -> controller.setValue(index, value));
    }
  }

  @Override
  public void showCounter(Counter counter) {
    meterNumberEditText.setText(counter.getNumber());
    meterNameEditText.setText(counter.getName());

    // Once a meter has a recorded value, its type and options are hidden; otherwise its stored
    // type is selected in the filter.
    if (counter.getLastValue() != null) {
      optionsContainer.setVisibility(View.GONE);
      filterView.setVisibility(View.GONE);

    } else {
      filterView.setSelected(counter.getType());
    }
  }

  @Override
  public void showNullValuesWarning() {
    // The dialog uses request code 1224; neither callback checks the code.
    YesNoExtendedDialog.open(getSupportFragmentManager(), R.drawable.ic_meter, null,
            getString(R.string.counter_dialog_text2),
            getString(R.string.counter_dialog_return),
            getString(R.string.counter_dialog_send),
            1224);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (controller != null) {
      controller.onLossView();
      controller = null;
    }
  }

  private void updateSaveButton() {
    // Save is enabled only when the number is not empty; the name is optional.
    saveButton.setEnabled(meterNumberEditText.getText().length() > 0);
  }

  @Override
  public void showCounterCreated(Counter counter) {
    // Passes on the period, the item id and the email flag from this screen's own intent; the
    // email flag defaults to true when absent.
    startActivityForResult(new Intent(this, CounterValuesActivity.class)
                    .putExtra("CounterValuesActivity.ARG_COUNTER", counter)
                    .putExtra("CounterValuesActivity.ARG_METER_PERIOD", (MeterIndicationDates) getIntent()
                            .getParcelableExtra("CounterValuesActivity.ARG_METER_PERIOD"))
                    .putExtra("CounterValuesActivity.ARG_CONFIGURATION_ITEM", getIntent()
                            .getLongExtra(EXTRA_ITEM_ID, -1L))
                    .putExtra("CounterValuesActivity.ARG_IS_ABLE_SEND_METERS_EMAIL", getIntent()
                            .getBooleanExtra("CounterValuesActivity.ARG_IS_ABLE_SEND_METERS_EMAIL", true))
                    .putExtra("CounterValuesActivity.ARG_JUST_CREATED", true),
            EDIT_COUNTERS_REQUEST);
  }

  @Override
  public void onYesClicked(int requestCode) {

  }

  @Override
  public void onNoClicked(int requestCode) {
    // Resends with the flag true, unlike the save button's false.
    controller.sendCounterData(true);
  }

  @Override
  public boolean showBackButton() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_counter_new;
  }

  @Override
  public int getToolbarTextColor() {
    return R.color.on_bkg_main_forced;
  }
}
