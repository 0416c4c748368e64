/*
 * Groups CounterType values into filter choices, each with a name resource. ALL covers all five
 * types, WATER covers hot and cold, and each remaining choice maps to one type.
 */
package ru.velrefen.repository.models;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.Counter.CounterType;

public enum CounterTypeSelector implements NamedType {

    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass for each constant;
     * getCounterTypes returns that same list, so any change made through it is seen by every later
     * caller.
     */
    ALL(R.string.counter_screen_counter_type_all, new ArrayList<CounterType>() {{
        add(CounterType.HOT);
        add(CounterType.COLD);
        add(CounterType.ELECTRICITY);
        add(CounterType.HEAT);
        add(CounterType.GAS);
    }}),
    WATER(R.string.counter_screen_counter_type_water, new ArrayList<CounterType>() {{
        add(CounterType.HOT);
        add(CounterType.COLD);
    }}),
    ELECTRICITY(R.string.counter_screen_counter_type_el, new ArrayList<CounterType>() {{
        add(CounterType.ELECTRICITY);
    }}),
    HEAT(R.string.counter_screen_counter_type_heat, new ArrayList<CounterType>() {{
        add(CounterType.HEAT);
    }}),
    GAS(R.string.counter_screen_counter_type_gas, new ArrayList<CounterType>() {{
        add(CounterType.GAS);
    }});

    private int nameRes;
    private List<CounterType> mCounterTypes;

    CounterTypeSelector(int nameRes, List<CounterType> counterTypes) {
        this.mCounterTypes = counterTypes;
        this.nameRes = nameRes;
    }

    @Override
    public int getNameRes() {
        return nameRes;
    }

    public List<CounterType> getCounterTypes() {
        return mCounterTypes;
    }

}
