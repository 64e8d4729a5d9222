/*
 * Drives up to three picker wheels from a supplied layout. They run either as a cascade, where the
 * second column's list depends on the first column's index and the third column's list on both, or
 * as three independent lists. setNestedItems seeds each wheel from the first sublists and, when
 * listeners are enabled, wires the first wheel to rebuild the second and the second to rebuild the
 * third, keeping the old selection by matching text where it can. setLinearItems loads flat lists
 * with no cascade. The touched and option2Index fields are shared by setCurrentItems, a touch
 * listener and the linkage helper. Style setters push one value to all three wheels, some by
 * writing the wheels' private fields through reflection.
 */
package com.obdario.pickerview.pick2;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Owns the three wheel references for its whole life; every public setter touches all three, so
 * all three ids must resolve in the view passed to the constructor.
 */
public class WheelOptions<T> {
    private WheelView2 option1Wheel;
    private WheelView2 option2Wheel;
    private WheelView2 option3Wheel;
    /**
     * Cascade listeners built in setNestedItems; the first one calls the second directly when a
     * third level exists, so both must be assigned before either is attached.
     */
    private OnItemSelectedListener option1ChangeListener;
    private OnItemSelectedListener option2ChangeListener;
    /**
     * Flat lists set only by setLinearItems, used to decide column position and visibility.
     */
    private List<T> linearOptions2Items;
    private List<T> linearOptions3Items;
    private List<T> options1Items;
    /**
     * Indexed by option-1 index; nestedOptions3Items is indexed by option-1 index and then
     * option-2 index.
     */
    private List<List<T>> nestedOptions2Items;
    private List<List<List<T>>> nestedOptions3Items;
    int textColorOut;
    int textColorCenter;
    int dividerColor;
    private WheelView2.DividerType dividerType;
    int dividerWidth;
    int dividerPadding = 0;
    int dividerRadius = 0;
    /**
     * Attached to the first wheel only inside setLinearItems, so it must be set before that call
     * to take effect.
     */
    private OnItemSelectedListener itemSelectedListener;
    /**
     * Gates whether setNestedItems attaches the cascade listeners and whether setCurrentItems
     * rebuilds the lower adapters.
     */
    private boolean listenersEnabled;
    int itemsVisible;
    /**
     * Only chooses the fallback option-2 index when the previous entry is missing from the new
     * list: last index if true, 0 if false. The wheels' own looping is set separately by
     * setCyclicAll.
     */
    private boolean cyclic = true;
    float lineSpacingMultiplier = 1.6f;
    /**
     * Nothing in this class sets it; while false, the findLinkedOption2Index path in the option-1
     * listener is skipped.
     */
    boolean linkageEnabled = false;
    /**
     * Set when the user drags the second wheel, or when a preset option2Index is pending. It is
     * cleared after the linkage helper applies a default index.
     */
    private boolean touched = false;
    /**
     * Last option-2 index passed to setCurrentItems; reset to 0 once the linkage helper has
     * applied a default.
     */
    private int option2Index = 0;

    public WheelOptions(View view, Boolean listenersEnabled) {
        // Unboxing means a null Boolean here throws NullPointerException.
        this.listenersEnabled = listenersEnabled.booleanValue();
        this.option1Wheel = (WheelView2) view.findViewById(R.id.options1);
        this.option2Wheel = (WheelView2) view.findViewById(R.id.options2);
        this.option3Wheel = (WheelView2) view.findViewById(R.id.options3);
    }

    // Writes the multiplier straight into the wheel's field via reflection.
    private void forceLineSpacing(WheelView2 wheel) {
        if (wheel == null) {
            return;
        }
        try {
            // getDeclaredField looks only at the exact runtime class, so a subclass of WheelView2
            // would not find the field and would fall into the catch block.
            Field field = wheel.getClass().getDeclaredField("lineSpacingMultiplier");
            field.setAccessible(true);
            field.set(wheel, Float.valueOf(this.lineSpacingMultiplier));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNestedItems(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.nestedOptions2Items = options2Items;
        this.nestedOptions3Items = options3Items;
        // Second adapter argument by column count: only column 1 gives 12, columns 1 and 2 give 8,
        // all three give 4.
        int len = 12;
        int len1 = options3Items == null ? 8 : 4;
        if (options2Items == null) {
            len = 12;
        } else {
            len = len1;
        }
        // Position follows emptiness, while visibility below follows null. An empty option-2 list
        // therefore gives the first wheel ONLY_ONE styling with the second column still shown.
        if (CommonUtils.isNotEmpty(this.nestedOptions2Items)) {
            this.option1Wheel.setPosition(WheelView2.POSITION.FIRST);
        } else {
            this.option1Wheel.setPosition(WheelView2.POSITION.ONLY_ONE);
        }
        this.option1Wheel.setAdapter(new ArrayWheelAdapter<>(this.options1Items, len));
        // Resets column 1 to index 0, so the seeded sublists at get(0) match what is shown.
        this.option1Wheel.setCurrentItem(0);
        if (options2Items != null) {
            if (CommonUtils.isNotEmpty(options3Items)) {
                this.option2Wheel.setPosition(WheelView2.POSITION.MIDDLE);
            } else {
                this.option2Wheel.setPosition(WheelView2.POSITION.LAST);
            }
            // Requires a non-empty outer list; get(0) throws on an empty one.
            this.option2Wheel.setAdapter(new ArrayWheelAdapter<>(options2Items.get(0)));
        }
        // The first wheel was just set to 0, so this resets column 2 to index 0.
        this.option2Wheel.setCurrentItem(this.option1Wheel.getCurrentItem());
        if (options3Items != null) {
            this.option3Wheel.setPosition(WheelView2.POSITION.LAST);
            // Requires at least one option-1 entry with at least one option-2 sublist.
            this.option3Wheel.setAdapter(new ArrayWheelAdapter<>(options3Items.get(0).get(0)));
        }
        // Re-applies the third wheel's existing index rather than resetting it.
        this.option3Wheel.setCurrentItem(this.option3Wheel.getCurrentItem());
        this.option1Wheel.setIsOptions(true);
        this.option2Wheel.setIsOptions(true);
        this.option3Wheel.setIsOptions(true);
        if (this.nestedOptions2Items == null) {
            // A null list hides the column, but an empty list still shows it.
            this.option2Wheel.setVisibility(View.GONE);
        } else {
            this.option2Wheel.setVisibility(View.VISIBLE);
            // Only records that the user dragged column 2; returning false leaves the event for
            // the wheel's own scrolling.
            this.option2Wheel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        WheelOptions.this.touched = true;
                    }
                    return false;
                }
            });
        }
        if (this.nestedOptions3Items == null) {
            this.option3Wheel.setVisibility(View.GONE);
        } else {
            this.option3Wheel.setVisibility(View.VISIBLE);
        }
        // Runs when column 1 settles on index. It replaces column 2's adapter with that index's
        // sublist, picks which option-2 entry to select and then cascades that index into column
        // 3.
        this.option1ChangeListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int option2 = 0;
                if (WheelOptions.this.nestedOptions2Items != null) {
                    int currentItem = WheelOptions.this.option2Wheel.getCurrentItem();
                    if (WheelOptions.this.option2Wheel.getAdapter() != null) {
                        // Reads the currently shown option-2 item from the old adapter; this must
                        // happen before the adapter is replaced below.
                        Object selected = ((ArrayWheelAdapter) WheelOptions.this.option2Wheel.getAdapter()).getItem(currentItem);
                        List<T> options2 = WheelOptions.this.nestedOptions2Items.get(index);
                        if (CommonUtils.isNotEmpty(options2)) {
                            boolean flag = false;
                            int foundIndex = currentItem;
                            // Keep the same option-2 entry selected when it exists in the new list
                            if (selected instanceof IPickerViewData) {
                                IPickerViewData selectedData = (IPickerViewData) selected;
                                for (int i = 0; i < options2.size(); i++) {
                                    Object value = options2.get(i);
                                    if ((value instanceof IPickerViewData) && DisplayUtils.nullToEmpty(((IPickerViewData) value).getPickerViewText()).equals(selectedData.getPickerViewText())) {
                                        flag = true;
                                        foundIndex = i;
                                        break;
                                    }
                                }
                            }
                            if (!flag) {
                                // With no match and cyclic true, a new list of size 5 selects
                                // index 4; with cyclic false it selects 0.
                                option2 = WheelOptions.this.cyclic ? options2.size() - 1 : 0;
                            } else {
                                option2 = foundIndex;
                            }
                            if (WheelOptions.this.linkageEnabled && CommonUtils.isNotEmpty(WheelOptions.this.options1Items)) {
                                Logger.log("WheelOptions2", "initOption2Index:" + WheelOptions.this.option2Index);
                                // A preset option2Index from setCurrentItems counts as a touch, so
                                // the helper tries a text match before falling back to its
                                // default.
                                if (WheelOptions.this.option2Index > 0 && !WheelOptions.this.touched) {
                                    WheelOptions.this.touched = true;
                                }
                                int linkedIndex = WheelOptions.this.findLinkedOption2Index(selected, options2, flag);
                                // A return of -1 means the helper chose nothing, so the index
                                // picked above stays.
                                option2 = linkedIndex < 0 ? option2 : linkedIndex;
                            }
                            WheelOptions.this.option2Wheel.setAdapter(new ArrayWheelAdapter<>(options2));
                            WheelOptions.this.option2Wheel.setCurrentItem(option2);
                        } else {
                            // An empty new sublist leaves column 2's adapter unchanged, and its
                            // current index is passed on.
                            option2 = currentItem;
                        }
                    } else {
                        option2 = currentItem;
                    }
                }
                if (WheelOptions.this.nestedOptions3Items != null) {
                    // Cascades with the newly chosen option-2 index rather than waiting for column
                    // 2 to report its own change.
                    WheelOptions.this.option2ChangeListener.onItemSelected(option2);
                }
            }
        };
        // Rebuilds column 3 from the sublist for the current option-1 and the given option-2
        // index, clamping each index to its list's last position. It expects those lists to be
        // non-empty.
        this.option2ChangeListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (WheelOptions.this.nestedOptions3Items != null) {
                    int opt1Select = WheelOptions.this.option1Wheel.getCurrentItem();
                    if (opt1Select >= WheelOptions.this.nestedOptions3Items.size() - 1) {
                        opt1Select = WheelOptions.this.nestedOptions3Items.size() - 1;
                    }
                    if (index >= ((List) WheelOptions.this.nestedOptions2Items.get(opt1Select)).size() - 1) {
                        index = ((List) WheelOptions.this.nestedOptions2Items.get(opt1Select)).size() - 1;
                    }
                    int opt3Select = WheelOptions.this.option3Wheel.getCurrentItem();
                    // Example: column 3 sits at 5 and the new sublist has 3 entries, so opt3Select
                    // becomes 2; an index already in range is kept.
                    if (opt3Select >= ((List) ((List) WheelOptions.this.nestedOptions3Items.get(opt1Select)).get(index)).size() - 1) {
                        opt3Select = ((List) ((List) WheelOptions.this.nestedOptions3Items.get(opt1Select)).get(index)).size() - 1;
                    }
                    WheelOptions.this.option3Wheel.setAdapter(new ArrayWheelAdapter<>((List) ((List) WheelOptions.this.nestedOptions3Items.get(opt1Select)).get(index)));
                    WheelOptions.this.option3Wheel.setCurrentItem(opt3Select);
                }
            }
        };
        // Without listeners enabled, or without a lower level, the wheels scroll independently and
        // no cascade runs.
        if (options2Items != null && this.listenersEnabled) {
            this.option1Wheel.setOnItemSelectedListener(this.option1ChangeListener);
        }
        if (options3Items != null && this.listenersEnabled) {
            this.option2Wheel.setOnItemSelectedListener(this.option2ChangeListener);
        }
    }

    public void setDividerWidth(int dividerWidth2) {
        this.dividerWidth = dividerWidth2;
        // The width reaches each wheel's divider Paint through applyDividerWidth.
        applyDividerWidth(this.option1Wheel);
        applyDividerWidth(this.option2Wheel);
        applyDividerWidth(this.option3Wheel);
    }

    public void setItemsVisible(int itemsVisible2) {
        // The count is written into each wheel's field through applyItemsVisible, not through a
        // setter.
        this.itemsVisible = itemsVisible2;
        applyItemsVisible(this.option1Wheel);
        applyItemsVisible(this.option2Wheel);
        applyItemsVisible(this.option3Wheel);
    }

    public void setTextColorCenter(int textColorCenter2) {
        this.textColorCenter = textColorCenter2;
        this.option1Wheel.setTextColorCenter(this.textColorCenter);
        this.option2Wheel.setTextColorCenter(this.textColorCenter);
        this.option3Wheel.setTextColorCenter(this.textColorCenter);
    }

    public void setTextColorOut(int textColorOut2) {
        this.textColorOut = textColorOut2;
        this.option1Wheel.setTextColorOut(this.textColorOut);
        this.option2Wheel.setTextColorOut(this.textColorOut);
        this.option3Wheel.setTextColorOut(this.textColorOut);
    }

    public void setView(View view2) {
    }

    public void setTextSize(int textSize) {
        this.option1Wheel.setTextSize((float) textSize);
        this.option2Wheel.setTextSize((float) textSize);
        this.option3Wheel.setTextSize((float) textSize);
    }

    public void setCyclic(boolean cyclic2) {
        // Stores the flag only; it does not change any wheel's looping.
        this.cyclic = cyclic2;
    }

    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener2) {
        this.itemSelectedListener = itemSelectedListener2;
    }

    // In linked mode, picks the option-2 index matching the option-1 value; -1 keeps the caller's choice.
    private int findLinkedOption2Index(Object selected, List<T> items, boolean found) {
        int index = -1;
        if (this.linkageEnabled && CommonUtils.isNotEmpty(this.options1Items)) {
            boolean useDefault;
            // A text match is tried only after a user drag or a pending preset. The caller's found
            // flag can already be true from an IPickerViewData match.
            if (this.touched) {
                if (selected instanceof String) {
                    String selectedText = (String) selected;
                    for (int i = 0; i < items.size(); i++) {
                        Object item = items.get(i);
                        if (item instanceof String && DisplayUtils.nullToEmpty((String) item).equals(selectedText)) {
                            found = true;
                            index = i;
                            break;
                        }
                    }
                }
                useDefault = !found;
            } else {
                useDefault = true;
            }
            // Turns the current option-1 entry into a name/value pair. A String such as "175cm"
            // gets value "175"; a String without "cm" gets an empty value and skips the default
            // below.
            int opt1Select = this.option1Wheel.getCurrentItem();
            SearchParameterEntity.OptionsEntity entity;
            if (this.options1Items.get(opt1Select) instanceof String) {
                String name = (String) this.options1Items.get(opt1Select);
                entity = new SearchParameterEntity.OptionsEntity();
                entity.setName(name);
                entity.setValue(name.contains("cm") ? name.replaceAll("cm", "") : "");
            } else if (this.options1Items.get(opt1Select) instanceof SearchParameterEntity.OptionsEntity) {
                entity = (SearchParameterEntity.OptionsEntity) this.options1Items.get(opt1Select);
            } else {
                entity = null;
            }
            if (entity != null && useDefault) {
                // No default is applied when the value equals the escaped literal or is empty; the
                // entity is still logged below.
                if (!"\u4e0d\u9650".equals(entity.getValue()) && CommonUtils.isNotEmptyString(entity.getValue())) {
                    int value = 0;
                    try {
                        // A value that does not parse leaves 0, which takes the 170-or-below
                        // branch.
                        value = Integer.parseInt(entity.getValue());
                    } catch (Exception e) {
                    }
                    // Example: "160cm" gives 160, so the item whose value is "180" is chosen; if
                    // none exists, index stays -1. "175cm" gives 175 and selects the last item.
                    if (value <= 170) {
                        for (int i = 0; i < items.size(); i++) {
                            SearchParameterEntity.OptionsEntity itemEntity;
                            if (items.get(i) instanceof String) {
                                itemEntity = new SearchParameterEntity.OptionsEntity();
                                String name = (String) items.get(i);
                                itemEntity.setName(name);
                                itemEntity.setValue(name.contains("cm") ? name.replaceAll("cm", "") : "");
                            } else if (items.get(i) instanceof SearchParameterEntity.OptionsEntity) {
                                itemEntity = (SearchParameterEntity.OptionsEntity) items.get(i);
                            } else {
                                itemEntity = null;
                            }
                            if (itemEntity != null && "180".equals(itemEntity.getValue())) {
                                index = i;
                                break;
                            }
                        }
                    } else {
                        index = items.size() - 1;
                    }
                    // Clears the drag and preset state, so the next option-1 change starts from
                    // the default again unless the user drags column 2.
                    this.touched = false;
                    this.option2Index = 0;
                }
                Logger.log("WheelOptions2", "opt1Select:" + entity.getName() + "\uff0cvalue:" + entity.getValue());
            }
        }
        return index;
    }

    public void setDividerRadius(int dividerRadius2) {
        this.dividerRadius = dividerRadius2;
        this.option1Wheel.setDividerRadius(this.dividerRadius);
        this.option2Wheel.setDividerRadius(this.dividerRadius);
        this.option3Wheel.setDividerRadius(this.dividerRadius);
    }

    // Writes the visible item count straight into the wheel's field via reflection.
    private void applyItemsVisible(WheelView2 wheel) {
        if (wheel == null) {
            return;
        }
        try {
            Field field = wheel.getClass().getDeclaredField("itemsVisible");
            field.setAccessible(true);
            // Field.set unboxes the Integer into an int field; any failure is only printed.
            field.set(wheel, Integer.valueOf(this.itemsVisible));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads three independent flat lists; no cascade listeners are installed here. Nested lists
     * from an earlier setNestedItems call stay in place and still steer getCurrentItems and
     * setCurrentItems.
     */
    public void setLinearItems(List<T> optionsItems, List<T> options2Items, List<T> options3Items) {
        this.options1Items = optionsItems;
        this.linearOptions2Items = options2Items;
        this.linearOptions3Items = options3Items;
        int len = 12;
        int len1 = options3Items == null ? 8 : 4;
        if (options2Items == null) {
            len = 12;
        } else {
            len = len1;
        }
        if (CommonUtils.isNotEmpty(this.linearOptions2Items)) {
            this.option1Wheel.setPosition(WheelView2.POSITION.FIRST);
        } else {
            this.option1Wheel.setPosition(WheelView2.POSITION.ONLY_ONE);
        }
        this.option1Wheel.setAdapter(new ArrayWheelAdapter<>(this.options1Items, len));
        this.option1Wheel.setCurrentItem(0);
        if (this.itemSelectedListener != null) {
            this.option1Wheel.setOnItemSelectedListener(this.itemSelectedListener);
        }
        if (options2Items != null) {
            if (CommonUtils.isNotEmpty(this.linearOptions3Items)) {
                this.option2Wheel.setPosition(WheelView2.POSITION.MIDDLE);
            } else {
                this.option2Wheel.setPosition(WheelView2.POSITION.LAST);
            }
            this.option2Wheel.setAdapter(new ArrayWheelAdapter<>(options2Items));
        }
        // The first wheel was just set to 0, so column 2 also starts at index 0.
        this.option2Wheel.setCurrentItem(this.option1Wheel.getCurrentItem());
        if (options3Items != null) {
            this.option3Wheel.setPosition(WheelView2.POSITION.LAST);
            this.option3Wheel.setAdapter(new ArrayWheelAdapter<>(options3Items));
        }
        // Re-applies column 3's existing index rather than resetting it.
        this.option3Wheel.setCurrentItem(this.option3Wheel.getCurrentItem());
        this.option1Wheel.setIsOptions(true);
        this.option2Wheel.setIsOptions(true);
        this.option3Wheel.setIsOptions(true);
        if (this.linearOptions2Items == null) {
            this.option2Wheel.setVisibility(View.GONE);
        } else {
            this.option2Wheel.setVisibility(View.VISIBLE);
        }
        if (this.linearOptions3Items == null) {
            this.option3Wheel.setVisibility(View.GONE);
        } else {
            this.option3Wheel.setVisibility(View.VISIBLE);
        }
    }

    public void setDividerPadding(int dividerPadding2) {
        this.dividerPadding = dividerPadding2;
        this.option1Wheel.setDividerMargin(dividerPadding2);
        this.option2Wheel.setDividerMargin(this.dividerPadding);
        this.option3Wheel.setDividerMargin(this.dividerPadding);
    }

    // Sets the stroke width of the wheel's divider paint via reflection.
    private void applyDividerWidth(WheelView2 wheel) {
        if (wheel == null) {
            return;
        }
        try {
            Field field = wheel.getClass().getDeclaredField("paintIndicator");
            field.setAccessible(true);
            Object paint = field.get(wheel);
            // A wheel without a divider paint is left unchanged.
            if (paint == null) {
                return;
            }
            Method setStrokeWidth = Paint.class.getDeclaredMethod("setStrokeWidth", new Class[]{Float.TYPE});
            setStrokeWidth.setAccessible(true);
            // Method.invoke unboxes the Integer and widens it to the float parameter; an int of 2
            // becomes 2.0f.
            setStrokeWidth.invoke(paint, new Object[]{Integer.valueOf(this.dividerWidth)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null label leaves that wheel's existing label in place.
     */
    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null) {
            this.option1Wheel.setLabel(label1);
        }
        if (label2 != null) {
            this.option2Wheel.setLabel(label2);
        }
        if (label3 != null) {
            this.option3Wheel.setLabel(label3);
        }
    }

    public void setTypeface(Typeface font) {
        this.option1Wheel.setTypeface(font);
        this.option2Wheel.setTypeface(font);
        this.option3Wheel.setTypeface(font);
    }

    /**
     * Sets each wheel's own looping, separate from the cyclic field used by the option-1 listener.
     */
    public void setCyclicAll(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.option1Wheel.setCyclic(cyclic1);
        this.option2Wheel.setCyclic(cyclic2);
        this.option3Wheel.setCyclic(cyclic3);
    }

    /**
     * Reads the three indices, resetting any that fall outside the current nested sublist to 0. In
     * linear mode the raw wheel indices are returned.
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = this.option1Wheel.getCurrentItem();
        if (this.nestedOptions2Items == null || this.nestedOptions2Items.size() <= 0) {
            currentItems[1] = this.option2Wheel.getCurrentItem();
        } else {
            // Example: column 1 at 2 has a sublist of 3, and column 2 reports 4; since 4 > 2 the
            // result is 0.
            currentItems[1] = this.option2Wheel.getCurrentItem() > this.nestedOptions2Items.get(currentItems[0]).size() + -1 ? 0 : this.option2Wheel.getCurrentItem();
        }
        if (this.nestedOptions3Items == null || this.nestedOptions3Items.size() <= 0) {
            currentItems[2] = this.option3Wheel.getCurrentItem();
        } else {
            // Uses the already corrected option-2 index to pick the option-3 sublist.
            currentItems[2] = this.option3Wheel.getCurrentItem() > this.nestedOptions3Items.get(currentItems[0]).get(currentItems[1]).size() + -1 ? 0 : this.option3Wheel.getCurrentItem();
        }
        return currentItems;
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        // Rebuilds the lower adapters for option1's sublists first, so option2 and option3 index
        // the right lists. All indices must be in range.
        if (this.listenersEnabled) {
            if (this.nestedOptions2Items != null) {
                this.option2Wheel.setAdapter(new ArrayWheelAdapter<>(this.nestedOptions2Items.get(option1)));
                this.option2Wheel.setCurrentItem(option2);
            }
            if (this.nestedOptions3Items != null) {
                this.option3Wheel.setAdapter(new ArrayWheelAdapter<>(this.nestedOptions3Items.get(option1).get(option2)));
                this.option3Wheel.setCurrentItem(option3);
            }
        }
        // Remembered so the option-1 listener treats this preset as a touch in linked mode.
        this.option2Index = option2;
        this.option1Wheel.setCurrentItem(option1);
        this.option2Wheel.setCurrentItem(option2);
        this.option3Wheel.setCurrentItem(option3);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier2) {
        this.lineSpacingMultiplier = lineSpacingMultiplier2;
        this.option1Wheel.setLineSpacingMultiplier(this.lineSpacingMultiplier);
        this.option2Wheel.setLineSpacingMultiplier(this.lineSpacingMultiplier);
        this.option3Wheel.setLineSpacingMultiplier(this.lineSpacingMultiplier);
        // Above 2.0 the value is also written straight into each wheel's field through
        // forceLineSpacing, after the normal setter runs.
        if (this.lineSpacingMultiplier > 2.0f) {
            forceLineSpacing(this.option1Wheel);
            forceLineSpacing(this.option2Wheel);
            forceLineSpacing(this.option3Wheel);
        }
    }

    public void setDividerColor(int dividerColor2) {
        this.dividerColor = dividerColor2;
        this.option1Wheel.setDividerColor(this.dividerColor);
        this.option2Wheel.setDividerColor(this.dividerColor);
        this.option3Wheel.setDividerColor(this.dividerColor);
    }

    public void setDividerType(WheelView2.DividerType dividerType2) {
        this.dividerType = dividerType2;
        this.option1Wheel.setDividerType(this.dividerType);
        this.option2Wheel.setDividerType(this.dividerType);
        this.option3Wheel.setDividerType(this.dividerType);
    }

    public void setCenterLabel(Boolean isCenterLabel) {
        this.option1Wheel.isCenterLabel(isCenterLabel);
        this.option2Wheel.isCenterLabel(isCenterLabel);
        this.option3Wheel.isCenterLabel(isCenterLabel);
    }
}
